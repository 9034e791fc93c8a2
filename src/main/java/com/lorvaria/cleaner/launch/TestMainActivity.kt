/*
 * Test menu screen where each TextView in layout jj opens one cleaner feature, either by starting
 * its activity directly or by building an ARouter route with extras. App management opens only
 * from a permission callback. ARouter HandlerException failures are logged instead of crashing the
 * screen.
 */
package com.lorvaria.cleaner.launch

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.base.utils.LogUtils

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorvaria.cleaner.module.home.appmanager.AppManageActivity
import com.lorvaria.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newantivirus.NewAntivirusActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newcpucooler.NewCpuCoolerActivity
import com.lorvaria.cleaner.module.home.shortvideo.ShortVideoCleanActivity
import com.lorvaria.cleaner.module.home.weixin.WechatCleanActivity
import com.lorvaria.cleaner.utils.PermissionUtils
import com.light.speed.clean.R

import unnamed.AppPermissionUtils
import unnamed.TextDecoder

class TestMainActivity:AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every handler below finds its view with !!, so an id missing from this layout throws
        // NullPointerException here in onCreate.
        setContentView(R.layout.jj)
        //应用管理
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvAppManager)!!.setOnClickListener {
            // AppManageActivity starts only inside the callback, after PermissionUtils finishes
            // its request, so if the callback never runs nothing opens.
            PermissionUtils.getInstance().requestPermissions(this){
                startActivity(Intent(this, AppManageActivity::class.java))
            }
        }
        //图集
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvPhotoAlbum)!!.setOnClickListener {
            startActivity(Intent(this, DuplicatePhotoActivity::class.java))
        }
        //病毒
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvVirus)!!.setOnClickListener {
            startActivity( Intent(this, NewAntivirusActivity::class.java))
        }
        //权限申请弹窗
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvPermission)!!.setOnClickListener {
            // The callback is empty, so this button only runs the permission flow and navigates
            // nowhere.
            AppPermissionUtils.requestExtraPermissions(this) {}
        }
        //微信清理
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvWeChat)!!.setOnClickListener {
            startActivity(Intent(this, WechatCleanActivity::class.java))
        }

        // 短视频清理
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvShortVideo)!!.setOnClickListener {
            startActivity(Intent(this, ShortVideoCleanActivity::class.java))
        }
        //网络测试
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvNetwork)!!.setOnClickListener {
            // The route path, extra keys and string values all come from TextDecoder, and four
            // boolean extras and two string extras are attached before navigation(). Only
            // HandlerException is caught, so any other exception still propagates.
            try { ARouter.getInstance().build(TextDecoder.decode(""))
                .withBoolean(TextDecoder.decode(""),true)
                .withBoolean(TextDecoder.decode(""),false)
                .withBoolean(TextDecoder.decode(""),true)
                .withBoolean(TextDecoder.decode(""),true)
                .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                .navigation() } catch (e: HandlerException) { LogUtils.log(e.message) }
        }
        //省电
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvPowerSaving)!!.setOnClickListener {
            // Power saving and cool down both open NewCpuCoolerActivity with no extras, so the two
            // buttons behave the same.
            startActivity(Intent(this, NewCpuCoolerActivity::class.java))
        }
        //降温
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvCoolDown)!!.setOnClickListener {
            startActivity(Intent(this, NewCpuCoolerActivity::class.java))
        }
        //清理加速
        findViewById<TextView>(com.lorvaria.cleaner.app.R.id.tvBoost)!!.setOnClickListener {
            // Follows the same ARouter pattern as the network test, but attaches one Int extra of
            // 1 and five string extras.
            try { ARouter.getInstance().build(TextDecoder.decode(""))
                .withInt(TextDecoder.decode(""), 1)
                .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                .navigation() } catch (e: HandlerException) { LogUtils.log(e.message) }

        }

    }
}
