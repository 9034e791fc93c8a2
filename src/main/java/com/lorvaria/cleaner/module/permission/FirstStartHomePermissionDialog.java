/*
 * Permission dialog that requests the core permission set on allow. On close it reports
 * RESULT_ASK_LATER instead of a denial, so the callback receives a postponement rather than a
 * refusal.
 */
package com.lorvaria.cleaner.module.permission;

import androidx.fragment.app.FragmentActivity;

import unnamed.AppPermissionUtils;

public class FirstStartHomePermissionDialog extends PermissionDialog {
    private final FragmentActivity activity;
    private final AppPermissionUtils.PermissionCallback callback;

    public FirstStartHomePermissionDialog(FragmentActivity activity, AppPermissionUtils.PermissionCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onAllow() {
        AppPermissionUtils.requestCorePermissions(activity, callback);
    }

    @Override
    protected void onClose() {
        callback.askPermissionResult(AppPermissionUtils.PermissionCallback.RESULT_ASK_LATER);
    }
}
