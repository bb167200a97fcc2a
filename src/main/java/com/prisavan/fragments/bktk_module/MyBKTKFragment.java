/*
 * Blank module page inheriting BaseFragment's empty view unchanged.
 */
package com.prisavan.fragments.bktk_module;

import com.prisavan.fragments.BaseFragment;

public class MyBKTKFragment extends BaseFragment {
}
