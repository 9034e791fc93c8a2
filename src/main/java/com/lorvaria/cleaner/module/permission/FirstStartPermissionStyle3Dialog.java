package com.lorvaria.cleaner.module.permission;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FirstStartPermissionStyle3Dialog extends AlertDialog {

    public FirstStartPermissionStyle3Dialog(FragmentActivity activity, Function1<Object, Unit> onContinue) {
        super(activity);
        setTitle(R.string.permission_dialog_title);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.permission_dialog_allow), (dialog, which) -> onContinue.invoke(null));
    }
}
