// Stand-in for the MSA OAID SDK's MdidSdkHelper: no OAID service here, so init answers "device not supported".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogEnabled, IIdentifierListener listener) {
        return 1008612;
    }
}
