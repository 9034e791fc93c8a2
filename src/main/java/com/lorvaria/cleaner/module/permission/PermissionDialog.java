/*
 * Base for the permission dialogs: it shows a fixed layout that back and outside touches cannot
 * cancel, so the user can leave only through one of its two buttons. Each button dismisses the
 * dialog first and then calls onAllow or onClose, which subclasses implement.
 */
package com.lorvaria.cleaner.module.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

abstract class PermissionDialog extends Dialog {

    PermissionDialog(Context context) {
        super(context);
    }

    protected abstract void onAllow();

    protected abstract void onClose();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_permission_allow)).setOnClickListener(v -> {
            // Dismissing before the callback means any request or dialog the subclass starts
            // begins with this dialog already gone.
            dismiss();
            onAllow();
        });
        ((TextView) findViewById(R.id.tv_permission_close)).setOnClickListener(v -> {
            dismiss();
            onClose();
        });
    }
}
