/*
 * A ViewPager that adds only the XML inflation constructor and no behaviour of its own.
 */
package com.garreza.photo.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PreviewViewPager extends ViewPager {
    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
