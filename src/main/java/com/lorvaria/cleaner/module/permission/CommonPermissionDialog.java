package com.lorvaria.cleaner.module.permission;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.R;

import unnamed.PermissionUtils3;

public class CommonPermissionDialog extends AlertDialog {

    public CommonPermissionDialog(FragmentActivity activity, PermissionUtils3.PermissionCallback callback, int... groups) {
        super(activity);
        setTitle(R.string.permission_dialog_title);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.permission_dialog_allow), (dialog, which) -> PermissionUtils3.requestPermissions(activity, callback, groups));
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.permission_dialog_later), (dialog, which) -> callback.askPermissionResult(PermissionUtils3.PermissionCallback.RESULT_DENIED));
    }
}
