// Stand-in for the ad SDK's ConfirmDownloadActivity (the download-confirm page): an empty screen.
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.view;

import android.app.Activity;

public class ConfirmDownloadActivity extends Activity {
}
