package com.lorvaria.cleaner;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new Application for each test but keeps static state, and ARouter initialises once per
 * process: this points ARouter, and the providers it makes, at the current test's Application, as a new process would.
 */
public final class RouterTestSupport {
    private RouterTestSupport() {
    }

    public static void bindToCurrentApplication() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        set("com.alibaba.android.arouter.launcher._ARouter", "mContext", app);
        set("com.alibaba.android.arouter.core.LogisticsCenter", "mContext", app);
        Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((java.util.Map<?, ?>) providers.get(null)).clear();
    }

    private static void set(String type, String name, Object value) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
