// Stand-in for the ad SDK's IConstants: the directory the SDK downloads apps into (as a path, and as a public directory type).
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

public interface IConstants {
    interface Path {
        String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    interface oo0o0Oo {
        String OooO0o0 = Environment.DIRECTORY_DOWNLOADS;
    }
}
