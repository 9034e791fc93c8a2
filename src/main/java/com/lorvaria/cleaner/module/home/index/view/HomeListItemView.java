/*
 * A horizontal row, centred vertically, that inflates its layout into itself and keeps references
 * to the label, count, suffix, tip and unit views from construction. bind fills only the title and
 * icon from a HomeListItemBean, looking those two views up on every call instead of caching them.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

public class HomeListItemView extends LinearLayout {
    protected TextView tvLabel;
    protected TextView tvCount;
    protected TextView tvSuffix;
    protected TextView tvTip;
    protected View unitView;

    public HomeListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout, so the orientation and gravity set above apply to them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_list_item, this);
        tvLabel = findViewById(R.id.tv_home_list_label);
        tvCount = findViewById(R.id.tv_home_list_count);
        tvSuffix = findViewById(R.id.tv_home_list_suffix);
        tvTip = findViewById(R.id.tv_home_list_tip);
        unitView = findViewById(R.id.tv_home_list_unit);
    }

    /**
     * Each call overwrites the previous title and image; the bean must be non-null and the layout
     * must contain both ids.
     */
    public void bind(HomeListItemBean bean) {
        ((TextView) findViewById(R.id.tv_home_list_title)).setText(bean.title);
        ((ImageView) findViewById(R.id.iv_home_list_icon)).setImageResource(bean.icon);
    }

    public void refresh() {
    }
}
