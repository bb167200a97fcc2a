/*
 * Module home page that is only BaseFragment's empty view.
 */
package com.prisavan.fragments.module;

import com.prisavan.fragments.BaseFragment;

public class ModuleHomeFragment1 extends BaseFragment {
}
