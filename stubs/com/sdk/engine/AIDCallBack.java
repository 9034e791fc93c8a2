// Stand-in for the risk-control engine SDK's AIDCallBack.
package com.sdk.engine;

public interface AIDCallBack {
    void onFinish(String id, int resultCode);
}
