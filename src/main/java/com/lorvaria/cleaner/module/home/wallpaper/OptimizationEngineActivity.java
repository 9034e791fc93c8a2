/*
 * A routed, short-lived activity that injects its source extra, asks for permissions and then
 * either starts the live wallpaper flow or shows a toast. It finishes once the started flow
 * returns a result, and records an event if the wallpaper was set.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;

import unnamed.SensorsEventTracker;
import unnamed.AppPermissionUtils;
import unnamed.TextDecoder;
import unnamed.WallpaperUtils;

@Route(path = "/boost/OptimizationEngineActivity")
public class OptimizationEngineActivity extends AppCompatActivity {

    private static final int REQUEST_CODE_SET_WALLPAPER = 1000;

    /**
     * Filled by ARouter injection in onCreate; keeps this default when no extra is given.
     */
    @Autowired
    public String source = TextDecoder.decode("");

    /**
     * A choice of 1 records source as the wallpaper name and starts the wallpaper flow for a
     * result; any other value shows a toast and leaves the activity open.
     */
    private void onChoice(int choice) {
        if (choice == 1) {
            WallpaperUtils.wallpaperName = source;
            WallpaperUtils.startLiveWallpaper(this, REQUEST_CODE_SET_WALLPAPER);
        } else {
            ToastUtils.showShort(TextDecoder.decode(""));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
            if (WallpaperUtils.isResetWallpaperSet(OptimizationEngineActivity.this)) {
                SensorsEventTracker.track(TextDecoder.decode(""), WallpaperUtils.wallpaperName);
            }
        }
        // Finishes on any result, whether or not the request code matched or the wallpaper was
        // set.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the permission request so that onChoice sees the injected
        // source.
        ARouter.getInstance().inject(this);
        AppPermissionUtils.requestPermissions(this, this::onChoice, 1);
    }
}
