/*
 * Wraps the ad SDK's AdWorker so that loading is skipped whenever AppUtils reports ads disabled
 * for the application, and so that the SDK only ever holds a ProxyAdListener. Every constructor
 * ends by passing its listener, or null, to setAdListener, which wraps it in a new proxy and
 * stores that proxy in proxyListener. The proxy forwards each callback to the wrapped listener and
 * drops the callback when there is none, so callers may pass no listener at all.
 */
package com.lorvaria.cleaner.view;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.lorvaria.base.CommonApp;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.AppUtils;

public class AutoHandleAdWorker extends AdWorker{

    /**
     * Replaced on every setAdListener call; it wraps whatever listener was passed last, which may
     * be null.
     */
    public ProxyAdListener proxyListener;

    public AutoHandleAdWorker(Activity activity, String posId) {
        super(activity, new SceneAdRequest(posId));
        // Installs a proxy with no target, so SDK callbacks reach an object that simply ignores
        // them.
        setAdListener(null);
    }

    public AutoHandleAdWorker(Activity activity, String posId, AdWorkerParams mAdWorkerParams) {
        super(activity, new SceneAdRequest(posId), mAdWorkerParams);
        setAdListener(null);
    }

    public AutoHandleAdWorker(Activity activity, String posId, AdWorkerParams mAdWorkerParams, IAdListener iAdListener) {
        super(activity, new SceneAdRequest(posId), mAdWorkerParams, iAdListener);
        // The listener handed to super is replaced here by a proxy wrapping it, so the SDK ends up
        // holding the proxy rather than the raw listener.
        setAdListener(iAdListener);
    }


    @Override
    public void load() {
        // When ads are disabled, super.load is never reached, so no load callback follows from
        // this call.
        if(!AppUtils.isAdDisabled(CommonApp.getInstance().getApplication())) {
            super.load();
        }
    }

    @Override
    public void setAdListener(IAdListener iAdListener) {
        proxyListener = new ProxyAdListener(iAdListener);
        super.setAdListener(proxyListener);
    }

    @Override
    public void show(Activity activity) {
        super.show(activity);
    }

    public static class ProxyAdListener implements IAdListener {

        /**
         * May be null; each callback below checks it before forwarding.
         */
        private final IAdListener iAdListener;

        public ProxyAdListener(IAdListener iAdListener) {
            this.iAdListener = iAdListener;
        }

        @Override
        public void onAdClicked() {
            if(iAdListener != null) {
                iAdListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if(iAdListener != null) {
                iAdListener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(@Nullable String s) {
            if(iAdListener != null) {
                iAdListener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if(iAdListener != null) {
                iAdListener.onAdLoaded();
            }
        }

        @Override
        public void onAdShowFailed() {
            if(iAdListener != null) {
                iAdListener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if(iAdListener != null) {
                iAdListener.onAdShowed();
            }
        }

        @Override
        public void onRewardFinish() {
            if(iAdListener != null) {
                iAdListener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if(iAdListener != null) {
                iAdListener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if(iAdListener != null) {
                iAdListener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if(iAdListener != null) {
                iAdListener.onVideoFinish();
            }
        }
    }

}
