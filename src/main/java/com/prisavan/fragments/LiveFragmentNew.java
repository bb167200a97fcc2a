/*
 * Tab page with BaseFragment's empty FrameLayout and no members.
 */
package com.prisavan.fragments;

public class LiveFragmentNew extends BaseFragment {
}
