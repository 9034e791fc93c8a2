/*
 * Fills LaunchAdActivity's back_index_from_hot_type field from a boolean extra on its launching
 * intent when ARouter injects the activity.
 */
package com.lorvaria.cleaner.module.launchad;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TextDecoder;

public class LaunchAdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LaunchAdActivity substitute = (LaunchAdActivity)target;
    // The field's current value is passed as the default, so it stays unchanged when the intent
    // lacks the extra.
    substitute.back_index_from_hot_type = substitute.getIntent().getBooleanExtra(TextDecoder.decode(""), substitute.back_index_from_hot_type);
  }
}
