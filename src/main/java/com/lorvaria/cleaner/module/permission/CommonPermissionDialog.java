package com.lorvaria.cleaner.module.permission;

import androidx.fragment.app.FragmentActivity;

import unnamed.PermissionUtils3;

public class CommonPermissionDialog extends PermissionDialog {
    private final FragmentActivity activity;
    private final PermissionUtils3.PermissionCallback callback;
    private final int[] groups;

    public CommonPermissionDialog(FragmentActivity activity, PermissionUtils3.PermissionCallback callback, int... groups) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.groups = groups;
    }

    @Override
    protected void onAllow() {
        PermissionUtils3.requestPermissions(activity, callback, groups);
    }

    @Override
    protected void onClose() {
        callback.askPermissionResult(PermissionUtils3.PermissionCallback.RESULT_DENIED);
    }
}
