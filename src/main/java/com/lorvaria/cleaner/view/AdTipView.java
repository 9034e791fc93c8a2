/*
 * Overlay placed on an activity's decor view to show an ad tip with a title and content. The
 * setters and show only store text, an id and a layout. markShown inflates and fills the layout
 * and attaches the view to the decor view if it has no parent. markShown runs when called
 * directly, through onAdShown, or through onAdShowed with the same id that show recorded. dismiss
 * detaches the view from whatever parent holds it.
 */
package com.lorvaria.cleaner.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class AdTipView extends FrameLayout {
    private final Activity activity;
    /**
     * Default layout; setLayoutRes takes effect only if called before markShown, because inflation
     * happens there.
     */
    private int layoutRes = R.layout.business_common_ad_tip_style2;
    private String title;
    private String content;
    private String adId;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * The extra argument is accepted but not stored.
     */
    public void setContent(String title, String content, Object extra) {
        this.title = title;
        this.content = content;
    }

    public void setTexts(String title, String content, Object extra) {
        setContent(title, content, extra);
    }

    public void markShown() {
        // Old children are removed first, so repeated calls or a changed layoutRes leave a single
        // copy of the layout.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        ((TextView) findViewById(R.id.tv_ad_tip_title)).setText(title);
        ((TextView) findViewById(R.id.tv_ad_tip_content)).setText(content);
        // Attaching only when there is no parent stops repeated calls from adding the view twice,
        // which would throw because a view can have only one parent.
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        }
    }

    public void onAdShown() {
        markShown();
    }

    public void show(String adId, String title, String content) {
        this.adId = adId;
        setContent(title, content, null);
    }

    public void onAdShowed(String adId) {
        // A null id, or one that differs from the last show call, is ignored, so a tip appears
        // only for its own ad.
        if (adId != null && adId.equals(this.adId)) {
            markShown();
        }
    }

    public void dismiss() {
        // Does nothing when the view is not attached, so it can be called more than once.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
