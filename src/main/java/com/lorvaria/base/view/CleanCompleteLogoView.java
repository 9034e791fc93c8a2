/*
 * Image view that grows from nothing to full size each time playAnimation is called.
 */
package com.lorvaria.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CleanCompleteLogoView extends AppCompatImageView {

    public CleanCompleteLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        // Resets scale to 0 first, so every call replays the full 500 ms grow-in from the view's
        // pivot.
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(500).start();
    }
}
