/*
 * Module page that shows only BaseFragment's empty view.
 */
package com.prisavan.fragments;

public class HomeVideoModuleFragment extends BaseFragment {
}
