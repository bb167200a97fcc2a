/*
 * Tab page with only the empty view from BaseFragment.
 */
package com.prisavan.fragments;

public class FeaturedCourseFragment extends BaseFragment {
}
