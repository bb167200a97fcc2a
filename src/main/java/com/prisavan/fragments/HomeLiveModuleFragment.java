/*
 * Blank module page inheriting BaseFragment's empty FrameLayout, nothing more.
 */
package com.prisavan.fragments;

public class HomeLiveModuleFragment extends BaseFragment {
}
