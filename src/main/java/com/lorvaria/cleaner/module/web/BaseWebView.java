/*
 * Web view with a shorthand for running a script without a result callback.
 */
package com.lorvaria.cleaner.module.web;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

public class BaseWebView extends DWebView {
    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadJs(String js) {
        // A null callback means the script's result is discarded.
        evaluateJavascript(js, null);
    }
}
