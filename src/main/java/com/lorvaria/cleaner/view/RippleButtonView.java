package com.lorvaria.cleaner.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RippleButtonView extends FrameLayout {
    protected final TextView tvBtn;
    private ObjectAnimator ripple;

    public RippleButtonView(Context context) {
        this(context, null);
    }

    public RippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvBtn = new TextView(context);
        tvBtn.setGravity(Gravity.CENTER);
        tvBtn.setHint(getContentDescription());
        tvBtn.setHintTextColor(Color.WHITE);
        addView(tvBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTvBtn() {
        return tvBtn;
    }

    public void startRipple() {
        stopRipple();
        ripple = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.08f, 1f), PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.08f, 1f));
        ripple.setDuration(1200);
        ripple.setRepeatCount(ValueAnimator.INFINITE);
        ripple.start();
    }

    public void startRippleAnimation() {
        startRipple();
    }

    public void stopRipple() {
        if (ripple != null) {
            ripple.cancel();
            ripple = null;
        }
    }
}
