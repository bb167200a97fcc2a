/*
 * Blank tab page; BaseFragment's empty FrameLayout is all it shows.
 */
package com.prisavan.fragments;

public class PublicClassFragment extends BaseFragment {
}
