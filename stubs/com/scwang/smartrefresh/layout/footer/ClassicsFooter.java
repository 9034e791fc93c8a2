// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a small row with a progress image and the load-more title.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final ImageView progress;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Left without a drawable here, unlike the library's footer, which spins a progress image
        // while loading.
        progress = new ImageView(context);
        addView(progress);
        TextView title = new TextView(context);
        title.setText("Pull up to load more");
        addView(title);
    }

    public ClassicsFooter OooOoO0(float dp) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        progress.setLayoutParams(new LayoutParams(size, size));
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
