/*
 * Shows the result screen after a clean: it inflates its layout, keeps references to the child
 * views, and fills them with either the cleaned size or a message about the recent clean. Callers
 * set fileSize and lastCleanTime, then call updateCleanResult to report the size and pick the
 * display. loadAd stores the Activity that the close button later finishes, and creates one ad
 * worker that renders into adLayout until destroyAd releases it. The ad button forwards its click
 * to the ad container, and showNewsList adds a news list fragment into the layout_news container.
 */
package com.lorvaria.cleaner.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager

import com.lorvaria.base.view.DelayClickListener
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.resultpage.ResultPageActivity
import com.quavafen.baidu.fragment.BaiduNewsListFragment
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import unnamed.AdClickHelper
import unnamed.AdRenderer
import unnamed.AppStateUtils
import unnamed.FileSizeFormatter
import unnamed.TextDecoder
import unnamed.TextViewUtils

class ShortCleanResultView : FrameLayout {
    private var tvCleanTip: TextView? = null
    private var tvCleanNumber: TextView? = null
    private var tvCleanUnit: TextView? = null
    private var tvCleanRecentTip: TextView? = null
    private var tvCleanRecent: TextView? = null
    private var adIconIv: ImageView? = null
    private var adImageIv: ImageView? = null
    private var adTextTv: TextView? = null
    private var adTitleTv: TextView? = null
    private var adSourceIv: ImageView? = null
    private var adLayout: RelativeLayout? = null
    private var adBtn: TextView? = null
    /**
     * Milliseconds, compared with System.currentTimeMillis(); zero or below means there was no
     * earlier clean, which selects the large number display in updateCleanResult.
     */
    var lastCleanTime = 0L
    /**
     * Only values above zero are reported to AppStateUtils and shown as a size.
     */
    var fileSize = 0L
    var operationAfterCompletion = 0
    /**
     * Set by loadAd; until then the close button does nothing, because finish is called through a
     * null-safe reference.
     */
    var activity: Activity? = null
    private var adWorker: AdWorker? = null
    /**
     * Only stored and read through setOnekeyClean and isOnekeyClean; nothing in this view acts on
     * it.
     */
    private var onekeyClean = false
    private var ctlOld: ConstraintLayout? = null
    private var adSpecialLayout: LinearLayout? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        inflateViews()
    }

    private fun inflateViews() {
        // Inflating with this view as the root attaches the layout, so each lookup below searches
        // this view's own tree.
        val contentView = inflate(context, R.layout.layout_short_video_clean_result, this)
        contentView?.run {
            tvCleanTip = findViewById(R.id.tv_clean_tip)
            tvCleanNumber = findViewById(R.id.tv_clean_number)
            TextViewUtils.applyDinAlternateBold(tvCleanNumber)
            tvCleanUnit = findViewById(R.id.tv_clean_unit)
            tvCleanRecentTip = findViewById(R.id.tv_clean_recent_tip)
            tvCleanRecent = findViewById(R.id.tv_clean_recent)
            adIconIv = findViewById(R.id.ad_icon_iv)
            adImageIv = findViewById(R.id.ad_image_iv)
            adTextTv = findViewById(R.id.ad_text_tv)
            adTitleTv = findViewById(R.id.ad_title_tv)
            adSourceIv = findViewById(R.id.iv_ad_source)
            TextViewUtils.setStroke1(adTitleTv)
            adLayout = findViewById(R.id.ad_layout)
            adBtn = findViewById(R.id.ad_btn)
            adSpecialLayout = findViewById(R.id.ad_special_layout)
            ctlOld = findViewById(R.id.ctl_old)
            // The button does not handle the ad itself; it passes the container that the ad was
            // rendered into to AdClickHelper.
            adBtn?.setOnClickListener(object : DelayClickListener() {
                override fun onDelayClick(v: View) {
                    AdClickHelper.performAdClick(adLayout)
                }
            })
            findViewById<View>(R.id.btn_close).setOnClickListener(object : DelayClickListener() {
                override fun onDelayClick(v: View) {
                    activity?.finish()
                }
            })
        }
    }

    fun showNewsList(fragmentManager: FragmentManager) {
        // commitAllowingStateLoss lets the add go through even after the host's state is saved, at
        // the cost of that fragment state possibly being lost.
        fragmentManager.beginTransaction()
                .add(R.id.layout_news, BaiduNewsListFragment(), TextDecoder.decode(""))
                .commitAllowingStateLoss()
    }

    fun updateCleanResult() {
        // Reporting runs on every call before any display choice, so calling this twice reports
        // the same size twice.
        if (fileSize > 0) {
            AppStateUtils.onSizeCleaned(fileSize)
        }
        // A positive size with no earlier clean shows the number and unit views and yields the
        // formatted pair; every other case shows the recent line and yields null.
        val cleanSize = if (fileSize > 0 && lastCleanTime <= 0) {
            tvCleanTip!!.visibility = View.VISIBLE
            tvCleanNumber!!.visibility = View.VISIBLE
            tvCleanUnit!!.visibility = View.VISIBLE
            // The result is indexed below as [0] for the number text and [1] for the unit text.
            FileSizeFormatter.formatSize(fileSize, 1)
        } else {
            tvCleanRecentTip!!.visibility = View.VISIBLE
            tvCleanRecent!!.visibility = View.VISIBLE
            if (fileSize > 0) {
                val cleanSize1 = FileSizeFormatter.formatSize(fileSize, 1)
                val recentTime: String
                if (lastCleanTime > 0) {
                    // Example: a clean 150000 ms ago gives 150 s, so 2 min and 30 s; exactly 60 s
                    // stays in the seconds branch.
                    val diffSeconds = (System.currentTimeMillis() - lastCleanTime) / 1000
                    recentTime = if (diffSeconds > 60) {
                        val min = diffSeconds / 60
                        // A zero remainder drops the seconds part, so 120 s shows only the
                        // minutes.
                        val sec = diffSeconds % 60
                        "${min}${if (sec != 0L) "${sec}${TextDecoder.decode("")}" else TextDecoder.decode("")}"
                    } else {
                        "${diffSeconds}${TextDecoder.decode("")}"
                    }
                } else {
                    recentTime = ""
                }
                // Joins the elapsed time, a fixed text piece, and the formatted number and unit.
                tvCleanRecent!!.text = "${recentTime}${TextDecoder.decode("")}${cleanSize1[0]}${cleanSize1[1]}"
            } else {
                // With no positive size, only fixed text is shown and the size is left out.
                tvCleanRecent!!.text = TextDecoder.decode("")
            }
            // The null result makes the let below skip the number and unit views.
            null
        }

        cleanSize?.let {
            tvCleanNumber!!.text = it[0]
            tvCleanUnit!!.text = it[1]
        }

        onRefreshed()
    }

    private fun onRefreshed() {}

    fun isOnekeyClean() = onekeyClean

    /**
     * Because of the null check, later calls only replace the stored activity; the ad loads once
     * until destroyAd clears the worker.
     */
    fun loadAd(activity: Activity) {
        this.activity = activity
        if (adWorker == null) {
            val params = AdWorkerParams()
            params.bannerContainer = adLayout
            // Every ad of custom style is drawn by an AdRenderer built from the given context and
            // parent view; the type and ad arguments are not used.
            params.setCusStyleRenderFactory { type, context, viewGroup, ad ->
                AdRenderer(context, viewGroup)
            }
            val adRequest = SceneAdRequest(TextDecoder.decode(""))
            adWorker = AdWorker(activity, adRequest, params, LoadAdListener(activity, this))
            adWorker!!.load()
        }
    }

    fun destroyAd() {
        // Clearing the field after destroy lets a later loadAd create a new worker.
        adWorker?.run {
            destroy()
            adWorker = null
        }
    }

    fun openResultPage() {
        ResultPageActivity.start(3, "", TextDecoder.decode(""))
        onRefreshed()
    }

    fun setOnekeyClean(value: Boolean) {
        onekeyClean = value
    }
}
