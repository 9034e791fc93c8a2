/*
 * Runs a scan-then-kill flow through the shared BoostManager and reports it on the status, list
 * and action views inherited from FeatureActivity. onCreate registers a main-thread Handler and
 * then starts the scan. A list message (30101 or 30102) replaces the app list, prints the names
 * and reveals the button, and the button asks BoostManager to kill that list. A 30202 message
 * shows progress from arg1, and 30201 records the action time and shows the summed memory of the
 * list. onDestroy removes the handler from the manager.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

import unnamed.BoostManager;
import unnamed.FileSizeFormatter;
import unnamed.LastActionTimes;

public class NewCpuCoolerActivity extends FeatureActivity {
    /**
     * Starts empty and is replaced wholesale, never merged, by each list message; the button and
     * the 30201 total both use whichever list arrived last.
     */
    private ArrayList<BoostAppInfo> apps = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Both codes are handled the same way, and the cast relies on the sender putting an
            // ArrayList of BoostAppInfo in obj.
            if (msg.what == 30101 || msg.what == 30102) {
                apps = (ArrayList<BoostAppInfo>) msg.obj;
                StringBuilder names = new StringBuilder();
                for (BoostAppInfo app : apps) {
                    names.append(app.getAppName()).append('\n');
                }
                tvList.setText(names);
                tvStatus.setText(getString(R.string.cpu_cooler_found, apps.size()));
                btAction.setVisibility(View.VISIBLE);
            } else if (msg.what == 30202) {
                tvStatus.setText(getString(R.string.cpu_cooler_cooling, msg.arg1));
            } else if (msg.what == 30201) {
                LastActionTimes.getInstance().setCpuCoolerTime(System.currentTimeMillis());
                // Sums getMemorySize over the last list received; for example apps reporting 100
                // and 250 give 350, which FileSizeFormatter turns into text.
                long released = 0;
                for (BoostAppInfo app : apps) {
                    released += app.getMemorySize();
                }
                tvStatus.setText(getString(R.string.cpu_cooler_done, FileSizeFormatter.formatSize(released)));
                tvList.setText("");
                btAction.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int titleRes() {
        return R.string.cpu_cooler_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvStatus.setText(R.string.junk_clean_scanning);
        btAction.setText(R.string.cpu_cooler_button);
        // The field is read when the button is clicked, so the kill uses the latest list, not the
        // one present when the listener was set.
        btAction.setOnClickListener(v -> BoostManager.getInstance(this).killApps(apps, false));
        // The handler is added before startScan so that messages from the scan it starts have a
        // receiver.
        BoostManager.getInstance(this).addHandler(handler);
        BoostManager.getInstance(this).startScan();
    }

    @Override
    protected void onDestroy() {
        BoostManager.getInstance(this).removeHandler(handler);
        super.onDestroy();
    }
}
