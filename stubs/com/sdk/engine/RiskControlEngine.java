// Stand-in for the risk-control engine SDK (com.sdk.engine): no engine here, so init and the UUID request answer "unavailable" (-1).
package com.sdk.engine;

import android.content.Context;

public class RiskControlEngine {
    public static int init(Context context, AIDParams params) {
        return -1;
    }

    public static int getUUID(AIDCallBack callBack) {
        return -1;
    }
}
