/*
 * Module page with BaseFragment's empty FrameLayout and no members.
 */
package com.prisavan.fragments.module2;

import com.prisavan.fragments.BaseFragment;

public class FeaturedCourseTowFragment extends BaseFragment {
}
