/*
 * Module page with only BaseFragment's empty FrameLayout, nothing added.
 */
package com.prisavan.fragments.bktk_module;

import com.prisavan.fragments.BaseFragment;

public class QuestionBankFragment extends BaseFragment {
}
