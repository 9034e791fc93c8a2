/*
 * Loads a provider class by reflection once, in the static initializer, and reuses the loaded
 * class, instance and getOAID Method for every call. If loading fails, the fields not yet set stay
 * null and an error is logged when a printer is configured at that level. isAvailable and
 * isSupported then report false, and getOAID returns a result whose oaid is null.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public final class OaidProvider implements IdSupplier {
    public static Class<?> providerClass;
    public static Object providerInstance;
    public static Method getOaidMethod;
    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
            getOaidMethod = providerClass.getMethod("getOAID", Context.class);

        } catch (Exception e) {
            String tag = LogTags.OAID;
            String message = StringHelper.newBuilder("Api#static reflect exception! ").append(e.getMessage()).toString();
            LogPrinter printer = LogSettings.printer;
            if (printer != null && LogSettings.minLevel <= 6) {
                ((LogPrinter.Impl) printer).printError(tag, message, null);
            }
        }
    }

    /**
     * Same test as isSupported, but callable without an instance or a context.
     */
    public static boolean isAvailable(){
        return providerClass != null && providerInstance != null && getOaidMethod != null;
    }

    public OaidProvider() {
    }

    @Override
    public IdResult getOAID(Context context) {
        try {
            IdResult result = new IdResult();
            String oaid = null;

            if (providerInstance != null && getOaidMethod != null) {
                try {
                    // Any reflection failure, or a non-String return value failing the cast, ends
                    // in a null oaid instead of an exception.
                    Object invokeOaid = getOaidMethod.invoke(providerInstance, context);
                    oaid = invokeOaid != null ? (String) invokeOaid : null;
                } catch (Exception e) {
                    oaid = null;
                }
            }

            result.oaid = oaid;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null only if building the result itself throws, so callers should handle
            // both a null result and a null oaid.
            return null;
        }
    }


    @Override
    public boolean isSupported(Context context) {
        return providerClass != null && providerInstance != null && getOaidMethod != null;
    }
}
