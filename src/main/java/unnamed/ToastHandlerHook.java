/*
 * Replaces the Handler inside a Toast's internal object with a SafeToastHandler that wraps the
 * original, using reflection. Both fields are looked up once when the class loads;
 * installSafeHandler then reads the inner object, takes its handler and writes the wrapper back.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 通过反射修改Toast中Handler
 */
public class ToastHandlerHook extends Toast {

    private static Field innerField;

    private static Field handlerField;

    static {
        // Lookup failures are ignored, leaving either field null.
        try {
            innerField = Toast.class.getDeclaredField(TextDecoder.decode(""));
            innerField.setAccessible(true);
            handlerField = innerField.getType().getDeclaredField(TextDecoder.decode(""));
            handlerField.setAccessible(true);
        } catch (Exception e) {
            // doNothing
        }
    }

    public ToastHandlerHook(Context context) {
        super(context);
    }

    /**
     * 将Toast中的Handler进行替换
     */
    public static void installSafeHandler(Toast toast) {
        // If the class-load lookup failed, the null field throws here, the stack trace is printed
        // and the toast keeps its handler.
        try {
            Object inner = innerField.get(toast);
            Handler handler = (Handler) handlerField.get(inner);
            handlerField.set(inner, new SafeToastHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
