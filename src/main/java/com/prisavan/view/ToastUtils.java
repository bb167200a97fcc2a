/*
 * Toast subclass: create sets text and duration on a fresh instance, while the inherited makeText
 * calls return plain Toast objects.
 */
package com.prisavan.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils extends Toast {
    public ToastUtils(Context context) {
        super(context);
    }

    public static ToastUtils create(Context context, CharSequence text, int duration) {
        ToastUtils toast = new ToastUtils(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
