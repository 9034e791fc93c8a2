/*
 * Scans for junk through the shared FileCleanerManager, collects the paths and sizes it finds, and
 * deletes them when asked. onCreate lists the category names from JunkCleanHelper, registers a
 * main-thread Handler and starts the cleanup. Each search message adds a batch of path-to-size
 * entries. A finish or nothing message shows the coloured total and reveals the button, and a
 * delete success message shows the freed amount and resets what was collected. onDestroy detaches
 * the handler.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;
import com.lorvaria.cleaner.module.home.junkclean.bean.JunkCleanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.FileCleanerManager;
import unnamed.FileSizeFormatter;
import unnamed.JunkCleanHelper;
import unnamed.LastActionTimes;
import unnamed.TextDecoder;

public class NewJunkCleanActivity extends FeatureActivity {
    /**
     * Paths from every search batch in arrival order; a path reported in two batches is kept
     * twice.
     */
    private final List<String> junkPaths = new ArrayList<>();
    /**
     * Running sum of the batch sizes, kept in step with junkPaths; both are reset only on
     * DELETE_SUCCESS.
     */
    private long junkSize;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onScanMessage(msg);
        }
    };

    @Override
    protected int titleRes() {
        return R.string.junk_clean_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder names = new StringBuilder();
        for (JunkCleanInfo info : JunkCleanHelper.buildCleanItems(this)) {
            names.append(info.getName()).append('\n');
        }
        tvList.setText(names);
        tvStatus.setText(R.string.junk_clean_scanning);
        btAction.setText(R.string.junk_clean_button);
        // A copy of the path list is passed, so later batches or the clear on success cannot
        // change the list being deleted.
        btAction.setOnClickListener(v -> FileCleanerManager.getInstance().requestDelete(new ArrayList<>(junkPaths), ""));
        // Registered before startCleanup so that messages from the scan it starts have a receiver.
        FileCleanerManager.getInstance().addHandler(handler);
        FileCleanerManager.getInstance().startCleanup();
    }

    @SuppressWarnings("unchecked")
    private void onScanMessage(Message msg) {
        switch (msg.what) {
            case FileCleanerManager.SEARCHED_CACHE:
            case FileCleanerManager.SEARCHED_APK:
            case FileCleanerManager.SEARCHED_THUMBNAIL:
            case FileCleanerManager.SEARCHED_LOG:
                // Each batch maps a path to its size; for example {a: 40, b: 60} added to a total
                // of 100 gives 200 and two more paths.
                for (Map.Entry<String, Long> entry : ((Map<String, Long>) msg.obj).entrySet()) {
                    junkPaths.add(entry.getKey());
                    junkSize += entry.getValue();
                }
                break;
            case FileCleanerManager.SCAN_FINISHED:
            // NOTHING is shown the same way as a finished scan, so with no batches received the
            // total reads as 0.
            case FileCleanerManager.NOTHING:
                tvStatus.setText(getString(R.string.junk_clean_found, FileSizeFormatter.formatSize(junkSize)));
                // The colour level comes from the collected size, so it changes with how much was
                // found.
                tvStatus.setTextColor(JunkCleanHelper.getLevelColor(getResources(), junkSize));
                btAction.setVisibility(View.VISIBLE);
                break;
            case FileCleanerManager.DELETE_SUCCESS:
                LastActionTimes.getInstance().setJunkCleanTime(System.currentTimeMillis());
                tvStatus.setText(getString(R.string.junk_clean_done, FileSizeFormatter.formatSize(msg.getData().getLong(TextDecoder.decode("")))));
                // Passing 0 sets the colour to the level for an empty result after deletion.
                tvStatus.setTextColor(JunkCleanHelper.getLevelColor(getResources(), 0));
                btAction.setVisibility(View.GONE);
                // Both are cleared so the activity no longer holds paths and a size that were
                // already handed off for deletion.
                junkPaths.clear();
                junkSize = 0;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        FileCleanerManager.getInstance().detachHandler(handler);
        super.onDestroy();
    }
}
