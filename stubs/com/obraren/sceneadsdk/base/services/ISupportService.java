// Stand-in for the ad SDK's support-module service; its EmptyService (module not installed) opens nothing.
package com.obraren.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public interface ISupportService {
    void launchIdiomAnswer(Context context, Intent intent);

    void showSignInDialog(String param, SceneAdPath adPath);

    void showZjtxNewUserDialog(String param);

    void openWheel(Context context, Intent intent);

    void openSignFuliActivity(Context context, Intent intent);

    void launchWithdrawActivity(Context context);

    class EmptyService implements ISupportService {
        @Override
        public void launchIdiomAnswer(Context context, Intent intent) {
        }

        @Override
        public void showSignInDialog(String param, SceneAdPath adPath) {
        }

        @Override
        public void showZjtxNewUserDialog(String param) {
        }

        @Override
        public void openWheel(Context context, Intent intent) {
        }

        @Override
        public void openSignFuliActivity(Context context, Intent intent) {
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }
    }
}
