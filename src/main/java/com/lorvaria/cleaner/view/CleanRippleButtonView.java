package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;

public class CleanRippleButtonView extends RippleButtonView {

    public CleanRippleButtonView(Context context) {
        super(context);
    }

    public CleanRippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTvBtnText(String text) {
        tvBtn.setText(text);
    }

    public void initRipple() {
        setClickable(true);
        startRipple();
    }

    public void resetRipple() {
        stopRipple();
        setScaleX(1f);
        setScaleY(1f);
    }
}
