// Stand-in for the ad SDK's BqGameActivity (the mini-game page): an empty screen.
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.app.Activity;

public class BqGameActivity extends Activity {
}
