package com.obraren.tool.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushService extends IProvider {
}
