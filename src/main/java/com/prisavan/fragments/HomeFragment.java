/*
 * The home tab: inflates fragment_home and stores the notification-permission flag in the default
 * preferences file.
 */
package com.prisavan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bkquestionbank_institute.R;
import com.prisavan.App;
import com.prisavan.utils.PreferenceHelper;

public class HomeFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Saves whether notifications are allowed ("1" or "0") where MainActivity.showNoticeDialog reads it.
     */
    public void updateNoticePermission(String isOpen) {
        // Uses the application instance, so the write works even after the fragment is detached.
        new PreferenceHelper(App.getInstance(), null, Context.MODE_PRIVATE).getEditor()
                .putString("isOpenNoticeAuthority", isOpen).apply();
    }
}
