package com.lorvaria.cleaner.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdTipView {
    private final Activity activity;
    private int layoutRes;
    private String adId;
    private String[] texts = new String[0];
    private View view;

    public AdTipView(Activity activity) {
        this.activity = activity;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setTexts(String title, String content, String button) {
        texts = new String[]{title, content, button};
    }

    public void setContent(String title, String content, String button) {
        setTexts(title, content, button);
    }

    public void show(String adId, String title, String content) {
        this.adId = adId;
        setTexts(title, content, null);
    }

    public void onAdShowed(String adId) {
        if (adId != null && adId.equals(this.adId)) {
            onAdShown();
        }
    }

    public void markShown() {
        onAdShown();
    }

    public void onAdShown() {
        dismiss();
        view = layoutRes != 0 ? LayoutInflater.from(activity).inflate(layoutRes, null) : new TextView(activity);
        List<TextView> textViews = new ArrayList<>();
        collectTextViews(view, textViews);
        for (int i = 0; i < textViews.size() && i < texts.length; i++) {
            if (texts[i] != null) textViews.get(i).setText(texts[i]);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
    }

    public void dismiss() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    private static void collectTextViews(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTextViews(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
