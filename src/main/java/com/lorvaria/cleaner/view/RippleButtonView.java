package com.lorvaria.cleaner.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class RippleButtonView extends FrameLayout {
    private final TextView tvBtn;
    private ObjectAnimator ripple;

    public RippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ripple_button, this, true);
        tvBtn = findViewById(R.id.tv_ripple_btn);
    }

    public TextView getTvBtn() {
        return tvBtn;
    }

    public void startRipple() {
        if (ripple == null) {
            ripple = ObjectAnimator.ofPropertyValuesHolder(tvBtn, PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.08f, 1f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.08f, 1f));
            ripple.setDuration(1000);
            ripple.setRepeatCount(ValueAnimator.INFINITE);
        }
        ripple.start();
    }

    public void startRippleAnimation() {
        startRipple();
    }

    public void stopRipple() {
        if (ripple != null) {
            ripple.cancel();
        }
    }
}
