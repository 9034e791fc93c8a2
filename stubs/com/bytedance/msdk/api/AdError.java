// Stand-in for GroMore's AdError: why a load failed.
package com.bytedance.msdk.api;

public class AdError {
    public static final String NO_AD = "no ad: GroMore stand-in serves none";
    public final int code;
    public final String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
