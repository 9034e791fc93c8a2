package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import org.robolectric.util.ReflectionHelpers;

/** Library singletons that outlive one Robolectric test (one Application) in this JVM. */
public final class TestState {

    /** ARouter keeps the first Application it was given: let the next test's Application init it again. */
    public static void releaseRouter() throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
    }

    /** blankj keeps the first Application, and counts started activities JVM-wide: point it at this test's Application, none started. */
    public static void blankjOn(Application app) throws ClassNotFoundException {
        Utils.init(app);
        Object lifecycle = ReflectionHelpers.getStaticField(Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
        ReflectionHelpers.setField(lifecycle, "mForegroundCount", 0);
    }
}
