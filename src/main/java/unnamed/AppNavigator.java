/*
 * Static helpers that build Intents and start them: the app's own screens, external actions such
 * as a web page, a mail compose screen or another package's entry activity, and ARouter routes.
 * Most launches go through startActivitySafely, which turns any exception from startActivity into
 * a false return. Most of them also set FLAG_ACTIVITY_NEW_TASK, which Android requires when
 * starting an activity from a non-Activity Context. The browser and mail helpers first ask
 * PackageManager whether any activity can take the Intent, and show a toast instead when none can.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.appmanager.AppManageActivity;
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;
import com.lorvaria.cleaner.module.home.weixin.CleanDetailActivity;
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity;
import com.obraren.sceneadsdk.support.functions.FunctionEntrance;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * App跳转工具类
 */

public class AppNavigator {

    /**
     * Extra key shared by every helper that passes a String fromType, so the receiving screen
     * reads the value back under one name.
     */
    public static final String EXTRA_KEY = TextDecoder.decode("");
    public static boolean navigationFlag = false;
    public static int navigationCount = 0;

    /**
     * fromType travels as an int extra here, unlike the String fromType of the junk-clean helpers.
     * The result of startActivitySafely is dropped.
     */
    public static void openCleanDetail(Context context, int fromType) {
        Intent intent = new Intent(context, CleanDetailActivity.class);
        intent.putExtra(TextDecoder.decode(""), fromType);
        startActivitySafely(context, intent);
    }

    /**
     * Returns true only when startActivity returned without throwing. The second extra is the
     * fixed boolean true.
     */
    public static boolean openJunkClean(Context context, String fromType) {
        Intent intent = new Intent();
        intent.setClass(context, NewJunkCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY, fromType);
        intent.putExtra(TextDecoder.decode(""), true);
        return startActivitySafely(context,intent);
    }

    /**
     * Builds the same Intent as openJunkClean: fromType under EXTRA_KEY plus the fixed true
     * boolean.
     */
    public static boolean openJunkCleanDirect(Context context, String fromType) {
        Intent intent = new Intent();
        intent.setClass(context, NewJunkCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY, fromType);
        intent.putExtra(TextDecoder.decode(""), true);
        return startActivitySafely(context,intent);
    }

    public static void openAntivirus(Context context) {
        Intent intent = new Intent(context, NewAntivirusActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context,intent);
    }

