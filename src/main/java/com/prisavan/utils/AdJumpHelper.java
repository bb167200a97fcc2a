/*
 * Opens an ad's URL with an ACTION_VIEW intent through one shared instance. A null or empty URL is
 * ignored, and pageId is never read.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prisavan.bean.JumpParam;

/**
 * Opens an ad's target. It is called off the main thread too, so the intent starts a new task.
 */
public class AdJumpHelper {
    private static final AdJumpHelper INSTANCE = new AdJumpHelper();

    public static AdJumpHelper getInstance() {
        return INSTANCE;
    }

    public void jump(Context context, JumpParam param) {
        if (TextUtils.isEmpty(param.getUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.getUrl()));
        // NEW_TASK lets a non-activity context, such as the application, start the viewer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
