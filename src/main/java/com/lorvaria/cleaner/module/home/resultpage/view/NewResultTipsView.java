/*
 * Extends ResultTipsView with two optional text overrides. After showTips fills the view from the
 * entry and size, a non-empty desc replaces the first tip line and a non-empty content replaces
 * the second.
 */
package com.lorvaria.cleaner.module.home.resultpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.R;

public class NewResultTipsView extends ResultTipsView {

    public NewResultTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTips(int entry, String clearMemSize, String desc, String content) {
        showTips(entry, clearMemSize);
        // A null or empty argument keeps whatever showTips wrote, so a caller can override one
        // line and leave the other.
        if (!TextUtils.isEmpty(desc)) {
            ((TextView) findViewById(R.id.tv_tips_first)).setText(desc);
        }
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(R.id.tv_tips_second)).setText(content);
        }
    }
}
