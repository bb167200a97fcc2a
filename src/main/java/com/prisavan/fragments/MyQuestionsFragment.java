/*
 * A blank page built through newInstance, which stores flag in the arguments so it survives
 * fragment recreation.
 */
package com.prisavan.fragments;

import android.os.Bundle;

public class MyQuestionsFragment extends BaseFragment {
    public static MyQuestionsFragment newInstance(boolean flag) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle args = new Bundle();
        args.putBoolean("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }
}
