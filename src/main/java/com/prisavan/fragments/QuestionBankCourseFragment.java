/*
 * Page with BaseFragment's empty view only and no members.
 */
package com.prisavan.fragments;

public class QuestionBankCourseFragment extends BaseFragment {
}
