// Stand-in for Sensors Analytics' SAEventListener interface.
package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

public interface SAEventListener {
    void trackEvent(JSONObject event);

    void identify();

    void login();

    void logout();

    void resetAnonymousId();
}
