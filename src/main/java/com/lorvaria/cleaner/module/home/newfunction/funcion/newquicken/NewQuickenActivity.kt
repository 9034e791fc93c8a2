package com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.widget.AnimationFinishView
import com.lorvaria.cleaner.widget.BaseCustomTitleBar
import com.lorvaria.cleaner.widget.BoostScanView
import com.lorvaria.cleaner.widget.BoostingView

// 一键加速：扫描、加速、完成三段动画
class NewQuickenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_quicken)
        findViewById<BaseCustomTitleBar>(R.id.quicken_title_bar).setOnBackClickListener { finish() }
        val scanView = findViewById<BoostScanView>(R.id.boost_scan_view)
        val boostingView = findViewById<BoostingView>(R.id.boosting_view)
        val finishView = findViewById<AnimationFinishView>(R.id.animation_finish_view)
        scanView.startScan {
            scanView.visibility = View.GONE
            boostingView.visibility = View.VISIBLE
            boostingView.startBoost {
                boostingView.visibility = View.GONE
                finishView.visibility = View.VISIBLE
                finishView.showResult({}, getString(R.string.quicken_finish_title), getString(R.string.quicken_finish_sub_title), false)
            }
        }
    }
}
