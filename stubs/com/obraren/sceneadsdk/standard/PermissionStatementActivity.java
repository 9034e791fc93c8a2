// Stand-in for the ad SDK's PermissionStatementActivity (the permission-statement page): an empty screen.
package com.obraren.sceneadsdk.standard;

import android.app.Activity;

public class PermissionStatementActivity extends Activity {
}
