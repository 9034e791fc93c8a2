/*
 * Builds and posts the app's notifications: a persistent panel (id 8800) with four action buttons
 * and red-dot hints, and one-off scene and auto notifications for clean, boost, CPU and battery.
 * Most scene entry points first run the same chain of checks (guard state, foreground push
 * setting, permission, restriction, remote config) and then either a daily cap or elapsed-time
 * checks against timestamps kept in NotificationPrefs. When every check passes they fill a
 * RemoteViews layout with PendingIntents, post it through postNotification, store updated
 * DailyNotifyData as JSON, stamp a time and start NotificationCheckActivity with the notification
 * id and a numeric code. The clean variants wait for an asynchronous CleanEngine scan and post
 * from its callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.base.router.main.INotificationProvider;
import com.galbelix.notification.R;
import com.galbelix.notification.activity.NotificationCheckActivity;
import com.galbelix.notification.data.ConfigData;
import com.galbelix.notification.data.DailyNotifyData;
import com.galbelix.notification.receiver.NotificationCleanReceiver;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.quavafen.base_clean.core.CleanEngine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Random;

import kotlin.Unit;

/**
 * 通知模块的对外服务提供者
 */
@Route(path = "/notification/provider/ModuleServiceImp")
public class NotificationModuleProvider implements INotificationProvider {

