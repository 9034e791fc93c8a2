package com.obraren.content.scene;

import com.lorvaria.base.CommonApp;

import unnamed.DeviceIdHelper;

public class XiaomanModule {
    public static String getUserId() {
        return DeviceIdHelper.getDeviceId(CommonApp.getInstance().getContext());
    }
}
