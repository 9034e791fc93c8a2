/*
 * Copies the launching Intent's extras into the autowired fields of a NewResultPageActivity, one
 * extra per field, whenever ARouter injects that activity. Each field's current value is passed as
 * the default, so a missing key leaves that field unchanged.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.TextDecoder;

public class NewResultPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched from ARouter's registry on every inject call, before any field is
    // read.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes ARouter calls this only for a NewResultPageActivity; any other target
    // throws ClassCastException here.
    NewResultPageActivity substitute = (NewResultPageActivity)target;
    substitute.resultType = substitute.getIntent().getIntExtra(TextDecoder.decode(""), substitute.resultType);
    // The Intent's int and boolean getters fall back to the default themselves, but reading a
    // string goes through the extras Bundle, which may be null, so each string field checks
    // getExtras() first and keeps its value when there is no Bundle.
    substitute.resultTip = substitute.getIntent().getExtras() == null ? substitute.resultTip : substitute.getIntent().getExtras().getString(TextDecoder.decode(""), substitute.resultTip);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(TextDecoder.decode(""), substitute.title);
    substitute.resultDesc = substitute.getIntent().getExtras() == null ? substitute.resultDesc : substitute.getIntent().getExtras().getString(TextDecoder.decode(""), substitute.resultDesc);
    substitute.resultContent = substitute.getIntent().getExtras() == null ? substitute.resultContent : substitute.getIntent().getExtras().getString(TextDecoder.decode(""), substitute.resultContent);
    substitute.mFromWhere = substitute.getIntent().getExtras() == null ? substitute.mFromWhere : substitute.getIntent().getExtras().getString(TextDecoder.decode(""), substitute.mFromWhere);
    substitute.resultFinishCurrentPage = substitute.getIntent().getBooleanExtra(TextDecoder.decode(""), substitute.resultFinishCurrentPage);
  }
}
