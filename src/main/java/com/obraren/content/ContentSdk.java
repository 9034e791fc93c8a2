package com.obraren.content;

import android.app.Application;

public class ContentSdk {
    private static Application application;
    private static ContentParams params;

    public static void init(Application app, ContentParams contentParams) {
        application = app;
        params = contentParams;
    }
}
