package com.obraren.tool.router.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOSFunctionService extends IProvider {
    void setDebugMode(boolean isDebug);

    boolean isInitialized();

    void initialize(Application application, String appKey, String adAppId, String umengAppId, boolean isDebug, int agentId, String channelPackage);

    void registerCallbacks(Application application);
}
