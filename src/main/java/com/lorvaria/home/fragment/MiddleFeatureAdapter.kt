package com.lorvaria.home.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvaria.home.R
import unnamed.MiddleFeatureItem

class MiddleFeatureAdapter(layoutResId: Int, data: List<MiddleFeatureItem>) :
    BaseQuickAdapter<MiddleFeatureItem, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MiddleFeatureItem) {
        helper.setText(R.id.tv_title, item.eventName).setText(R.id.tv_msg, item.msg ?: "").setImageResource(R.id.iv_icon, item.icon)
    }
}
