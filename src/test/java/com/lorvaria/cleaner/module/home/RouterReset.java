package com.lorvaria.cleaner.module.home;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

/** ARouter keeps the first test's Application for good; clearing its init flags lets the next test's Application init it again. */
public final class RouterReset {

    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = type.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
    }
}
