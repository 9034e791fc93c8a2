package com.lorvaria.cleaner.testing;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

/** ARouter keeps the Application of the first test in static state; un-initialising it lets the next test's Application init it again. */
public final class RouterReset {
    private RouterReset() {
    }

    public static void reset() throws Exception {
        for (String name : new String[]{ARouter.class.getName(), "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field field = Class.forName(name).getDeclaredField("hasInit");
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
    }
}
