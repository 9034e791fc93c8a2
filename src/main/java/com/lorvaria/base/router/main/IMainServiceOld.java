/*
 * ARouter provider contract with Volley-listener requests that use two JSON types.
 */
package com.lorvaria.base.router.main;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.RequestParams;

public interface IMainServiceOld extends IProvider {
    void requestJson(Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback);

    void handleString(String s);

    /**
     * Declares a checked Exception, so callers must catch it or declare it.
     */
    void requestJsonChecked(Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) throws Exception;

    void refresh();

    /**
     * The success listener receives a fastjson JSONObject, unlike the org.json JSONObject that
     * requestJson uses.
     */
    void requestWithParams(RequestParams params, Response.Listener<com.alibaba.fastjson.JSONObject> successCallback, Response.ErrorListener errorCallback) throws Exception;
}
