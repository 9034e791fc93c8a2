// Stand-in for the ad SDK's CommonWebViewActivity (the SDK web page): an empty screen.
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;

public class CommonWebViewActivity extends Activity {
}
