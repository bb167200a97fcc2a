/*
 * Tab page showing only the empty view from BaseFragment.
 */
package com.prisavan.fragments;

public class MyFragment extends BaseFragment {
}
