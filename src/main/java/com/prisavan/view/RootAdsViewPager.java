/*
 * Adds tap detection and touch reporting to ViewPager. onTouchEvent records where a touch went
 * down and reports down, up and cancel to the touch listener. An up within touch slop of the down
 * point counts as a tap on the current page.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * The ad pager: swiping can be turned off, a tap reports the current position, and touch down and
 * up are reported so that auto scrolling can pause.
 */
public class RootAdsViewPager extends ViewPager {
    private boolean noScroll;
    private float downX;
    private float downY;
    private final int touchSlop;
    private OnAdItemClickListener itemClickListener;
    private OnAdTouchListener touchListener;

    public RootAdsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Device-scaled distance a finger may drift and still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnRootAdsPagerItemClickListener(OnAdItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnRootAdsViewPagerTouchListener(OnAdTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, the pager never takes touches from its children.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                notifyTouch(true);
                break;
            case MotionEvent.ACTION_UP:
                notifyTouch(false);
                // With a 16 px slop, a touch down at (100, 50) and up at (110, 55) is a tap, while
                // a 20 px horizontal drift is not.
                if (itemClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    // This is the pager position; with AdsPagerAdapter and several ads, the ad is
                    // this position modulo the list size.
                    itemClickListener.onItemClick(getCurrentItem());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                notifyTouch(false);
                break;
        }
        // Returning true when noScroll is set consumes the gesture without scrolling, so ACTION_UP
        // still arrives for tap detection.
        return noScroll || super.onTouchEvent(ev);
    }

    private void notifyTouch(boolean touching) {
        if (touchListener != null) {
            touchListener.onTouchChanged(touching);
        }
    }

    public interface OnAdItemClickListener {
        void onItemClick(int position);
    }

    public interface OnAdTouchListener {
        void onTouchChanged(boolean touching);
    }
}
