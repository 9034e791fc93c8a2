// Stand-in for the ad SDK's UploadWorker (usage-time upload): there is no SDK server, so the upload fails.
package com.obraren.sceneadsdk.activityUsageTimeUpload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class UploadWorker extends Worker {
    public UploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.logw(null, "usage time not uploaded: no SDK server " + getInputData().getKeyValueMap());
        return Result.failure();
    }
}