    public static void openDuplicatePhoto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DuplicatePhotoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context,intent);
    }

    public static boolean openWithExtra(Context context, String fromType) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_KEY, fromType);
        return startActivitySafely(context, intent);

    }

    public static boolean openAppManager(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AppManageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    public static boolean openCpuCooler(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewCpuCoolerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);

    }

    /**
     * 微信清理
     * @param context
     */
    public static void openWechatClean(Context context) {
        Intent intent = new Intent(context, WechatCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context,intent);
    }

    /**
     * Action-only implicit Intent, so the system chooses which activity handles it.
     */
    public static void openHomeAction(Context context) {
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context,intent);
    }

    public static void openCpuCoolerDirect(Context context) {
        Intent intent = new Intent(context, NewCpuCoolerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context,intent);
    }

    /**
     * A null context or a null url makes this return without doing anything. Otherwise the url is
     * appended to a decoded prefix before parsing, so callers pass only the part that follows that
     * prefix.
     */
    public static void openWebUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        if (url != null) {
            Uri uri = Uri.parse(TextDecoder.decode("") + url);
            Intent intent = new Intent(TextDecoder.decode(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context,intent);
        }
    }

    // 以本应用包名拼出Uri并打开
    public static void openPackagePage(Context context) {
        Uri uri = Uri.parse(TextDecoder.decode("") + context.getPackageName());
        startActivitySafely(context, new Intent(TextDecoder.decode(""), uri));
    }

    /**
     * Returns false for a null url, when no activity can handle the Intent (after showing a
     * toast), or when starting throws. It returns true only after startActivity has returned.
     */
    public static boolean openBrowser(Context context, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(TextDecoder.decode(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT,
            // which are the ones an implicit startActivity can pick.
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (apps.size() == 0) {
                // 无法处理打开网页的情况
                Toast.makeText(context, context.getString(R.string.feedback_no_brower_app_tips),
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    return startActivitySafely(context,intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Sets a decoded data Uri, then puts the title string resource and the caller's text under two
     * decoded extra keys. The resolvability check runs before the launch.
     */
    public static void sendFeedbackMail(Context context, String emailContent) {
        Intent data = new Intent(TextDecoder.decode(""));
        data.setData(Uri.parse(TextDecoder.decode("")));
        data.putExtra(TextDecoder.decode(""),
                context.getResources().getString(R.string.feedback_mail_title));
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.putExtra(TextDecoder.decode(""), emailContent);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(data,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (apps.size() == 0) {
            // 无法处理发送邮件的情况
            Toast.makeText(context, context.getString(R.string.feedback_no_mail_app_tips),
                    Toast.LENGTH_SHORT).show();
        } else {
            startActivitySafely(context,data);
        }
    }

    /**
     * Same flow as sendFeedbackMail, except the body comes from the feedback_mail_content string
     * resource rather than from an argument.
     */
    public static void sendFeedbackMailWithContent(Context context) {
        Intent data = new Intent(TextDecoder.decode(""));
        data.setData(Uri.parse(TextDecoder.decode("")));
        data.putExtra(TextDecoder.decode(""),
                context.getResources().getString(R.string.feedback_mail_title));
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String content = context.getResources().getString(R.string.feedback_mail_content);
        data.putExtra(TextDecoder.decode(""), content);
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(data,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (apps.size() == 0) {
            // 无法处理发送邮件的情况
            Toast.makeText(context, context.getString(R.string.feedback_no_mail_app_tips),
                    Toast.LENGTH_SHORT).show();
        } else {
            startActivitySafely(context,data);
        }
    }

    public static void openPrivacyPolicy(Context context) {
        // Delegates the page launch entirely to the library's FunctionEntrance.
        FunctionEntrance.launchPolicyPage(context);
    }

    public static void openUserAgreement(Context context) {
        FunctionEntrance.launchAgreementPage(context);
    }

    /**
     * Launches the entry activity of another installed package. A null context returns at once. An
     * unknown package is logged as NameNotFoundException, leaves pi null, and also ends without a
     * launch.
     */
    public static void launchPackageMainActivity(Context context, String packageName) {
        if (context == null) {
            return;
        }
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return;
        }
        Intent resolveIntent = new Intent(TextDecoder.decode(""), null);
        resolveIntent.addCategory(TextDecoder.decode(""));
        // setPackage limits the query to that one package, so the first ResolveInfo returned is
        // the activity to start. An empty list ends without a launch.
        resolveIntent.setPackage(pi.packageName);

        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
        ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
        if (ri != null) {
            String resolvePackageName = ri.activityInfo.packageName;
            String resolveClassName = ri.activityInfo.name;

            Intent intent = new Intent(TextDecoder.decode(""));
            intent.addCategory(TextDecoder.decode(""));

            // The match is started explicitly through its package and class names, so this exact
            // activity opens rather than going through resolution again.
            ComponentName cn = new ComponentName(resolvePackageName, resolveClassName);
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Calls startActivity directly rather than through startActivitySafely, so any
            // exception here reaches the caller.
            context.startActivity(intent);
        }
    }

    /**
     * The directory comes from AppContext.getApplication() through StorageUtils, not from the
     * context argument, and a decoded suffix follows it.
     */
    public static String getCachePath(Context context) {
        return StorageUtils.getDirectory(AppContext.getApplication()) + TextDecoder.decode("");
    }

    public static void openFeedback(Context context) {
        // Sends the cache path and a decoded string into the route opened by navigateWithFlags.
        navigateWithFlags(getCachePath(context), TextDecoder.decode(""));

    }

    public static void navigateWithFlags(String cachePath, String s) {
        // Builds an ARouter postcard for a decoded path with three fixed booleans and the two
        // given strings; navigation() then performs the routing.
        ARouter.getInstance().build(TextDecoder.decode(""))
                .withBoolean(TextDecoder.decode(""), true)
                .withBoolean(TextDecoder.decode(""), false)
                .withBoolean(TextDecoder.decode(""), true)
                .withString(TextDecoder.decode(""), cachePath)
                .withString(TextDecoder.decode(""), s)
                .navigation();
    }

    public static void navigateWithParams(boolean exclude, long minTimestamp, long maxTimestamp,
            int limit, String key) {
        // The time window, exclude flag, limit and key become extras. Nothing here checks that
        // minTimestamp is at most maxTimestamp, or that limit is positive.
        ARouter.getInstance().build(TextDecoder.decode(""))
                .withLong(TextDecoder.decode(""), minTimestamp)
                .withLong(TextDecoder.decode(""), maxTimestamp)
                .withBoolean(TextDecoder.decode(""), exclude)
                .withInt(TextDecoder.decode(""), limit)
                .withString(TextDecoder.decode(""), key).navigation();
    }

    public static void navigateWithId(int id) {
        // The int id is widened to long by withLong, so the receiving side must read this extra as
        // a long.
        ARouter.getInstance().build(TextDecoder.decode(""))
                .withLong(TextDecoder.decode(""), id)
                .navigation();
    }

    public static void navigateToIndex(Context context, int index) {
        ARouter.getInstance().build(TextDecoder.decode(""))
                .withInt(TextDecoder.decode(""), index).navigation();
    }

    /**
     * Catches any Exception from startActivity, such as ActivityNotFoundException when no activity
     * matches. It prints the stack trace and returns false. True means only that startActivity
     * returned normally.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void onStart(Context context) {

    }

    public static void onStop(Context context) {

    }

    public static void onError(Context context) {

    }

    public static void onCancel(Context context) {

    }

    public static void onRefresh(Context context) {

    }

    public static void onFinish(Context context) {

    }

    public static void onProgress(boolean flag, long start, long end) {

    }

    public static void onDestroy(Context context) {

    }

    public static void onPause(Context context) {

    }

    public static void onUnbind(Context context) {

    }

    public static void onBind(Context context) {

    }

    public static boolean canOpen(Context context) {
        return false;
    }

    public static void handleEvent(@NotNull Context context, @NotNull String name) {
    }

    public static void onNotify(@NotNull Context context, @NotNull String string) {
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static void reset() {

    }

    public static void onIntent(Intent intent) {

    }


}
