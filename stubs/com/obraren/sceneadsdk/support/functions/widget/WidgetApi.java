// Stand-in for the ad SDK's WidgetApi: hands the app's widget view to the SDK's widget provider.
package com.obraren.sceneadsdk.support.functions.widget;

import android.content.Context;

public final class WidgetApi {
    static BaseWidgetView widgetView;

    public static void prepare(Context context, BaseWidgetView view) {
        widgetView = view;
    }
}
