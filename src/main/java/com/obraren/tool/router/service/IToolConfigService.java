package com.obraren.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IToolConfigService extends IProvider {
    String getAppKey();

    String getPrdId();

    String getChannel();

    String getDefaultChannel();

    String getSubChannel();

    String getStoreChannel();

    String getSourceTag();

    String getOaid();

    String getUserId();

    int getNetMode();

    String getTestBaseUrl();

    String getReleaseBaseUrl();

    String getTestApiUrl();

    String getReleaseApiUrl();

    String getPrimaryNetworkInfo();

    String getSecondaryNetworkInfo();

    boolean isDisableAndroidId();

    Object getStartupConfig();
}
