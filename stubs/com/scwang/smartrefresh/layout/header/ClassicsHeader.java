// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a small row with the pull-down title.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        // Title only here; the library's header also shows an arrow and progress image.
        setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText("Pull down to refresh");
        addView(title);
    }

    @Override
    public View getView() {
        return this;
    }
}
