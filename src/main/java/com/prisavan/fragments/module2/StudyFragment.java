/*
 * Module page that adds nothing to BaseFragment's empty view.
 */
package com.prisavan.fragments.module2;

import com.prisavan.fragments.BaseFragment;

public class StudyFragment extends BaseFragment {
}
