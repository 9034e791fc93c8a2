// Stand-in for the ad SDK's InstallReminderManager: remembers downloaded apps whose APK is present but not yet installed.
package com.obraren.sceneadsdk.adcore.installReminder;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstallReminderManager {
    private static final InstallReminderManager INSTANCE = new InstallReminderManager();
    private final Map<String, InstallAppData> pending = new ConcurrentHashMap<>();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    public void scan(InstallAppData data) {
        if (data == null || data.getPackageName() == null) return;
        boolean installed = AppUtils.isAppInstall(SceneAdSdk.getApplication(), data.getPackageName());
        boolean apkPresent = data.getFilePath() != null && new File(data.getFilePath()).isFile();
        if (!installed && apkPresent) {
            pending.put(data.getPackageName(), data);
        } else {
            pending.remove(data.getPackageName());
        }
    }
}
