package com.obraren.tool.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import unnamed.ActivityFilter;

public interface IForceUpgradeService extends IProvider {
    void start();

    void checkUpgrade(Context activity, ActivityFilter activityFilter);
}
