// Stand-in for the ad SDK's IConstants: the directory the SDK downloads apps into.
package com.obraren.sceneadsdk.base.common;

import android.os.Environment;

public interface IConstants {
    interface Path {
        String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
