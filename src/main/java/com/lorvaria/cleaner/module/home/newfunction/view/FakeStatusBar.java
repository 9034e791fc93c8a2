/*
 * A blank view whose height is the platform's status bar height, found by resource name, and whose
 * width is whatever size the parent offers.
 */
package com.lorvaria.cleaner.module.home.newfunction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FakeStatusBar extends View {

    public FakeStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no such dimension, the identifier is 0 and the view has zero height.
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // The height spec is ignored, so any layout_height set in XML has no effect.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
