/*
 * Blank page that inherits BaseFragment unchanged and adds nothing.
 */
package com.prisavan.fragments;

public class MyClassFragment extends BaseFragment {
}
