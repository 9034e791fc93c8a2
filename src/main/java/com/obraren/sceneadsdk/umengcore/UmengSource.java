/*
 * Ad source that initialises the Umeng common SDK and push agent. init configures UMConfigure with
 * the app key and secret for a phone device. It copies the SDK's own log switch into Umeng logging
 * and JUTrack debugging, sets the push resource package name, and then marks the source
 * initialised.
 */
package com.obraren.sceneadsdk.umengcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.common.impl.JUTrack;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.TextDecoder;

@Keep
public class UmengSource extends AdSource {

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        // The channel argument is null; the last argument is the push secret taken from
        // SceneAdParams.
        UMConfigure.init(context, sceneAdParams.getUmAppKey(), null, UMConfigure.DEVICE_TYPE_PHONE, sceneAdParams.getUmAppSecret());
        boolean isLog = LogUtils.isLogEnable();
        UMConfigure.setLogEnabled(isLog);
        JUTrack.DEBUG = isLog;

        PushAgent.getInstance(context).setResourcePackageName(sceneAdParams.getAppPackageName());
        initSucceed();
    }

    @Override
    public int getVersionCode() {
        // Fixed version code reported for this source, independent of the Umeng SDK.
        return 1001;
    }

    @Override
    public String getVersionName() {
        return TextDecoder.decode("");
    }

    @Override
    public String getSourceType() {
        return TextDecoder.decode("");
    }
}
