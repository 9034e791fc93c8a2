/*
 * Permission dialog that requests nothing itself and only reports the choice, true for allow and
 * false for close, leaving any request to the onResult callback.
 */
package com.lorvaria.cleaner.module.permission;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FirstStartPermissionStyle3Dialog extends PermissionDialog {
    private final Function1<Boolean, Unit> onResult;

    public FirstStartPermissionStyle3Dialog(FragmentActivity activity, Function1<Boolean, Unit> onResult) {
        super(activity);
        this.onResult = onResult;
    }

    @Override
    protected void onAllow() {
        onResult.invoke(true);
    }

    @Override
    protected void onClose() {
        onResult.invoke(false);
    }
}
