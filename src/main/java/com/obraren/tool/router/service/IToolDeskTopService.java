package com.obraren.tool.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IToolDeskTopService extends IProvider {
    boolean isAvailable();

    void showOnOreo(Context context);

    void showFallback(Context context);
}
