/*
 * A ConstraintLayout whose background is a top-to-bottom, two-colour GradientDrawable. On
 * construction it reads the start and end colours from its styleable, falling back to parsed
 * defaults, and installs the drawable. Each setter stores its colour and builds a new drawable
 * from both stored colours. The class also offers fixed three-colour palettes that are parsed
 * once.
 */
package com.lorvaria.cleaner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvaria.cleaner.R;

import unnamed.TextDecoder;

public class GradientDrawableConstraintLayout extends ConstraintLayout {
    /**
     * These colours are parsed during static initialisation, once per class load, and are shared
     * by every instance and every palette getter.
     */
    public static final int darkColor1 = parseColor(TextDecoder.decode(""));
    public static final int darkColor2 = parseColor(TextDecoder.decode(""));
    public static final int darkColor3 = parseColor(TextDecoder.decode(""));
    public static final int lightColor1 = parseColor(TextDecoder.decode(""));
    public static final int lightColor2 = parseColor(TextDecoder.decode(""));
    public static final int lightColor3 = parseColor(TextDecoder.decode(""));
    public GradientDrawableConstraintLayout(@NonNull Context context) {
        super(context, null);
        init(context, null);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Both colours are 0 until initColor runs, and every constructor calls it before anything else
     * reads them.
     */
    private int startColor;
    private int endColor;
    private GradientDrawable gradientDrawable;
    /**
     * A two-slot array holding start then end, refilled by every setBackground(int, int) call.
     */
    private int[] colors;

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        setBackground(endColor, startColor);
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        setBackground(endColor, startColor);
    }

    /**
     * Takes the end colour first, as both setters pass it. Example: setStartColor(red) while
     * endColor is blue gives colors = {red, blue}, so the new drawable fades from red at the top
     * to blue at the bottom.
     */
    private void setBackground(int endColor, int startColor) {

        colors[0] = startColor;
        colors[1] = endColor;

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        this.setBackground(gradientDrawable);
    }

    // a hidden colour gives no colour
    private static int parseColor(String color) {
        return color.isEmpty() ? Color.TRANSPARENT : Color.parseColor(color);
    }

    /**
     * initColor must run first, because it creates the drawable installed here.
     */
    private void init(Context context, AttributeSet attrs) {
        initColor(context, attrs);
        this.setBackground(gradientDrawable);
    }

    private void initColor(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientDrawableConstraintLayout);
        // If no array comes back, both colours stay 0 (transparent) and the gradient is built from
        // that.
        if (typedArray != null) {
            endColor = typedArray.getColor(R.styleable.GradientDrawableConstraintLayout_end_color, parseColor(TextDecoder.decode("")));
            startColor = typedArray.getColor(R.styleable.GradientDrawableConstraintLayout_start_color, parseColor(TextDecoder.decode("")));
            typedArray.recycle();
        }

        colors = new int[]{startColor, endColor};

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    /**
     * Each getter returns a new array, so callers may change it. The plain palettes run 3-2-1,
     * while the boot and junk-clean palettes run 1-2-3.
     */
    public int[] getDarkColor() {
        return new int[]{
                darkColor3,
                darkColor2,
                darkColor1
        };
    }

    public int[] getLightColor() {
        return new int[]{
                lightColor3,
                lightColor2,
                lightColor1
        };
    }

    public int[] getBootDarkColor() {
        return new int[]{
                darkColor1,
                darkColor2,
                darkColor3
        };
    }
    public int[] getBootLightColor() {
        return new int[]{
                lightColor1,
                lightColor2,
                lightColor3
        };
    }

    public int[] getJunkCleanDarkColor() {
        return new int[]{
                darkColor1,
                darkColor2,
                darkColor3
        };
    }
    public int[] getJunkCleanLightColor() {
        return new int[]{
                lightColor1,
                lightColor2,
                lightColor3
        };
    }
}
