// Stand-in for GDT's AdError: code and message of a failed ad.
package com.qq.e.comm.util;

public class AdError {
    public static final int NO_AD_CODE = -1;
    public static final String NO_AD = "no ad: GDT stand-in serves none";
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
