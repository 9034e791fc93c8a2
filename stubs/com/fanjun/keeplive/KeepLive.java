// Stand-in for the KeepLive SDK (com.fanjun.keeplive): keep-alive work is accepted and not started.
package com.fanjun.keeplive;

import android.app.Application;

import com.fanjun.keeplive.config.ForegroundNotification;

public class KeepLive {
    public enum RunMode { ROGUE }

    public static void startWork(Application application, RunMode runMode, ForegroundNotification notification, Object keepLiveService) {}
}
