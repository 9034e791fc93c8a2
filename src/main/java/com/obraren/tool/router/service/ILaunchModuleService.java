package com.obraren.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ILaunchModuleService extends IProvider {
    void queryDeskTopShown(Function1<? super Boolean, Unit> callback);
}
