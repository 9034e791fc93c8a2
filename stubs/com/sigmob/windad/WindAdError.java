// Stand-in for Sigmob's WindAdError: code and message of a failed ad.
package com.sigmob.windad;

public class WindAdError {
    public static final WindAdError NO_AD = new WindAdError(-1, "no ad: Sigmob stand-in serves none");
    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