    /**
     * Tag passed to every SwitchableLogger warn and info call in this class.
     */
    private static final String TAG = TextDecoder.decode("");
    /**
     * Request codes for the four persistent-panel buttons. Each value differs, so the
     * PendingIntent built for one button does not stand in for another's, since the request code
     * is part of a PendingIntent's identity.
     */
    private static final int REQ_CPU_PANEL = 886603;
    private static final int REQ_CLEAN_PANEL = 886602;
    private static final int REQ_BATTERY_PANEL = 886604;
    private static final int REQ_BOOST_PANEL = 886601;
    /**
     * State from the last updateNotification call. It stays -1 until a call arrives, and a later
     * call with changed=true and state -1 reuses it.
     */
    private int lastState = -1;
    /**
     * Created on the first release() call and then reused by every later call.
     */
    private ConfigFetcher configFetcher = null;
    /**
     * Makes updateNotification report trackFlag only on its first post for this instance.
     */
    private  boolean permanentTracked = false;
    /**
     * Request codes for the PendingIntents behind the four showNotification variants.
     */
    private static final int REQ_AUTO_CLEAN = 886663;
    private static final int REQ_AUTO_COOLER = 886664;
    private static final int REQ_AUTO_BATTERY = 886661;
    private static final int REQ_AUTO_BOOST = 886662;
    /**
     * Request codes for the PendingIntents behind the scene notifications that initChannel,
     * removeNotification, checkPermission and setProgress post.
     */
    private static final int REQ_SCENE_CLEAN = 886651;
    private static final int REQ_SCENE_BATTERY = 886652;
    private static final int REQ_SCENE_BOOST = 886653;
    private static final int REQ_SCENE_CPU = 886654;
    /**
     * Red-dot flags for the persistent panel. They are fields rather than locals so that a call
     * with changed=false can clear one dot and leave the others as an earlier call set them.
     */
    private boolean redBoost = false;
    private boolean redClean = false;
    private boolean redCpu = false;
    private boolean redBattery = false;
    /**
     * Rebuilds and reposts the persistent panel under id 8800. Each call starts from a fresh
     * layout with all four red dots hidden, wires the buttons to their action intents, updates the
     * red-dot flags from state and changed, and then shows the dots whose flag is set. Mapping of
     * state to flag: 0 is clean, 1 is CPU, 2 is battery and 3 is boost. Any other value sets no
     * dot. It returns early without posting when SettingsCache.isOtherEnabled() is true or the app
     * is guarded.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void updateNotification(Context ctx, int state, Boolean changed, Boolean checked, int activityEntryType) {
        SwitchableLogger.debug(TextDecoder.decode("") + activityEntryType);
        if (SettingsCache.isOtherEnabled()) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            return;
        }
        if (AppStateUtils.isGuarded(ctx)) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            return;
        }
        // A new RemoteViews on each call, so nothing from the previously posted panel carries over
        // except what the red-dot flags restore.
        RemoteViews remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.notification_view_permanent);
        //炫彩一键加速
        int btnBoost = R.id.ll_action_boost;
        //跳转到动画页面
        remoteViews.setOnClickPendingIntent(btnBoost, NotificationPendingIntents.buildBoostIntent(ctx, TextDecoder.decode(""), 8800, REQ_BOOST_PANEL));
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(TextDecoder.decode(""));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        if (am != null) am.getMemoryInfo(mem); // hidden service name: am is null here
        // Hidden here and shown again below only if redBoost is true. The clean, CPU and battery
        // dots follow the same pattern.
        int red = R.id.iv_red_boost;
        remoteViews.setViewVisibility(red, View.GONE);
        //炫彩一键加速
        int boost = R.id.ll_action_boost;
        //跳转到动画页面
        remoteViews.setOnClickPendingIntent(boost, NotificationPendingIntents.buildBoostIntent(ctx, TextDecoder.decode(""), 8800, REQ_BOOST_PANEL));

        int clean = R.id.ll_action_clean;
        int clean1 = R.id.iv_red_clean;
        remoteViews.setViewVisibility(clean1, View.GONE);
        // The panel intents pass 8800, the id the panel is posted under, along with the button's
        // own request code.
        remoteViews.setOnClickPendingIntent(clean, NotificationPendingIntents.buildCleanIntent(ctx, TextDecoder.decode(""), 8800, REQ_CLEAN_PANEL));

        int cpu = R.id.ll_action_cpu;

        //跳转到动画页面
        int red1 = R.id.iv_red_cpu;
        remoteViews.setViewVisibility(red1, View.GONE);
        remoteViews.setOnClickPendingIntent(cpu, NotificationPendingIntents.buildCpuIntent(ctx, TextDecoder.decode(""), 8800, REQ_CPU_PANEL));
        int battery1 = R.id.ll_action_battery;
        int red2 = R.id.iv_red_battery;
        remoteViews.setViewVisibility(red2, View.GONE);
        remoteViews.setOnClickPendingIntent(battery1, NotificationPendingIntents.buildBatteryIntent(ctx, TextDecoder.decode(""), 8800, REQ_BATTERY_PANEL));


        // With changed=true and state=-1 the remembered state is reused. For example, if lastState
        // is 2, state becomes 2 and the battery dot is set again. If no state was seen yet, state
        // stays -1 and every dot stays hidden.
        if (changed && state == -1) {
            if (lastState != -1) {
                state = lastState;
            }
        }
        lastState = state;
        // changed=true makes the dots exclusive: all four flags are cleared, then only the flag
        // for state is set. changed=false only clears the flag for state. For example, with redCpu
        // true, a call with state 1 hides the CPU dot and leaves the others as they were.
        if (changed) {
            redCpu = false;
            redClean = false;
            redBoost = false;
            redBattery = false;
            if (state == 0) {
                redClean = true;
            } else if (state == 1) {
                redCpu = true;
            } else if (state == 2) {
                redBattery = true;
            } else if (state == 3) {
                redBoost = true;

            }
        } else {
            if (state == 0) {
                redClean = false;
            } else if (state == 1) {
                redCpu = false;
            } else if (state == 2) {
                redBattery = false;
            } else if (state == 3) {
                redBoost = false;
            }
        }
        // Applied after the flag update, so the layout always matches the flags as they stand at
        // the end of this call.
        if (redClean)
            remoteViews.setViewVisibility(clean1, View.VISIBLE);
        if (redCpu)
            remoteViews.setViewVisibility(red1, View.VISIBLE);
        if (redBattery)
            remoteViews.setViewVisibility(red2, View.VISIBLE);
        if (redBoost)
            remoteViews.setViewVisibility(red, View.VISIBLE);

        //刷新 小米通知
        if (RomUtils.isXiaomi()) {
            // On Xiaomi ROMs the container gets an int setter, named by a decoded string, called
            // with the transparent colour resource id. postNotification and createStandardView
            // apply the same step.
            remoteViews.setInt(R.id.container, TextDecoder.decode(""), R.color.transparent);
        }
        // Posting under the fixed id 8800 replaces the previous panel instead of adding a second
        // one.
        Notification notification = NotificationChannelFactory.buildNotification(ctx, TextDecoder.decode(""));
        notification.contentView = remoteViews;
        NotificationManagerCompat.from(ctx).notify(8800, notification);
        SwitchableLogger.info(TAG, TextDecoder.decode(""));
        //拦截之后是否统计
        if (!permanentTracked) {
            NotificationTracker.trackFlag(TextDecoder.decode(""), null);
            permanentTracked = true;
        }
    }

    /**
     * Empty implementation: the call has no effect.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void cancelAll() {

    }

    /**
     * Clean scene notification, id 6600. It passes the shared checks, loads the remote config and
     * the stored DailyNotifyData, and applies the daily cap. It then prepares the scene layout and
     * starts a CleanEngine scan. The notification is posted from the scan callback by
     * showDailyResult, not by this method.
     */
    @Override
    public void initChannel(Context context) {
        if (AppStateUtils.isGuarded(context)) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        // Aborts only when the app is in the foreground and the push setting is off. A background
        // app passes this check whatever the setting.
        if (AppUtils.isAppForeground() && !NetGlobalHolder.openPushSetting()) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        //判断是否有通知权限
        if (!NotifyPermissionChecker.isPermitted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        //限制通知
        if (NotifyPermissionChecker.isRestricted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        // A null config aborts before any layout or scan work starts.
        ConfigData.ConfigDTO config = NotifyConfigRepository.getConfig(TextDecoder.decode(""));
        if (config == null) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        // The stored JSON is parsed into DailyNotifyData and tagged with this module before the
        // cap check. The same object is later incremented and written back by showDailyResult.
        DailyNotifyData data = DailyNotifyLimiter.parseNotifyData(NotificationPrefs.getString(TextDecoder.decode("")));
        data.setModule(TextDecoder.decode(""));
        // Captured before the asynchronous scan, so the stored last-sent time is the moment of the
        // request, not the moment of posting.
        long now = System.currentTimeMillis();
        //每天给用户发送次数通知
        if (DailyNotifyLimiter.isBlockedByDailyCap(config, data, now)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        String CHANNEL_ID = TextDecoder.decode("");
        RemoteViews remoteViews = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
        // The exit button sends a broadcast to NotificationCleanReceiver carrying 6600. The
        // container opens the clean flow.
        remoteViews.setOnClickPendingIntent(R.id.tv_exit, createCleanIntent(context, 6600));
        PendingIntent pendingIntent = NotificationPendingIntents.buildCleanIntent(context, TextDecoder.decode(""), 6600, REQ_SCENE_CLEAN);
        // The scan result reaches showDailyResult together with every object prepared here.
        // Nothing is posted until that callback runs.
        remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);

        //请求
        CleanEngine.Companion.startScan(context, (scannedBytes, skipScan) -> showDailyResult(remoteViews, context, CHANNEL_ID, 6600, pendingIntent, data, now, scannedBytes, skipScan), null);

    }

    /**
     * Scan callback for initChannel. It turns the scanned size into text, fills the scene layout,
     * posts id 6600 with a compact view, increments and saves the daily count with the request
     * time, and opens NotificationCheckActivity with code 300 and the size text. It returns null
     * as the Kotlin Unit result the callback expects.
     */
    private  Unit showDailyResult(RemoteViews remoteViews, Context context, String CHANNEL_ID, int procId, PendingIntent pendingIntent, DailyNotifyData data, long now, Long scannedBytes, Boolean skipScan) {
        TextDecoder.decode("");

        final String num;
        // 100 * 1024 * 1024 = 104,857,600 bytes. Below that, the text is a random value instead of
        // the scan result: nextInt(200) gives 0..199, and adding 100.0F makes a float, so 57
        // becomes "157.0" before the suffix. scannedBytes is unboxed here, so a null Long would
        // throw NullPointerException.
        if (scannedBytes < 100 * 1024 * 1024) {
            num = new Random().nextInt(200) + 100.0F + TextDecoder.decode("");
        } else {
            // At or above 100 MiB the real byte count is formatted by SizeFormatter.
            num = SizeFormatter.Companion.format(scannedBytes);
        }
        CharSequence text;
        try {
            // Three spans with their own foreground colours: a leading text, the size, and a
            // trailing text. If building them fails, the description falls back to the bare size
            // text.
            text = SpanUtils.with(null).append(TextDecoder.decode("")).setForegroundColor(Color.parseColor(TextDecoder.decode(""))).append(num).setForegroundColor(Color.parseColor(TextDecoder.decode(""))).append(TextDecoder.decode("")).setForegroundColor(Color.parseColor(TextDecoder.decode(""))).create();
        } catch (RuntimeException e) { // hidden colours: Color.parseColor("") throws
            text = num;
        }
        remoteViews.setTextViewText(R.id.tv_desc, text);
        remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
        remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
        remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.notification_icon_clean);
        // The compact view repeats the size inside its description and opens the same clean intent
        // as the container.
        RemoteViews standard = createStandardView(R.drawable.ic_notification_clean,
                TextDecoder.decode(""), TextDecoder.decode("") + num + TextDecoder.decode(""), TextDecoder.decode(""), pendingIntent);
        postNotification(context, CHANNEL_ID, procId, remoteViews, standard);
        // The count and last-sent time are saved only after the post succeeds, so an aborted
        // request does not use up the daily cap.
        data.setCount(data.getCount() + 1);
        data.setLast(now);
        NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(data));
        SwitchableLogger.info(TAG, TextDecoder.decode(""));
        NotificationCheckActivity.startActivity(context, procId, 300, num);
        return null;
    }

