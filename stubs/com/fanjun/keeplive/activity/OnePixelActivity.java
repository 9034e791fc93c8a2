// Stand-in for the KeepLive SDK's one-pixel activity (com.fanjun.keeplive); the stand-in never starts it.
package com.fanjun.keeplive.activity;

import android.app.Activity;

public class OnePixelActivity extends Activity {
}
