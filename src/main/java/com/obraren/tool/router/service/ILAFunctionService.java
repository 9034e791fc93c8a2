package com.obraren.tool.router.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface ILAFunctionService extends IProvider {
    void setNavigationFunction(Function3<? super Context, ? super Intent, ? super String, Unit> navigationFunction);

    void register(Application application, String key);

    boolean isInitialized();

    void setLAEnabled(boolean enabled);
}