    /**
     * Auto notification, id 6603. A null caller is replaced by the module of
     * DailyNotifyLimiter.pickNextNotify(), and the call aborts if that is null. Unlike the scene
     * methods it applies no config, daily cap or interval check. The caller string picks one of
     * four variants: battery, CPU, boost, or clean, and clean posts later from a scan callback.
     */
    @Override
    public void showNotification(Context ctx, String caller) {
        if (AppStateUtils.isGuarded(ctx)) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }


        if (AppUtils.isAppForeground() && !NetGlobalHolder.openPushSetting()
                && !NetGlobalHolder.openPushSetting()) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        //判断是否有通知权限
        if (!NotifyPermissionChecker.isPermitted(ctx)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        //限制通知
        if (NotifyPermissionChecker.isRestricted(ctx)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // Runs after the permission checks, so pickNextNotify is consulted only when a
        // notification could actually be posted.
        if (caller == null) {
            DailyNotifyData d = DailyNotifyLimiter.pickNextNotify();
            if (d == null) {
                NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
                return;
            }
            caller = d.module;
        }
        String CHANNEL_ID = TextDecoder.decode("");
        RemoteViews remoteViews = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_auto);
        // The container click is cleared first. If caller matches none of the four branches, the
        // layout is posted with no click target, a null intent, empty texts and action code -1.
        remoteViews.setOnClickPendingIntent(R.id.container, null);
        int resId = R.drawable.ic_notification_clean;
        PendingIntent pendingIntent = null;
        String title = "";
        String summary = "";
        String buttonText = "";
        int action = -1;
        // Codes passed to NotificationCheckActivity: 20 battery, 40 CPU, 10 boost. The clean
        // branch passes 30 from its callback.
        if (caller.equals(TextDecoder.decode(""))) {
            action = 20;
            pendingIntent = NotificationPendingIntents.buildBatteryIntent(ctx, TextDecoder.decode(""), 6603, REQ_AUTO_BATTERY);
            remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_battery);
            remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_desc, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
            remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);
            resId = R.drawable.ic_notification_battery;
            title = TextDecoder.decode("");
            summary = TextDecoder.decode("");
            buttonText = TextDecoder.decode("");
        } else if (caller.equals(TextDecoder.decode(""))) {
            action = 40;
            pendingIntent = NotificationPendingIntents.buildCpuIntent(ctx, TextDecoder.decode(""), 6603, REQ_AUTO_COOLER);
            remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_cooler);
            remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_desc, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
            remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);
            resId = R.drawable.ic_notification_cpu;
            title = TextDecoder.decode("");
            summary = TextDecoder.decode("");
            buttonText = TextDecoder.decode("");
        } else if (caller.equals(TextDecoder.decode(""))) {
            pendingIntent = NotificationPendingIntents.buildBoostIntent(ctx, TextDecoder.decode(""), 6603, REQ_AUTO_BOOST);
            action = 10;
            remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_boost);
            remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_desc, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
            remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);
            resId = R.drawable.ic_notification_boost_push;
            title = TextDecoder.decode("");
            summary = TextDecoder.decode("");
            buttonText = TextDecoder.decode("");
        } else if (caller.equals(TextDecoder.decode(""))) {
            // The clean branch returns right after starting the scan. Posting, the auto timestamp
            // and the activity start all happen in showAutoResult.
            PendingIntent cleanIntent = NotificationPendingIntents.buildCleanIntent(ctx, TextDecoder.decode(""), 6603, REQ_AUTO_CLEAN);
            remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.notification_auto_clean);
            remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_desc, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
            remoteViews.setOnClickPendingIntent(R.id.container, cleanIntent);
            CleanEngine.Companion.startScan(ctx, (scannedBytes, skipScan) -> showAutoResult(remoteViews, ctx, CHANNEL_ID, 6603, cleanIntent, 30, scannedBytes, skipScan), null);
            return;
        }

        // Shared tail for the three synchronous branches. It uses the icon, texts and intent the
        // matched branch filled in.
        RemoteViews foldedContent = createStandardView(resId, title, summary, buttonText, pendingIntent);
        postNotification(ctx, CHANNEL_ID, 6603, remoteViews, foldedContent);
        // Only the auto timestamp is written. The daily DailyNotifyData count is not touched on
        // this path.
        recordAutoTime();
        SwitchableLogger.info(TAG, TextDecoder.decode(""));
        NotificationCheckActivity.startActivity(ctx, 6603, action, null);
    }

    /**
     * Scan callback for the clean auto variant. It follows the same size rule as showDailyResult:
     * a random 100.0–299.0 below 100 MiB, otherwise the formatted size. It posts under procId,
     * stamps the auto time and passes abtest (30 from showNotification) to
     * NotificationCheckActivity. Unlike showDailyResult it does not update DailyNotifyData.
     */
    private Unit showAutoResult(RemoteViews remoteViews, Context context, String CHANNEL_ID, int procId, PendingIntent pendingIntent, int abtest, Long scannedBytes, Boolean skipScan) {
        TextDecoder.decode("");
        final String size;

        if (scannedBytes < 100 * 1024 * 1024) {
            size = new Random().nextInt(200) + 100.0F + TextDecoder.decode("");
        } else {
            size = SizeFormatter.Companion.format(scannedBytes);
        }
        CharSequence tips;
        try {
            tips = SpanUtils.with(null).append(TextDecoder.decode("")).setForegroundColor(Color.parseColor(TextDecoder.decode(""))).append(size).setForegroundColor(Color.parseColor(TextDecoder.decode(""))).append(TextDecoder.decode("")).setForegroundColor(Color.parseColor(TextDecoder.decode(""))).create();
        } catch (RuntimeException e) { // hidden colours: Color.parseColor("") throws
            tips = size;
        }
        remoteViews.setTextViewText(R.id.tv_desc, tips);
        RemoteViews standard = createStandardView(R.drawable.ic_notification_clean, TextDecoder.decode(""), TextDecoder.decode("") + size + TextDecoder.decode(""),
                TextDecoder.decode(""), pendingIntent);

        postNotification(context, CHANNEL_ID, procId, remoteViews, standard);
        recordAutoTime();
        SwitchableLogger.info(TAG, TextDecoder.decode(""));
        NotificationCheckActivity.startActivity(context, procId, abtest, size);
        return null;
    }

    /**
     * Creates the ConfigFetcher on first use and starts a config fetch on every call.
     */
    @Override
    public void release() {
        if (configFetcher == null) {
            configFetcher = new ConfigFetcher();
        }
        configFetcher.fetchConfig();
    }

    /**
     * Checks that enough time has passed since the notify, CPU and clean timestamps, then applies
     * the frequency gate. On success it increments and stores DailyNotifyData, stamps the clean
     * time and opens NotificationCheckActivity with 6604 and code 201. This method builds and
     * posts no notification itself.
     */
    @Override
    public void createChannel(Context context) {
        if (AppStateUtils.isGuarded(context)) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }


        if (AppUtils.isAppForeground() && !NetGlobalHolder.openPushSetting()) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: permitted
        if (!NotifyPermissionChecker.isPermitted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: restricted
        if (NotifyPermissionChecker.isRestricted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // The same null-config abort as the other scene methods, with an added warning log.
        ConfigData.ConfigDTO config = NotifyConfigRepository.getConfig(TextDecoder.decode(""));
        if (config == null) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            return;
        }

        DailyNotifyData data = DailyNotifyLimiter.parseNotifyData(NotificationPrefs.getString(TextDecoder.decode("")));
        data.setModule(TextDecoder.decode(""));

        long now = System.currentTimeMillis();
        // Minutes converted to milliseconds: 30 minutes gives 1,800,000 ms. All three elapsed
        // times must reach it. For example, with a 30-minute interval and the last CPU stamp 10
        // minutes old, the else branch aborts.
        long interval = NotifyConfigRepository.getIntervalMinutes() * 60 * 1000;

        // cascade: frequency checks
        if (now - lastNotifyTime() >= interval
                && now - lastCpuTime() >= interval
                && now - lastCleanTime() >= interval) {
            // cascade: frequency gate
            if (DailyNotifyLimiter.isBlockedByFrequency(config, data, now)) {
                // This return, unlike the other aborts, reports nothing to NotificationTracker.
                return;
            }
            TextDecoder.decode("");
            // The count and last time are saved before the activity starts, so they count toward
            // the frequency gate on the next call.
            data.setCount(data.getCount() + 1);
            data.setLast(now);
            NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(data));

            recordCleanTime();
            SwitchableLogger.info(TAG, TextDecoder.decode(""));

            NotificationCheckActivity.startActivity(context, 6604, 201);
        } else {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            SwitchableLogger.warn(TAG, TextDecoder.decode("") +
                    NotifyConfigRepository.getIntervalMinutes() +
                    TextDecoder.decode(""));
        }
    }

    /**
     * Boost scene notification, id 6602. It needs the interval to have passed since the battery,
     * CPU and clean stamps. It then applies the remote-config gate and a second interval taken
     * from config.getInterval() measured against the notify stamp. On success it posts, saves
     * DailyNotifyData, stamps the boost time and opens NotificationCheckActivity with code 100.
     */
    @Override
    public void checkPermission(Context context) {
        if (AppStateUtils.isGuarded(context)) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: foreground
        if (AppUtils.isAppForeground() && !NetGlobalHolder.openPushSetting()) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: permitted
        if (!NotifyPermissionChecker.isPermitted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: restricted
        if (NotifyPermissionChecker.isRestricted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        ConfigData.ConfigDTO config = NotifyConfigRepository.getConfig(TextDecoder.decode(""));
        if (config == null) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            return;
        }

        DailyNotifyData data = DailyNotifyLimiter.parseNotifyData(NotificationPrefs.getString(TextDecoder.decode("")));
        data.setModule(TextDecoder.decode(""));

        long now = System.currentTimeMillis();
        long interval = NotifyConfigRepository.getIntervalMinutes() * 60 * 1000;

        // cascade: frequency checks
        if (now - lastBatteryTime() >= interval
                && now - lastCpuTime() >= interval
                && now - lastCleanTime() >= interval) {
            // cascade: remote config gate
            if (DailyNotifyLimiter.isBlockedByRemoteConfig(config, data, now)) {
                return;
            }
            // cascade: interval check
            if (System.currentTimeMillis() - lastNotifyTime() < config.getInterval() * 60 * 1000) {
                // This check uses the config's own interval and a fresh clock read, so it can
                // block even after the global interval has passed. For example, with a 60-minute
                // config interval and the notify stamp 45 minutes old, it logs and returns without
                // tracking.
                SwitchableLogger.warn(TAG, TextDecoder.decode(""));
                return;
            }
            String CHANNEL_ID = TextDecoder.decode("");
            int procId = 6602;
            // The container opens the boost flow with request code REQ_SCENE_BOOST. The exit
            // button goes to the clean receiver with 6602.
            PendingIntent pendingIntent = NotificationPendingIntents.buildBoostIntent(context, TextDecoder.decode(""), procId, REQ_SCENE_BOOST);
            RemoteViews remoteViews = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
            remoteViews.setOnClickPendingIntent(R.id.tv_exit, createCleanIntent(context, 6602));
            remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);
            remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_desc, TextDecoder.decode(""));
            remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.notification_icon_boost);
            RemoteViews standard = createStandardView(R.drawable.ic_notification_boost_push, TextDecoder.decode(""),
                    TextDecoder.decode(""), TextDecoder.decode(""), pendingIntent);

            // Posted under 6602, which replaces any earlier boost scene notification before the
            // data and timestamp updates.
            postNotification(context, CHANNEL_ID, procId, remoteViews, standard);
            data.setCount(data.getCount() + 1);
            data.setLast(now);
            NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(data));
            SwitchableLogger.info(TAG, TextDecoder.decode(""));
            recordBoostTime();
            NotificationCheckActivity.startActivity(context, 6602, 100);
        } else {
            SwitchableLogger.warn(TAG, TextDecoder.decode("") +
                    NotifyConfigRepository.getIntervalMinutes() +
                    TextDecoder.decode(""));
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
        }
    }

    /**
     * CPU scene notification, id 6605, showing the given temperature. It needs the interval to
     * have passed since the notify, battery and clean stamps, then the frequency gate. On success
     * it posts, saves DailyNotifyData, stamps the CPU time and opens NotificationCheckActivity
     * with code 400 and the formatted temperature.
     */
    @Override
    public void setProgress(Context context, float temperature) {
        if (AppStateUtils.isGuarded(context)) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: conditions
        if (AppUtils.isAppForeground() && !NetGlobalHolder.openPushSetting()) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: permitted
        if (!NotifyPermissionChecker.isPermitted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: restricted
        if (NotifyPermissionChecker.isRestricted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        ConfigData.ConfigDTO config = NotifyConfigRepository.getConfig(TextDecoder.decode(""));
        if (config == null) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            return;
        }

        DailyNotifyData data = DailyNotifyLimiter.parseNotifyData(NotificationPrefs.getString(TextDecoder.decode("")));
        data.setModule(TextDecoder.decode(""));

        long now = System.currentTimeMillis();
        long interval = NotifyConfigRepository.getIntervalMinutes() * 60 * 1000;

        // cascade: frequency checks
        if (now - lastNotifyTime() >= interval
                && now - lastBatteryTime() >= interval
                && now - lastCleanTime() >= interval) {
            // Unlike createChannel, a block here is reported to NotificationTracker before
            // returning.
            if (DailyNotifyLimiter.isBlockedByFrequency(config, data, now)) {
                NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
                return;
            }
            String CHANNEL_ID = TextDecoder.decode("");
            int procId = 6605;
            PendingIntent pendingIntent = NotificationPendingIntents.buildCpuIntent(context, TextDecoder.decode(""), procId, REQ_SCENE_CPU);
            RemoteViews remoteViews = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
            remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);
            remoteViews.setOnClickPendingIntent(R.id.tv_exit, createCleanIntent(context, 6605));
            // The float is widened to its exact binary value and rounded away from zero to one
            // decimal. For example, 41.23f is stored as about 41.2299995, which becomes 41.3, and
            // 40.0f stays 40.0.
            double cpuNum = new BigDecimal(temperature).setScale(1, RoundingMode.UP).doubleValue();
            String num;
            // Whole values drop the decimal part: 40.0 gives "40", while 41.3 stays "41.3".
            // Math.round returns a long, and the difference is zero only for whole numbers.
            if (Math.round(cpuNum) - cpuNum == 0) {
                num = String.valueOf((long) cpuNum);
            } else {
                num = String.valueOf(cpuNum);
            }

            remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
            // The same number text appears in the expanded description, in the compact description
            // and in the activity extra.
            remoteViews.setTextViewText(R.id.tv_desc, TextDecoder.decode("") + num + TextDecoder.decode(""));
            remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
            RemoteViews standard = createStandardView(R.drawable.ic_notification_cpu,
                    TextDecoder.decode(""), TextDecoder.decode("") + num + TextDecoder.decode(""), TextDecoder.decode(""), pendingIntent);

            postNotification(context, CHANNEL_ID, procId, remoteViews, standard);
            data.setCount(data.getCount() + 1);
            data.setLast(now);
            NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(data));

            recordCpuTime();
            SwitchableLogger.info(TAG, TextDecoder.decode(""));

            NotificationCheckActivity.startActivity(context, 6605, 400, num);
        } else {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            SwitchableLogger.warn(TAG, TextDecoder.decode("") +
                    NotifyConfigRepository.getIntervalMinutes() +
                    TextDecoder.decode(""));
        }
    }

    /**
     * Battery scene notification, id 6601. It uses the daily cap instead of the elapsed-time
     * checks. On success it posts, saves the incremented DailyNotifyData, stamps the battery time
     * and opens NotificationCheckActivity with code 200.
     */
    @Override
    public void removeNotification(Context context) {
        if (AppStateUtils.isGuarded(context)) {
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }


        // cascade: foreground
        if (AppUtils.isAppForeground() && !NetGlobalHolder.openPushSetting()) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: permitted
        if (!NotifyPermissionChecker.isPermitted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // cascade: restricted
        if (NotifyPermissionChecker.isRestricted(context)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        ConfigData.ConfigDTO config = NotifyConfigRepository.getConfig(TextDecoder.decode(""));
        if (config == null) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            SwitchableLogger.warn(TAG, TextDecoder.decode(""));
            return;
        }

        DailyNotifyData data = DailyNotifyLimiter.parseNotifyData(NotificationPrefs.getString(TextDecoder.decode("")));
        data.setModule(TextDecoder.decode(""));

        long now = System.currentTimeMillis();

        // cascade: daily limit
        if (DailyNotifyLimiter.isBlockedByDailyCap(config, data, now)) {
            NotificationTracker.trackAborted(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        String CHANNEL_ID = TextDecoder.decode("");

        PendingIntent pendingIntent = NotificationPendingIntents.buildBatteryIntent(context, TextDecoder.decode(""), 6601, REQ_SCENE_BATTERY);
        RemoteViews remoteViews = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_scene);
        int procId = 6601;
        // The exit button sends 6601 to the clean receiver, and createCleanIntent uses that same
        // value as its request code.
        remoteViews.setOnClickPendingIntent(R.id.tv_exit, createCleanIntent(context, 6601));
        remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent);
        remoteViews.setTextViewText(R.id.tv_title, TextDecoder.decode(""));
        remoteViews.setTextViewText(R.id.tv_desc, TextDecoder.decode(""));
        remoteViews.setTextViewText(R.id.tv_clean, TextDecoder.decode(""));
        remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.notification_icon_battery);
        RemoteViews standard = createStandardView(R.drawable.ic_notification_battery, TextDecoder.decode(""),
                TextDecoder.decode(""), TextDecoder.decode(""), pendingIntent);
        postNotification(context, CHANNEL_ID, procId, remoteViews, standard);
        SwitchableLogger.info(TAG, TextDecoder.decode(""));
        data.setCount(data.getCount() + 1);
        data.setLast(now);
        NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(data));

        recordBatteryTime();
        NotificationCheckActivity.startActivity(context, 6601, 200);
    }

    /**
     * Empty implementations: showMessage, hideNotification, startService and registerReceiver have
     * no effect when called.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideNotification(Context context) {

    }

    @Override
    public void startService(Application application) {

    }

    @Override
    public void registerReceiver(Application application) {

    }

    /**
     * Each record helper stores the current wall-clock time as a long under its own preference
     * key. The gates read such stamps back through the last*Time helpers.
     */
    private  void recordBoostTime() {
        NotificationPrefs.putLong(TextDecoder.decode(""), System.currentTimeMillis());
    }

    private  void recordBatteryTime() {
        NotificationPrefs.putLong(TextDecoder.decode(""), System.currentTimeMillis());
    }

    private  void recordAutoTime() {
        NotificationPrefs.putLong(TextDecoder.decode(""), System.currentTimeMillis());
    }

    private  void recordCpuTime() {
        NotificationPrefs.putLong(TextDecoder.decode(""), System.currentTimeMillis());
    }

    private  void recordCleanTime() {
        NotificationPrefs.putLong(TextDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * Returns the stored long for this key, whatever default NotificationPrefs.getLong gives when
     * the key is missing.
     */
    private  long lastBoostTime() {
        return NotificationPrefs.getLong(TextDecoder.decode(""));
    }

    private  long lastCpuTime() {
        return NotificationPrefs.getLong(TextDecoder.decode(""));
    }

    private  long lastBatteryTime() {
        return NotificationPrefs.getLong(TextDecoder.decode(""));
    }

    private  long lastCleanTime() {
        return NotificationPrefs.getLong(TextDecoder.decode(""));
    }

    /**
     * Read by the createChannel and setProgress interval checks and by both checks in
     * checkPermission.
     */
    private  long lastNotifyTime() {
        return NotificationPrefs.getLong(TextDecoder.decode(""));
    }
    /**
     * Compact layout used as the collapsed view on Xiaomi API 29 in postNotification. It carries
     * an icon, title, description and button label, and its container fires the same intent as the
     * large layout.
     */
    private  RemoteViews createStandardView(int resId, String title, String description,
                                             String label, PendingIntent pendingIntent) {
        RemoteViews standard = new RemoteViews(Utils.getApp().getPackageName(),
                R.layout.notification_standard_layout);
        if (RomUtils.isXiaomi()) {
            standard.setInt(R.id.container, TextDecoder.decode(""), R.color.transparent);
        }
        standard.setImageViewResource(R.id.iv_icon, resId);
        standard.setTextViewText(R.id.tv_title, title);
        standard.setTextViewText(R.id.tv_desc, description);
        standard.setTextViewText(R.id.tv_clean, label);
        standard.setOnClickPendingIntent(R.id.container, pendingIntent);
        return standard;
    }
    /**
     * Builds the notification from NotificationChannelFactory's builder with bigRemoteViews as the
     * custom expanded content. On Xiaomi with API 29 the collapsed view is standardView and the
     * expanded view is bigRemoteViews. Everywhere else the large layout is also used as the
     * collapsed view. Posting reuses notifId, so a new post replaces the earlier notification with
     * the same id.
     */
    private  void postNotification(Context ctx, String channelId, int notifId,
                                    RemoteViews bigRemoteViews, RemoteViews standardView) {
        if (RomUtils.isXiaomi()) {
            bigRemoteViews.setInt(R.id.container, TextDecoder.decode(""), R.color.transparent);
        }
        NotificationCompat.Builder builder = NotificationChannelFactory.createBuilder(ctx, channelId);
        builder.setCustomBigContentView(bigRemoteViews);
        Notification notification = builder.build();
        // Both fields are assigned after build(), so they override whatever the builder set.
        if (RomUtils.isXiaomi() && Build.VERSION.SDK_INT == 29) {
            notification.contentView = standardView;
            notification.bigContentView = bigRemoteViews;
        } else {
            notification.contentView = bigRemoteViews;
        }
        NotificationManagerCompat.from(ctx).notify(notifId, notification);
    }
    /**
     * Exit-button intent: a broadcast to NotificationCleanReceiver carrying procId as an extra and
     * using procId as the request code, so each scene id gets its own PendingIntent.
     * FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before a new one is made. The
     * analytics helper is called with the same arguments before and after getBroadcast.
     */
    private  PendingIntent createCleanIntent(Context context, int procId) {
        Intent intent = new Intent(context, NotificationCleanReceiver.class);
        intent.setAction(TextDecoder.decode(""));
        intent.putExtra(TextDecoder.decode(""), procId);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, procId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent build = PendingIntent.getBroadcast(context, procId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(build, context, procId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return build;
    }
    public int counter = 0;
}
