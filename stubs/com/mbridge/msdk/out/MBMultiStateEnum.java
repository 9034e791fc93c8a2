// Stand-in for Mintegral's MBMultiStateEnum: an on/off setting.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive, negative
}
