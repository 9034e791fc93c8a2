package com.elravo.devicestool.activity

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.RomUtils
import com.elravo.devicestool.R
import unnamed.AppThreadUtils

class DeviceGuideActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(if (RomUtils.isVivo()) R.layout.layout_finger_toast_v else R.layout.layout_finger_toast)

        initView()
    }

    private fun initView() {
        AppThreadUtils.postMainDelayed({

        }, 3000)
    }

    override fun finish() {
        overridePendingTransition(0, 0)
        super.finish()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        finish()
        return  false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        finish()
        return  false
    }
}
