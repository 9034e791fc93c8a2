// Stand-in for the KeepLive SDK's ForegroundNotification settings.
package com.fanjun.keeplive.config;

import android.widget.RemoteViews;

public class ForegroundNotification {
    public ForegroundNotification(String title, String description, int iconRes, Object clickListener) {}

    public ForegroundNotification contentView(RemoteViews contentView) { return this; }
}
