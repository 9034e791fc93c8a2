// Stand-in for the Mustang module's BaseResult: wraps one response.
package com.obraren.sceneadsdk.mustangcore.bean;

public class BaseResult<T> {
    private final T data;

    public BaseResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
