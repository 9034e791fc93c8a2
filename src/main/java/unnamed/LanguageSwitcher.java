/*
 * Stores the chosen app language and applies it to the application and activity resources. A
 * choice is saved in KeyValueStore under one key, either as a follow-system marker or as language
 * and country joined by a separator. applySavedLocale reads it back when an activity starts. The
 * change methods save it, update the application resources and restart a target activity in a new,
 * cleared task.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

/**
 * 语言切换手动开启新Activity，请使用 {@link #resetLocale(Class)}进行语言重置启动。
 */
public class LanguageSwitcher {
    // 保存语言设置所用的键
    private static final String KEY_LOCALE = TextDecoder.decode("");
    // 表示跟随系统语言的值
    private static final String VALUE_FOLLOW_SYSTEM = TextDecoder.decode("");

    private LanguageSwitcher() {
        // Static-only class; the constructor throws so that it can never be instantiated.
        throw new UnsupportedOperationException(TextDecoder.decode(""));
    }


    private static String findLauncherActivity() {
        Intent intent = new Intent(TextDecoder.decode(""), null);
        intent.addCategory(TextDecoder.decode(""));
        intent.setPackage(Utils.getApp().getPackageName());
        // The first activity that matches the built intent within this app's package is taken as
        // the launcher activity.
        ResolveInfo resolveInfo = Utils.getApp().getPackageManager().queryIntentActivities(intent, 0).iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return TextDecoder.decode("");
    }


    /**
     * 调用该接口，来自动匹配该Activity对应的语言
     */
    public static void applySavedLocale(@NonNull Activity activity) {
        String localeStr = KeyValueStore.getString(KEY_LOCALE);
        // Nothing has been saved yet, so the resources keep whatever locale they already have.
        if (TextUtils.isEmpty(localeStr)) {
            return;
        }
        if (VALUE_FOLLOW_SYSTEM.equals(localeStr)) {
            // Following the system means taking the device locale from the system resources, not a
            // stored value.
            Locale locale = Resources.getSystem().getConfiguration().locale;
            updateContextLocale(Utils.getApp(), locale);
            updateContextLocale(activity, locale);
            return;
        }
        String[] parts = localeStr.split(TextDecoder.decode(""));
        // A saved value must split into exactly two parts, language and country; any other shape
        // is logged and ignored.
        if (parts.length != 2) {
            Log.e(TextDecoder.decode(""), TextDecoder.decode("") + localeStr + TextDecoder.decode(""));
            return;
        }
        // 需要切换为其它语言
        Locale locale = new Locale(parts[0], parts[1]);
        updateContextLocale(Utils.getApp(), locale);
        updateContextLocale(activity, locale);
    }

    /**
     * 通过读取该Activity.name对应Activity来修改语言。
     */
    public static void changeLocale(@NonNull Locale locale, Class<? extends Activity> clazz) {
        changeLocaleTo(locale, clazz, false);
    }

    /**
     * 通过读取该Activity.name对应Activity来修改语言。
     */
    private static void changeLocaleTo(@NonNull Locale locale, Class<? extends Activity> clazz, boolean follow) {
        if (clazz == null) {
            applyLocaleAndStart(locale, "", follow);
            return;
        }
        applyLocaleAndStart(locale, clazz.getName(), follow);
    }

    /**
     * 通过读取该Activity.name对应Activity来修改语言。
     */
    public static void changeLocaleToClassName(@NonNull Locale locale, String activityClassName) {
        applyLocaleAndStart(locale, activityClassName, false);
    }

    /**
     * 重置到系统语言
     */
    public static void resetLocale(Class<? extends Activity> nextActivityClass) {
        // Uses the current system locale and saves the follow-system marker instead of a fixed
        // language and country.
        changeLocaleTo(Resources.getSystem().getConfiguration().locale, nextActivityClass, true);
    }

    private static void applyLocaleAndStart(@NonNull Locale locale, String activityClassName, boolean follow) {
        // The choice is saved before the restart so that applySavedLocale can apply it again in
        // the new activity.
        if (follow) {
            KeyValueStore.putString(KEY_LOCALE, VALUE_FOLLOW_SYSTEM);
        } else {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            KeyValueStore.putString(KEY_LOCALE, language + TextDecoder.decode("") + country);
        }
        updateContextLocale(Utils.getApp(), locale);
        Intent intent = new Intent();
        if (TextUtils.isEmpty(activityClassName)) {
            // With no class name given, the app's launcher activity is restarted.
            activityClassName = findLauncherActivity();
        }
        intent.setComponent(new ComponentName(Utils.getApp(), activityClassName));
        // NEW_TASK with CLEAR_TASK drops the existing activities, so every screen is rebuilt in
        // the new locale.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
    }

    public static void resetLocaleToClassName(String activityClassName) {
        applyLocaleAndStart(Resources.getSystem().getConfiguration().locale, activityClassName, true);
    }


    /**
     * Null-tolerant text equality: the same reference or two nulls match; one null, a different
     * length or any differing char does not.
     */
    private static boolean equalsSafe(CharSequence current, CharSequence other) {
        if (current == other) {
            return true;
        }
        if (current == null || other == null) {
            return false;
        }
        int currentLen = current.length();
        if (currentLen != other.length()) {
            return false;
        }
        if (current instanceof String && other instanceof String) {
            return current.equals(other);
        }

        for (int i = 0; i < currentLen; i++) {
            if (current.charAt(i) != other.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static void updateContextLocale(Context context, Locale newLocale) {
        Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        final Locale currentLocale = configuration.locale;
        // Only language and country are compared; if both match, the configuration is left
        // untouched.
        if (equalsSafe(currentLocale.getLanguage(), newLocale.getLanguage())
                && equalsSafe(currentLocale.getCountry(), newLocale.getCountry())) {
            return;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale);
            context.createConfigurationContext(configuration);
        } else {
            configuration.locale = newLocale;
        }


        // Both version paths end here, writing the changed configuration back into the resources
        // with the current display metrics.
        resources.updateConfiguration(configuration, displayMetrics);
    }

}
