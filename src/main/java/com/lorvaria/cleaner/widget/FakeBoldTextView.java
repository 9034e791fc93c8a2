/*
 * A TextView that calls TextViewUtils.setFakeBold from each of its three constructors, so the
 * effect applies whether the view is created in code or inflated from XML, with or without a
 * default style.
 */
package com.lorvaria.cleaner.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TextViewUtils;

public class FakeBoldTextView extends AppCompatTextView {

    public FakeBoldTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        TextViewUtils.setFakeBold(this);
    }

    public FakeBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FakeBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
