package com.elravo.devicestool.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.elravo.devicestool.R
import com.elravo.devicestool.databinding.ActivityDeviceRetainDialogBinding
import com.obraren.tool.base.activity.AbstractActivity
import unnamed.DeviceAdminManager
import unnamed.PageEventTracker
import unnamed.TextDecoder

class DeviceRetainDialogActivity : AbstractActivity<ActivityDeviceRetainDialogBinding>() {

    companion object {

        @JvmStatic
        fun gotoUninstallDialogActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    DeviceRetainDialogActivity::class.java
                )
            )
        }

    }

    override fun initData() {
    }

    override fun initView() {
        PageEventTracker.track(
            TextDecoder.decode(""),
            TextDecoder.decode(""),
            TextDecoder.decode("")
        )

        try {
            SpanUtils.with(binding.tvContent)
                .append(TextDecoder.decode(""))
                .setForegroundColor(Color.parseColor(TextDecoder.decode("")))
                .append(TextDecoder.decode(""))
                .setForegroundColor(Color.parseColor(TextDecoder.decode("")))
                .create()
        } catch (e: Exception) {
        }

        binding.tvGotoCancel.setOnClickListener {
            PageEventTracker.track(
                TextDecoder.decode(""),
                TextDecoder.decode(""),
                TextDecoder.decode("")
            )
            finish()
        }
        binding.tvGotoUninstall.setOnClickListener {
            PageEventTracker.track(
                TextDecoder.decode(""),
                TextDecoder.decode(""),
                TextDecoder.decode("")
            )
            DeviceAdminManager.removeAdmin(this)
            PermissionUtils.launchAppDetailsSettings()
            finish()
        }
    }

    override fun getBinding(inflater: LayoutInflater): ActivityDeviceRetainDialogBinding {
        return ActivityDeviceRetainDialogBinding.inflate(inflater)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        if (DeviceAdminManager.hasUninstallPermission(this)) {
            setResult(10005)
        }
    }

    override fun onBackPressed() {
        //不可返回
    }

}
