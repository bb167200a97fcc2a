/*
 * Tab page showing BaseFragment's empty FrameLayout; it adds nothing.
 */
package com.prisavan.fragments;

public class BkktMyFragment extends BaseFragment {
}
