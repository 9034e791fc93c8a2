/*
 * The app list comes from BoostManager through a main-thread Handler and is stored in a
 * QuickenModel ViewModel, so it survives activity recreation. The first list that arrives starts
 * the chain of views, and a recreated activity that already holds a list starts the chain from
 * onCreate. The apps are killed between the scan and boosting steps, and the finish panel gets
 * fixed title and subtitle strings. onDestroy removes the handler.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.widget.AnimationFinishView
import com.lorvaria.cleaner.widget.BaseCustomTitleBar
import com.lorvaria.cleaner.widget.BoostScanView
import com.lorvaria.cleaner.widget.BoostingView
import unnamed.BoostManager

// 一键加速：扫描、加速、完成三段动画
class NewQuickenActivity : AppCompatActivity() {
    private val handler = object : Handler(Looper.getMainLooper()) {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            // Looked up on each message; the provider returns the same instance for this activity,
            // so the value set here is what onCreate and startAnimations read.
            val model = ViewModelProvider(this@NewQuickenActivity).get(QuickenModel::class.java)
            // The null check means only the first list counts; any later list message is ignored.
            if ((msg.what == 30101 || msg.what == 30102) && model.appList.value == null) {
                model.appList.value = msg.obj as ArrayList<BoostAppInfo>
                startAnimations(model)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_quicken)
        findViewById<BaseCustomTitleBar>(R.id.quicken_title_bar).setOnBackClickListener { finish() }
        BoostManager.getInstance(this).addHandler(handler)
        // A new scan is started even when the model already holds a list, but its result is then
        // dropped by the null check in the handler.
        BoostManager.getInstance(this).startScan()
        val model = ViewModelProvider(this).get(QuickenModel::class.java)
        // A list kept from before recreation restarts the chain from the scan step.
        if (model.appList.value != null) {
            startAnimations(model)
        }
    }

    private fun startAnimations(model: QuickenModel) {
        val scanView = findViewById<BoostScanView>(R.id.boost_scan_view)
        val boostingView = findViewById<BoostingView>(R.id.boosting_view)
        val finishView = findViewById<AnimationFinishView>(R.id.animation_finish_view)
        // Each step runs in the previous step's completion callback, so the kill happens only
        // after the scan animation ends, and the result appears only after boosting ends.
        scanView.startScan {
            scanView.visibility = View.GONE
            boostingView.visibility = View.VISIBLE
            // The list is read from the model at this point, so it is the one stored by the first
            // list message.
            BoostManager.getInstance(this).killApps(model.appList.value, false)
            boostingView.startBoost {
                boostingView.visibility = View.GONE
                finishView.visibility = View.VISIBLE
                finishView.showResult({}, getString(R.string.quicken_finish_title), getString(R.string.quicken_finish_sub_title), false)
            }
        }
    }

    override fun onDestroy() {
        BoostManager.getInstance(this).removeHandler(handler)
        super.onDestroy()
    }
}
