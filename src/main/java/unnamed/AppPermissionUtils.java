/*
 * Runs the runtime permission prompts for startup and for feature screens. The startup flows read
 * stored flags from AppStateUtils and then do one of three things: report success straight away,
 * prompt now, or prompt at most once per day. Most paths end in requestPermissions, which turns
 * group codes into permission names, asks for them through RxPermissionChecker and sends a
 * PermissionCallback code back. It also reports each name's granted state to SensorsEventTracker,
 * using labels from permissionLabels. Wrapper methods add a follow-up permission dialog when
 * access is refused, or a first-start dialog that the shared dialogShowing flag keeps to one at a
 * time.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lorvaria.cleaner.module.permission.CommonPermissionDialog;
import com.lorvaria.cleaner.module.permission.FirstStartHomePermissionDialog;
import com.lorvaria.cleaner.module.permission.FirstStartPermissionStyle3Dialog;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppPermissionUtils {

    /**
     * Group codes for requestPermissions. GROUP_CORE adds one permission name, GROUP_EXTRA adds
     * two and GROUP_OPTIONAL adds one; any other value adds nothing.
     */
    public static final int GROUP_CORE = 0;
    public static final int GROUP_EXTRA = 1;
    public static final int GROUP_OPTIONAL = 2;
    /**
     * Equals 86,400,000 ms. The first three factors stay within int range, and the final 24L makes
     * the product a long. requestPermissionsOncePerDay uses it as the minimum gap between prompts.
     */
    public static final long ONE_DAY_MILLIS = 1000 * 60 * 60 * 24L;
    /**
     * Maps a permission name to the label sent with each grant report in requestPermissions. It is
     * filled once in the static block; a name with no entry gives a null label.
     */
    private static final HashMap<String, String> permissionLabels;
    /**
     * Set to true once the first-start dialog has been handed to the observer, and reset to false
     * in that dialog's result callback. While it is true, showFirstStartDialog builds a dialog but
     * does not show it.
     */
    public static boolean dialogShowing = false;

    /**
     * Records a log entry before turning off Umeng SDK log output. Every startup branch of
     * handleStartPermission calls this.
     */
    public static void disableUmengLog() {
        LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
        UMConfigure.setLogEnabled(false);
    }

    static {
        permissionLabels = new HashMap<>();
        permissionLabels.put(TextDecoder.decode(""), TextDecoder.decode(""));
        permissionLabels.put(TextDecoder.decode(""), TextDecoder.decode(""));
        permissionLabels.put(TextDecoder.decode(""), TextDecoder.decode(""));
        permissionLabels.put(TextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * Returns the shared map itself, not a copy. Because the map is raw, callers cast the values,
     * as the report loop in requestPermissions does.
     */
    public static HashMap getPermissionLabels() {
        return permissionLabels;
    }

    /**
     * Only checks current grants and never prompts. A missing or unattached fragment gets
     * RESULT_DENIED without any check. Otherwise the result is RESULT_GRANTED only when both
     * permissions are already held.
     */
    public static void checkFragmentPermissions(Fragment fragment, PermissionCallback callback) {
        if (fragment == null || !fragment.isAdded()) {
            if (callback != null) {
                callback.askPermissionResult(PermissionCallback.RESULT_DENIED);
            }
            return;
        }
        RxPermissionChecker checker = new RxPermissionChecker(fragment);
        if (checker.isGranted(TextDecoder.decode(""))
                && checker.isGranted(TextDecoder.decode(""))) {
            callback.askPermissionResult(PermissionCallback.RESULT_GRANTED);
        } else {
            callback.askPermissionResult(PermissionCallback.RESULT_DENIED);
        }
    }

    /**
     * Passes a granted result through unchanged. For any other result it shows
     * CommonPermissionDialog with the caller's original callback and groups. If showing the dialog
     * throws, the caller still receives RESULT_DENIED.
     */
    public static void requestPermissionsWithDialog(final FragmentActivity activity, final PermissionCallback callback, final int... groups) {
        requestPermissions(activity, new PermissionCallback() {
            @Override
            public void askPermissionResult(int result) {
                if (result == RESULT_GRANTED) {
                    callback.askPermissionResult(RESULT_GRANTED);
                } else {
                    Dialog dialog = new CommonPermissionDialog(activity, callback, groups);
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.askPermissionResult(RESULT_DENIED);
                    }
                }
            }
        }, groups);
    }

    /**
     * Returns false, without calling anything, on SDK levels below M or once the home permission
     * step is stored as done. Otherwise it returns true even when an existing dialog means no new
     * one is shown.
     */
    public static boolean showFirstStartDialog(FragmentActivity activity, PermissionCallback permissionCallback, Observer<FirstStartHomePermissionDialog> observer) {
        if (!AppStateUtils.isHomePermissionNeeded(activity)) {
            return false;
        }
        if (AppStateUtils.isHomePermissionDone(activity)) {
            return false;
        }
        // The result callback forwards the dialog's state unchanged, stores the home step as done
        // so later calls return false, and clears dialogShowing.
        FirstStartHomePermissionDialog dialog = new FirstStartHomePermissionDialog(activity, state -> {
            permissionCallback.askPermissionResult(state);
            AppStateUtils.setHomePermissionDone(activity, true);
            dialogShowing = false;
        });
        if (!dialogShowing) {
            // A failure in show is only printed. The observer still receives the dialog and
            // dialogShowing still becomes true, so later calls skip showing until the dialog's
            // callback clears the flag.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            observer.onChanged(dialog);
            dialogShowing = true;
        }
        return true;
    }


    /**
     * 申请权限
     */
    private static void checkPermissionsAndRequest(final FragmentActivity activity, final PermissionCallback permissionCallback) {
        RxPermissionChecker checker = new RxPermissionChecker(activity);
        // 需要申请的权限都已授予时，回调一声，不干其他的
        if (checker.isGranted(TextDecoder.decode(""))
                && checker.isGranted(TextDecoder.decode(""))
                && checker.isGranted(TextDecoder.decode(""))) {
            permissionCallback.askPermissionResult(PermissionCallback.RESULT_GRANTED);
        } else {
            // 申请所需额外权限
            requestExtraPermissions(activity, permissionCallback);
        }
        // Runs in both branches. In the prompting branch the request result arrives later through
        // its subscription, so this report comes first.
        PerformanceTimer.reportPageLoadDetail(true);
    }


    /**
     * 启动时的权限流程
     *
     * @param activity               FragmentActivity实例
     * @param newStartDialogStrategy 是否走新流程
     * @param permissionCallback     PermissionCallback回调
     */
    public static void handleStartPermission(final FragmentActivity activity, boolean newStartDialogStrategy, final PermissionCallback permissionCallback) {
        // Any exception in the branches below reaches the catch. The catch reports RESULT_DENIED,
        // reports the page load detail as false and posts its own event, so the caller still gets
        // a callback if a dialog fails to show.
        try {
            // New strategy: until the extra-permission step is stored as done, holding all three
            // checked permissions gives RESULT_GRANTED with no prompt. Once the step is done, all
            // groups are requested again.
            if (newStartDialogStrategy) {
                if (!AppStateUtils.isExtraPermissionDone(activity)) {
                    //首先判断一下权限是不是已经申请了
                    RxPermissionChecker permissionChecker2 = new RxPermissionChecker(activity);
                    // All three must be held; && stops at the first permission that is missing.
                    boolean result = permissionChecker2.isGranted(TextDecoder.decode("")) && permissionChecker2.isGranted(TextDecoder.decode("")) && permissionChecker2.isGranted(TextDecoder.decode(""));
                    if (result) {
                        LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                        disableUmengLog();
                        // Each branch posts one StringListHolder wrapping a single decoded string.
                        // Here it is posted before the granted callback fires.
                        StringListHolder genData = new StringListHolder(new ArrayList<>(Arrays.asList(TextDecoder.decode(""))));
                        EventBus.getDefault().post(genData);
                        permissionCallback.askPermissionResult(PermissionCallback.RESULT_GRANTED);
                    } else {
                        LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                        PerformanceTimer.reportPageLoadDetail(true);
                        disableUmengLog();
                        requestExtraPermissions(activity, permissionCallback);
                        // Posted after the request has started. The request result comes through a
                        // subscription, so it may arrive after this event.
                        StringListHolder genData = new StringListHolder(new ArrayList<>(Arrays.asList(TextDecoder.decode(""))));
                        EventBus.getDefault().post(genData);
                    }
                } else {
                    LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                    PerformanceTimer.reportPageLoadDetail(true);
                    disableUmengLog();
                    StringListHolder genData = new StringListHolder(new ArrayList<>(Arrays.asList(TextDecoder.decode(""))));
                    // In this branch the event is posted before the request starts, which is the
                    // reverse of the not-done branch above.
                    EventBus.getDefault().post(genData);
                    requestExtraPermissions(activity, permissionCallback);
                }
            } else {
                // 如果需要新风格
                if (AppStateUtils.isStyle3Needed(activity)) {
                    LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                    EventBus.getDefault().post(new StringListHolder(new ArrayList<>(Arrays.asList(TextDecoder.decode("")))));
                    disableUmengLog();
                    requestPermissionsOncePerDay(activity, permissionCallback);
                } else {
                    LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                    // The callback ignores its argument and returns null, because the dialog takes
                    // a function that returns a value.
                    FirstStartPermissionStyle3Dialog dialog = new FirstStartPermissionStyle3Dialog(activity, bitmap -> {
                        disableUmengLog();
                        requestExtraPermissions(activity, permissionCallback);
                        StringListHolder genData = new StringListHolder(new ArrayList<>(Arrays.asList(TextDecoder.decode(""))));
                        EventBus.getDefault().post(genData);
                        return null;
                    });
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is appended to the second log argument. A null message is
            // appended as the text "null".
            LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode("") + e.getMessage());
            permissionCallback.askPermissionResult(PermissionCallback.RESULT_DENIED);
            PerformanceTimer.reportPageLoadDetail(false);
            StringListHolder genData = new StringListHolder(new ArrayList<>(Arrays.asList(TextDecoder.decode(""))));
            EventBus.getDefault().post(genData);
        }
    }

    /**
     * 每隔一天再提权限框
     *
     * @param activity           FragmentActivity实例
     * @param permissionCallback PermissionCallback回调
     */
    private static void requestPermissionsOncePerDay(FragmentActivity activity, PermissionCallback permissionCallback) {
        // RESULT_GRANTED is reported only when all three permissions are held. Otherwise a prompt
        // needs strictly more than ONE_DAY_MILLIS since the stored last dialog time. For example,
        // last = 10:00 one day and now = 09:00 the next gives a 23 h gap, so the result is
        // RESULT_RETRY; a gap of exactly 86,400,000 ms also gives RESULT_RETRY.
        RxPermissionChecker checker = new RxPermissionChecker(activity);
        if (checker.isGranted(TextDecoder.decode(""))
                && checker.isGranted(TextDecoder.decode(""))
                && checker.isGranted(TextDecoder.decode(""))) {
            permissionCallback.askPermissionResult(PermissionCallback.RESULT_GRANTED);
        } else {
            long now = System.currentTimeMillis();
            long last = AppStateUtils.getLastDialogTime(activity);
            if (now - last > ONE_DAY_MILLIS) {
                LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                // The prompt time is stored before the request starts, so a dismissed prompt still
                // starts a new 24-hour wait.
                AppStateUtils.setLastDialogTime(activity, now);
                requestExtraPermissions(activity, permissionCallback);
            } else {
                LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
                permissionCallback.askPermissionResult(PermissionCallback.RESULT_RETRY);
            }
        }
        // Reported on every path, including the granted and throttled ones.
        PerformanceTimer.reportPageLoadDetail(true);
    }

    /**
     * 申请核心权限。
     *
     * @param activity           FragmentActivity实例
     * @param permissionCallback PermissionCallback回调
     */
    public static void requestCorePermissions(FragmentActivity activity, PermissionCallback permissionCallback) {
        // Core plus extra groups, which is three permission names.
        requestPermissions(activity, permissionCallback, GROUP_CORE, GROUP_EXTRA);
    }

    /**
     * 申请额外权限。
     *
     * @param activity           FragmentActivity实例
     * @param permissionCallback PermissionCallback回调
     */
    public static void requestExtraPermissions(FragmentActivity activity, PermissionCallback permissionCallback) {
        // All three groups, which is four permission names in core, extra, optional order.
        requestPermissions(activity, permissionCallback, GROUP_CORE, GROUP_EXTRA, GROUP_OPTIONAL);
    }


    /**
     * 未全部授予时申请 GROUP_EXTRA 中的权限
     *
     * @param activity           FragmentActivity实例
     * @param permissionCallback PermissionCallback回调
     */
    public static void requestOptionalPermissions(FragmentActivity activity, PermissionCallback permissionCallback) {
        // Only the two permissions checked here decide whether to prompt. When a prompt is needed,
        // only GROUP_EXTRA's two names are requested.
        RxPermissionChecker checker = new RxPermissionChecker(activity);
        // 权限都已授予时，回调一声，不干其他的
        if (checker.isGranted(TextDecoder.decode(""))
                && checker.isGranted(TextDecoder.decode(""))) {
            permissionCallback.askPermissionResult(PermissionCallback.RESULT_GRANTED);
        } else {
            // 申请所需额外权限
            requestPermissions(activity, permissionCallback, GROUP_EXTRA);
        }


    }

    /**
     * 申请权限。
     *
     * @param activity           FragmentActivity实例
     * @param permissionCallback PermissionCallback回调
     * @param groups             需要申请的权限类型
     * @see #GROUP_CORE
     * @see #GROUP_EXTRA
     * @see #GROUP_OPTIONAL
     */
    public static void requestPermissions(final FragmentActivity activity, final PermissionCallback permissionCallback, final int... groups) {
        // Names are added in the order the groups are given. A group code repeated in the
        // arguments adds its names twice, and no groups gives an empty request array.
        List<String> permissionList = new ArrayList<>();
        for (int group : groups) {
            if (group == GROUP_CORE) {
                permissionList.add(TextDecoder.decode(""));
            } else if (group == GROUP_EXTRA) {
                permissionList.add(TextDecoder.decode(""));
                permissionList.add(TextDecoder.decode(""));
            } else if (group == GROUP_OPTIONAL) {
                permissionList.add(TextDecoder.decode(""));
            }
        }
        // 申请权限
        final RxPermissionChecker checker = new RxPermissionChecker(activity);
        final String[] permission = permissionList.toArray(new String[permissionList.size()]);
        // If the request is granted, the result is RESULT_GRANTED. Otherwise requestAgain runs on
        // the same names: a true from it is reported as RESULT_DENIED and a false as RESULT_RETRY.
        checker.requestAll(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            permissionCallback.askPermissionResult(PermissionCallback.RESULT_GRANTED);
                        } else {
                            checker.requestAgain(activity, permission)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                permissionCallback.askPermissionResult(PermissionCallback.RESULT_DENIED);
                                            } else {
                                                permissionCallback.askPermissionResult(PermissionCallback.RESULT_RETRY);
                                            }
                                        }
                                    });
                        }
                        // Runs after either branch above starts. For every requested name, in
                        // request order, it reports that name's grant state at this moment. The
                        // loop variable hides the outer array of the same name.
                        for (int i = 0; i < permissionList.size(); i++) {
                            String permission = permissionList.get(i);
                            SensorsEventTracker.report((String) getPermissionLabels().get(permission), checker.isGranted(permission) ? TextDecoder.decode("") : TextDecoder.decode(""), TextDecoder.decode(""));
                        }
                    }
                });
    }

    /**
     * 是否不弹权限框
     *
     * @param activity Activity
     * @param start    未使用
     * @return 始终为 false
     */
    public static boolean isPermissionDialogDisabled(Activity activity, boolean start) {
        return false;
    }

    /**
     * The methods in this class send RESULT_GRANTED, RESULT_DENIED or RESULT_RETRY themselves.
     * Dialogs that receive the callback, and the forwarded state in showFirstStartDialog, may pass
     * any int.
     */
    public interface PermissionCallback {
        int RESULT_GRANTED = 1;
        int RESULT_DENIED = 2;
        int RESULT_RETRY = 3;
        int RESULT_ASK_LATER = 4;
        int RESULT_CANCELLED = 5;

        void askPermissionResult(int state);
    }
}
