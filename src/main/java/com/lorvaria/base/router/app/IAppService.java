/*
 * ARouter provider contract that adds no methods to IProvider.
 */
package com.lorvaria.base.router.app;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAppService extends IProvider {
}
