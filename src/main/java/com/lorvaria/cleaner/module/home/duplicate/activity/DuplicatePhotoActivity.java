/*
 * Feature page that scans two picture directories for duplicate photos. One ScanTask runs per
 * directory, and this activity is the listener for both. Each callback moves its update to the UI
 * thread, appends found files and groups to one shared list, and sums counts and sizes across both
 * scans.
 */
package com.lorvaria.cleaner.module.home.duplicate.activity;

import android.os.Bundle;
import android.os.Environment;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

import unnamed.FileSizeFormatter;
import unnamed.ScanTask;
import unnamed.StorageDirs;

public class DuplicatePhotoActivity extends FeatureActivity implements ScanTask.Listener {
    /**
     * Collects lines from both scans in arrival order; each update shows the whole text so far.
     */
    private final StringBuilder found = new StringBuilder();
    /**
     * Running totals for both scans; they are changed only inside runOnUiThread.
     */
    private int photoCount;
    private long photoSize;

    @Override
    protected int titleRes() {
        return R.string.duplicate_photo_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvStatus.setText(R.string.junk_clean_scanning);
        // The public DCIM folder and StorageDirs.PICTURE_DIR are each scanned by a separate task.
        for (String dir : new String[]{Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), StorageDirs.PICTURE_DIR}) {
            new ScanTask(this, this).execute(dir);
        }
    }

    @Override
    public void onFileFound(String path, long size) {
        // runOnUiThread lets scan callbacks from any thread update views safely.
        runOnUiThread(() -> tvList.setText(found.append(path).append('\n')));
    }

    @Override
    public void onDirectoryScanned(String path, int counter) {
        runOnUiThread(() -> tvStatus.setText(path));
    }

    @Override
    public void onProgress(double progress) {
        // progress is a fraction; multiplying by 100 and casting truncates, so 0.256 shows as 25.
        runOnUiThread(() -> tvStatus.setText(getString(R.string.duplicate_photo_progress, (int) (progress * 100))));
    }

    @Override
    public void onGroupFound(ScanTask.PhotoGroup group) {
        runOnUiThread(() -> tvList.setText(found.append(group.getTitle()).append('\n')));
    }

    @Override
    public void onTotalUpdated(int count, long totalSize) {
        runOnUiThread(() -> {
            // Adds each update to the totals. Updates of 3 photos and 1000 bytes, then 2 and 500,
            // show 5 photos and 1500 bytes.
            photoCount += count;
            photoSize += totalSize;
            tvStatus.setText(getString(R.string.duplicate_photo_found, photoCount, FileSizeFormatter.formatSize(photoSize)));
        });
    }
}
