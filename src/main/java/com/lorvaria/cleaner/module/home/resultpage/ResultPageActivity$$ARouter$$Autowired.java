/*
 * Copies launch arguments from a ResultPageActivity's Intent into its routed fields. inject first
 * obtains ARouter's serialization service, then reads each extra and falls back to the field's
 * current value.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.TextDecoder;

public class ResultPageActivity$$ARouter$$Autowired implements ISyringe
{
    private SerializationService serializationService;

    @Override
    public void inject(Object target)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ResultPageActivity substitute = (ResultPageActivity) target;
        // getIntExtra needs no null check on the extras because it returns the default itself. The
        // two string reads below test getExtras() first.
        substitute.resultType = substitute.getIntent().getIntExtra(TextDecoder.decode(""), substitute.resultType);
        substitute.resultTip = null == substitute.getIntent().getExtras() ? substitute.resultTip : substitute.getIntent().getExtras().getString(TextDecoder.decode(""), substitute.resultTip);
        substitute.mFromWhere = null == substitute.getIntent().getExtras() ? substitute.mFromWhere : substitute.getIntent().getExtras().getString(TextDecoder.decode(""), substitute.mFromWhere);

    }
}
