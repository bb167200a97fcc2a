/*
 * Turns View.OnClickListener into an abstract onViewClick for subclasses; every click is forwarded
 * unchanged.
 */
package com.prisavan.utils;

import android.view.View;

/**
 * A click listener that hands each click to onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
