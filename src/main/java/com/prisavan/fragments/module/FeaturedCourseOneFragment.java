/*
 * Module page showing BaseFragment's empty view and defining nothing.
 */
package com.prisavan.fragments.module;

import com.prisavan.fragments.BaseFragment;

public class FeaturedCourseOneFragment extends BaseFragment {
}
