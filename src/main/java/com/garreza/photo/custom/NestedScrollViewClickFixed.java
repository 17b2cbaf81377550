/*
 * Wraps NestedScrollView with a switch that blocks touch scrolling, and a listener that is told of
 * every scroll change.
 */
package com.garreza.photo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/** The shop's scroll view: scrolling can be switched off (empty list), and it reports each scroll change. */
public class NestedScrollViewClickFixed extends NestedScrollView {
    public boolean scrollingEnabled = true;
    public OnScrollChangeListener scrollChangeListener;

    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollViewClickFixed scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public NestedScrollViewClickFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scrolling off, the view neither intercepts nor consumes touches, so they stay with
        // its children or pass back up. The && also keeps the base gesture tracking from seeing
        // any event while scrolling is disabled.
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The listener gets the same four values the framework passed, after the base class has
        // handled the change.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
