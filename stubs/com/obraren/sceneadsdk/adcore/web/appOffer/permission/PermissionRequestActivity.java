// Stand-in for the ad SDK's PermissionRequestActivity: asks for runtime permissions from a bare activity and reports the result.
package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {
    private static String[] pendingPermissions;
    private static PermissionCallback pendingCallback;

    public static void request(Context context, String[] permissions, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(true, false);
            return;
        }
        pendingPermissions = permissions;
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingPermissions == null) {
            finish();
            return;
        }
        requestPermissions(pendingPermissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        boolean dontAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                dontAskAgain |= !shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        pendingPermissions = null;
        if (callback != null) callback.onResult(granted, dontAskAgain);
        finish();
    }

    public interface PermissionCallback {
        void onResult(Boolean granted, Boolean dontAskAgain);
    }
}
