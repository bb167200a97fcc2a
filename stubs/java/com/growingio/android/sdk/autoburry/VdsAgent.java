// Stand-in for GrowingIO's VdsAgent (analytics, not served here): the app's static hooks, which do nothing else.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class VdsAgent {
    public static void onClick(Object host, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onNewIntent(Object host, Intent intent) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static FragmentTransaction onFragmentTransactionReplace(FragmentTransaction transaction, int containerId,
                                                                   Fragment fragment, FragmentTransaction result) {
        return result;
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }
}
