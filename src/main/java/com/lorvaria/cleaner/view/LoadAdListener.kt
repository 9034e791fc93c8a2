package com.lorvaria.cleaner.view

import android.app.Activity
import android.view.View
import com.lorvaria.cleaner.R
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener

// 短视频清理结果页广告回调：加载失败时收起广告位
class LoadAdListener(private val activity: Activity, private val resultView: ShortCleanResultView) : SimpleAdListener() {
    override fun onAdFailed(message: String?) {
        resultView.findViewById<View>(R.id.ad_layout)?.visibility = View.GONE
    }
}
