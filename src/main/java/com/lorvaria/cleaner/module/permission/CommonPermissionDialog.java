/*
 * Permission dialog that, on allow, requests the permission groups given at construction through
 * AppPermissionUtils with the caller's callback. On close it reports RESULT_DENIED to the same
 * callback directly, without requesting anything.
 */
package com.lorvaria.cleaner.module.permission;

import androidx.fragment.app.FragmentActivity;

import unnamed.AppPermissionUtils;

public class CommonPermissionDialog extends PermissionDialog {
    private final FragmentActivity activity;
    private final AppPermissionUtils.PermissionCallback callback;
    private final int[] groups;

    /**
     * groups is varargs, so a caller may pass none; the array is stored as passed.
     */
    public CommonPermissionDialog(FragmentActivity activity, AppPermissionUtils.PermissionCallback callback, int... groups) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.groups = groups;
    }

    @Override
    protected void onAllow() {
        AppPermissionUtils.requestPermissions(activity, callback, groups);
    }

    @Override
    protected void onClose() {
        callback.askPermissionResult(AppPermissionUtils.PermissionCallback.RESULT_DENIED);
    }
}
