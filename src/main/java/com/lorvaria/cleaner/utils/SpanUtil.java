/*
 * Fluent builder over one SpannableStringBuilder. append adds plain text, appendColored adds text
 * with a colour span over exactly that text, and highlight colours the first occurrence of text
 * that is already present. build returns the builder itself, not a copy, so later calls still
 * change it.
 */
package com.lorvaria.cleaner.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpanUtil {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpanUtil builder() {
        return new SpanUtil();
    }

    public static int parseColor(String color) {
        // Null or empty falls back to dark grey; any other string goes to Color.parseColor, which
        // throws IllegalArgumentException for an unknown format.
        return TextUtils.isEmpty(color) ? Color.DKGRAY : Color.parseColor(color);
    }

    public SpanUtil append(String text) {
        builder.append(text);
        return this;
    }

    public SpanUtil appendColored(String text, int color) {
        int start = builder.length();
        builder.append(text);
        // Exclusive bounds stop text appended later from taking this colour.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtil highlight(String text, int color) {
        // Searches the whole built text and finds only the first match; for example, highlighting
        // "ab" in "xabab" colours indices 1 to 3.
        int start = builder.toString().indexOf(text);
        // Text that is absent or empty leaves the spans unchanged.
        if (start >= 0 && !text.isEmpty()) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public Spanned build() {
        return builder;
    }
}
