// Stand-in for the H5 game SDK's ResponseStatus: whether a request succeeded, with its body, code and message.
package com.nfgame.sdk;

public class ResponseStatus {
    public final boolean success;
    public final String body;
    public final int code;
    public final String message;

    private ResponseStatus(boolean success, String body, int code, String message) {
        this.success = success;
        this.body = body;
        this.code = code;
        this.message = message;
    }

    public static ResponseStatus success(String body) {
        return new ResponseStatus(true, body, 200, null);
    }

    public static ResponseStatus fail(String body, int code, String message) {
        return new ResponseStatus(false, body, code, message);
    }
}
