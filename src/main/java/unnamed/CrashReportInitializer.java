/*
 * Sets up the crash reporter singleton from an app context and keeps it in step with an enabled
 * flag in the default shared preferences. install creates an instance, registers it as a
 * preference listener and reads the flag, which defaults to true. If the flag is on, it configures
 * the reporter with a report URI, notification interaction mode, notification resource bundle and
 * application context, then enables it. Later changes to the flag either rerun that setup or
 * disable the reporter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obraren.tool.statistics.R;
import com.obraren.tool.statistics.internal.crashreport.ReportingInteractionMode;

/**
 *  安装CrashReport的控制类
 */
public class CrashReportInitializer implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 *  日志标签
	 */
	public static final String TAG = TextDecoder.decode("");

	/**
	 *  通知图标对应的键
	 */
	public static final String KEY_ICON = TextDecoder.decode("");

	/**
	 *  通知栏提示文字对应的键
	 */
	public static final String KEY_TICKER_TEXT = TextDecoder.decode("");

	/**
	 *  报告出现异常时，在Notification中显示的通知标题
	 */
	public static final String KEY_TITLE = TextDecoder.decode("");

	/**
	 *  报告出现异常时，在Notification中显示的通知内容
	 */
	public static final String KEY_TEXT = TextDecoder.decode("");

	/**
	 *  报告出现异常时显示的对话框中的图标
	 */
	public static final String KEY_DIALOG_ICON = TextDecoder.decode("");

	/**
	 *  报告出现异常时显示的对话框的标题
	 */
	public static final String KEY_DIALOG_TITLE = TextDecoder.decode("");

	/**
	 *  报告出现异常时显示的对话框的内容
	 */
	public static final String KEY_DIALOG_TEXT = TextDecoder.decode("");

	public static final String SETTINGS_PATH = TextDecoder.decode("");

	public static final String EMAIL_PARAM = TextDecoder.decode("");

	public static final String LOG_FILE = TextDecoder.decode("");

	/**
	 *  是否启用上报的偏好设置键
	 */
	private static final String PREF_ENABLED = TextDecoder.decode("");

	/**
	 * Set by attach before setupReporter runs, which dereferences it, so setup must not be called
	 * before attach.
	 */
	private Context appContext = null;
    /**
	 *  默认的SharedPreferences
	 */
    public SharedPreferences preferences = null;
    
    /**
     * Pushes every reporter setting before enable(). Runs both at install and each time the
     * enabled flag is switched back on.
     */
    private void setupReporter() {
        LogHelper.debug(TAG, TextDecoder.decode("")+appContext.getPackageName()+TextDecoder.decode(""));
        CrashReporter crashReporter = CrashReporter.getInstance();
        crashReporter.setReportUri(getReportUri());
        crashReporter.setInteractionMode(getInteractionMode());
        crashReporter.setNotificationBundle(buildNotificationBundle());
        crashReporter.setContext(appContext.getApplicationContext());
        crashReporter.enable();
    }
    

    /**
	 *  安装Crash上报
	 *
	 * @param context 应用的Context
	 */
    public static void install(Context context) {
		CrashReportInitializer t = new CrashReportInitializer();
		t.attach(context);
    }

    private void attach(Context appContext) {
		this.appContext = appContext;
		// The listener is registered before the first read, so any later change of the enabled key
		// reaches onSharedPreferenceChanged.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
		this.preferences.registerOnSharedPreferenceChangeListener(this);
		boolean enabled = false;
		// A missing key reads as true. A stored value of another type makes getBoolean throw,
		// which leaves enabled false and skips setup.
		try {
			enabled = this.preferences.getBoolean(PREF_ENABLED, true);
		} catch (Exception e) {
		}
		if (enabled) {
			setupReporter();
		} else {
			LogHelper.debug(TAG, TextDecoder.decode("")+appContext.getPackageName()+TextDecoder.decode(""));
		}
	}

    /**
	 *  构建Notification的视觉属性 
     * 例如：icon、标题和内容等
     *
     * @return Notification所需要的所有元素
     */
    public Bundle buildNotificationBundle(){
        Bundle notification = new Bundle();
        // Values are resource ids, not text: system drawables for the two icons and app string
        // resources for the ticker, titles and texts.
        notification.putInt(KEY_ICON, android.R.drawable.stat_notify_error);
        notification.putInt(KEY_TICKER_TEXT, R.string.crash_notif_ticker_text);
        notification.putInt(KEY_TITLE, R.string.crash_notif_title);
        notification.putInt(KEY_TEXT, R.string.crash_notif_text);
        notification.putInt(KEY_DIALOG_ICON, android.R.drawable.ic_dialog_info);
        notification.putInt(KEY_DIALOG_TITLE, R.string.crash_dialog_title);
        notification.putInt(KEY_DIALOG_TEXT, R.string.crash_dialog_text);
        return notification;
    }

    /**
     * 拼接报告URL使用的服务器路径
     */
    public String getServerPath(){
        return TextDecoder.decode("");
    }
    
    /**
     *  配置接收Crash上报报告的URL
     *
     * @return 报告的URL
     */
    public Uri getReportUri(){
        // The server path is placed between a fixed prefix and suffix, so overriding getServerPath
        // changes only the middle of the URI.
        return Uri.parse(TextDecoder.decode("")+getServerPath()+TextDecoder.decode(""));
    }

    /**
	 *  这个方法应该返回报告记录响应的模式
	 *
	 * @return 报告的交互模式
	 */
    public ReportingInteractionMode getInteractionMode(){
        // Always notification mode, which pairs with the notification bundle built above.
        return ReportingInteractionMode.NOTIFICATION;
    }

    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Changes to any other preference key are ignored.
		if (PREF_ENABLED.equals(key)) {
			Boolean enabled = Boolean.FALSE;
			try {
				// Reads through the stored field, not the passed instance. A read failure leaves
				// enabled false, which disables the reporter.
				enabled = this.preferences.getBoolean(PREF_ENABLED, true);
			} catch (Exception e) {
			}
			if (enabled) {
				// Switching the flag on reconfigures and re-enables the reporter. Switching it off
				// only disables the singleton.
				setupReporter();
			} else {
				CrashReporter.getInstance().disable();
			}
		}
	}

}
