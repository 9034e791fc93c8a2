// Stand-in for the ad SDK's CommonWebViewStyle1Activity (the SDK web page, style 1): an empty screen.
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;

public class CommonWebViewStyle1Activity extends Activity {
}
