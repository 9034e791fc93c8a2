package com.obraren.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IStatisticsService extends IProvider {
    String OooO0Oo();

    String OooOOO();

    String o000000O();

    String o0000O();

    String o000OO();

    String o0ooOO0();

    String o0ooOoO();
}
