/*
 * Gives every screen shared plumbing: registration in App.activities for exitApp, and a
 * main-thread handler whose messages reach handleMessage. It also provides a lazily created
 * loading dialog and an error page laid over the content. Background work such as
 * SelectSubjectActivity.loadCategories posts results to a handler, and subclasses override
 * handleMessage to receive them.
 */
package com.prisavan.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bkquestionbank_institute.R;
import com.prisavan.App;
import com.prisavan.view.DialogHelper;
import com.prisavan.view.ToastUtils;


/**
 * Base of every screen: its request tag, a main-thread handler, loading, toasts, dialogs and the
 * error page. Nothing here touches a context before onCreate.
 */
public class BaseActivity extends FragmentActivity {
    protected Context context = this;
    protected Activity activityContext = this;
    protected String tag = getClass().getSimpleName();
    /**
     * Every message is consumed and passed to handleMessage, so subclasses override only that
     * method. Message 1824 from loadCategories arrives there when this handler is passed in.
     */
    protected Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });
    private ProgressDialog loadingDialog;
    private View errorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissLoading();
        App.activities.remove(this);
        super.onDestroy();
    }

    protected void handleMessage(Message msg) {
    }

    public void showLoading(boolean cancelable) {
        // One dialog per activity, reused; cancelable is reset on each call.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        ToastUtils.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String title, String message, String text1, DialogHelper.ButtonClickListener listener1,
                                  String text2, DialogHelper.ButtonClickListener listener2) {
        DialogHelper.showMessageDialog(this, title, message, text1, listener1, text2, listener2);
    }

    /**
     * Covers the content with an error view whose retry button calls refresh.
     */
    public void showErrorPage() {
        // A second call while the page is showing does nothing.
        if (errorPage == null) {
            ViewGroup content = findViewById(android.R.id.content);
            // Inflated against the content frame for its layout params, then added last so it
            // draws above the existing content.
            errorPage = getLayoutInflater().inflate(R.layout.layout_error_page, content, false);
            // refresh is virtual, so a subclass override runs on retry.
            errorPage.findViewById(R.id.error_retry).setOnClickListener(v -> refresh());
            content.addView(errorPage);
        }
    }

    /**
     * Removes the error page.
     */
    public void refresh() {
        if (errorPage != null) {
            ((ViewGroup) errorPage.getParent()).removeView(errorPage);
            errorPage = null;
        }
    }
}
