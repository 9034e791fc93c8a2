// Stand-in for the quick-app router SDK's Callback with its Response.
package com.nearme.instant.router.callback;

public abstract class Callback {
    public static class Response {
    }

    public abstract void onResponse(Response response);
}
