package com.lorvaria.cleaner.module.permission;

import androidx.fragment.app.FragmentActivity;

import unnamed.PermissionUtils3;

public class FirstStartHomePermissionDialog extends PermissionDialog {
    private final FragmentActivity activity;
    private final PermissionUtils3.PermissionCallback callback;

    public FirstStartHomePermissionDialog(FragmentActivity activity, PermissionUtils3.PermissionCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onAllow() {
        PermissionUtils3.requestCorePermissions(activity, callback);
    }

    @Override
    protected void onClose() {
        callback.askPermissionResult(PermissionUtils3.PermissionCallback.RESULT_ASK_LATER);
    }
}
