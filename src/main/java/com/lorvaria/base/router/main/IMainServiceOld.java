package com.lorvaria.base.router.main;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

import unnamed.RequestParams;

public interface IMainServiceOld extends IProvider {
    void requestJson(Response.Listener<org.json.JSONObject> successCallback, Response.ErrorListener errorCallback);

    void handleString(String s);

    void requestJsonChecked(Response.Listener<org.json.JSONObject> successCallback, Response.ErrorListener errorCallback) throws Exception;

    void refresh();

    void requestWithParams(RequestParams params, Response.Listener<JSONObject> successCallback, Response.ErrorListener errorCallback) throws Exception;
}
