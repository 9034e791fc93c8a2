// Stand-in for the ad SDK's download-task dialog: a plain dialog with nothing to list.
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;

public class TaskDialog extends Dialog {
    public TaskDialog(Activity activity) {
        super(activity);
    }
}
