// Stand-in for the risk-control engine SDK's AIDParams.
package com.sdk.engine;

public class AIDParams {
    public void setIDParams(IDParams params) {}
}
