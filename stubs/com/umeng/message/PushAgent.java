// Stand-in for Umeng push's PushAgent: no push service here, settings are accepted.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) { return INSTANCE; }

    public void setResourcePackageName(String packageName) {}
}
