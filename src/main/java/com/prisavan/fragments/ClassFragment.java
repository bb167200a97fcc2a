/*
 * Blank tab page that inherits BaseFragment's empty view unchanged.
 */
package com.prisavan.fragments;

public class ClassFragment extends BaseFragment {
}
