package com.lorvaria.home.fragment

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.launcher.ARouter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.home.R
import com.lorvaria.home.viewmodel.HomePageViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.base_clean.core.CleanEngine
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import java.util.ArrayList

import kotlin.jvm.JvmField

import io.reactivex.disposables.Disposable
import com.lorvaria.cleaner.utils.SpanUtil
import com.lorvaria.cleaner.utils.ad.PreAd30007Util
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import unnamed.AppNavigator
import unnamed.AppPreferences
import unnamed.ContextGuard
import unnamed.SensorsEventTracker
import unnamed.SwitchableLogger
import unnamed.MainThreadRunner
import unnamed.RxPermissionChecker
import unnamed.AppPermissionUtils
import unnamed.MmkvPrefsHelper
import unnamed.SizeFormatter
import unnamed.WallpaperUtils
import unnamed.BatteryHelper
import unnamed.BottomToolItem
import unnamed.ChannelHelper
import unnamed.FileSizeFormatter
import unnamed.HomeTopScanData
import unnamed.ImageLoadHelper
import unnamed.KeyValueStore
import unnamed.MiddleFeatureItem
import unnamed.PermissionResult
import unnamed.PermissionStateHelper
import unnamed.PopupManager
import unnamed.TextDecoder

class HomePageFragment : LazyAndroidXFragment(), AppPermissionUtils.PermissionCallback, View.OnClickListener {
    companion object {
        //跳转到设置桌面页的请求码
        const val REQUEST_CODE_SET_WALLPAPER = 10000
        fun newInstance(fromPage: String?): LazyAndroidXFragment = HomePageFragment().apply {
            val bundle = Bundle()
            arguments = bundle
            fromePage = fromPage
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun lazyInit() {
    }

    override fun askPermissionResult(permission: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
            if (WallpaperUtils.isResetWallpaperSet(context)) {
                AppPreferences.setWallpaperSet(true)
            }
        }
    }

    @Autowired
    @JvmField
    var fromePage: String? = null

    private var middleFeatureAdapter: BaseQuickAdapter<MiddleFeatureItem, BaseViewHolder>? = null
    private var bottomToolsAdapter: BaseQuickAdapter<BottomToolItem, BaseViewHolder>? = null

    private var homeFragmentViewModel: HomePageViewModel? = null
    private var mHomeTopScanData: HomeTopScanData? = null
    private var mClickLottie = false
    private var hasShowMask = false
    private var mAdWorker: AdWorker? = null
    private val middleFeatureData = ArrayList<MiddleFeatureItem>()
    private val bottomToolsData: ArrayList<BottomToolItem>? = ArrayList()
    private var isFirstVisitPage = true
    private var isScanningAnimation = true
    private var invisible = true

    private fun initView() {
        listOf(R.id.lottie_view, R.id.tv_clean).forEach { id -> view?.findViewById<LottieAnimationView>(id)?.setFailureListener { LogUtils.logi(it.message) } }
        view?.findViewById<ImageView>(R.id.lottie_view_bg_blue)?.alpha = 1.0f
        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.setOnClickListener {
            onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view?.findViewById<ConstraintLayout>(R.id.cl_virus)?.setOnClickListener {
            onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 改变透明度
        view?.findViewById<LinearLayout>(R.id.llTitle)!!.setBackgroundColor(Color.argb(0, 255, 255, 255))
        view?.findViewById<NestedScrollView>(R.id.scrollView)!!.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY < 255) {
                view?.findViewById<LinearLayout>(R.id.llTitle)!!.setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
            }
        else {
            view?.findViewById<LinearLayout>(R.id.llTitle)!!.setBackgroundColor(Color.argb(255, 9, 182, 254))
            }
        })
        view?.findViewById<LottieAnimationView>(R.id.lottie_view)!!.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {

            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
                MainThreadRunner.postOnMainThreadDelayed(::clearScanningAnimation, 3045)
            }

            private fun clearScanningAnimation() {
                if (isScanningAnimation) {
                    isScanningAnimation = false
                }
            }
        })


        view?.findViewById<LottieAnimationView>(R.id.lottie_view_permission_warn)?.setOnClickListener {
            onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view?.findViewById<FrameLayout>(R.id.fl_permission_desc)?.setOnClickListener {
            onClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initMiddleFeature()
        initBottomTools()
        if (canShowGuideMask()) {
            view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.run {
                viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        KeyValueStore.put(TextDecoder.decode(""), Boolean::class.java, true)
                        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.viewTreeObserver?.removeOnPreDrawListener(this);
                        return true
                    }
                })
            }
        }
        if (!ContextGuard.isRestricted(context) && ChannelHelper.isPureMode()) {
            view?.findViewById<ConstraintLayout>(R.id.cl_permission)!!.visibility = View.VISIBLE
        }

        view?.findViewById<TextView>(R.id.tv_more)!!.setOnClickListener {
            KeyValueStore.put(TextDecoder.decode(""), Boolean::class.java, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view?.findViewById<ImageView>(R.id.img_me)!!.setOnClickListener(this@HomePageFragment)
        view?.findViewById<TextView>(R.id.tv_me)!!.setOnClickListener(this@HomePageFragment)
    }

    /**
     * 初始化中间功能区
     */
    private fun initMiddleFeature() {
        view?.findViewById<RecyclerView>(R.id.rv_feature)!!.layoutManager = GridLayoutManager(context, 3)
        middleFeatureAdapter = MiddleFeatureAdapter(R.layout.item_new_home_middle_feature, middleFeatureData)
        view?.findViewById<RecyclerView>(R.id.rv_feature)?.adapter = middleFeatureAdapter
        middleFeatureAdapter?.setOnItemClickListener { _, _, position ->

            SensorsEventTracker.trackClick(TextDecoder.decode(""), middleFeatureData.get(position).eventName, "")
            val path = middleFeatureData[position].path
            val event = middleFeatureData[position].eventName
            try {
            if (event == TextDecoder.decode("")) {
                ARouter.getInstance().build(Uri.parse(path))
                    .withString(TextDecoder.decode(""),TextDecoder.decode(""))
                    .withBoolean(TextDecoder.decode(""),true)
                    .withBoolean(TextDecoder.decode(""),true)
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build(Uri.parse(path))
                    .navigation()
                if (path.contains(TextDecoder.decode(""))) {
                    MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
                } else if (path.contains(TextDecoder.decode(""))) {
                    MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
                }
            }
            } catch (e: HandlerException) {
                LogUtils.logi(e.message)
            }
        }
    }

    /**
     * 初始化底部工具区
     */
    private fun initBottomTools() {
        bottomToolsAdapter = object : BaseQuickAdapter<BottomToolItem, BaseViewHolder>(R.layout.new_item_home_tools, bottomToolsData) {
            override fun convert(helper: BaseViewHolder?, item: BottomToolItem?) {
                helper?.setText(R.id.tv_title, item?.title ?: "")?.setText(R.id.tv_msg, item?.desc ?: "")?.setText(R.id.tv_bt, item?.buttonText ?: "")
                    ?.setImageResource(R.id.iv_icon, item?.icon ?: R.drawable.ic_launcher_round)
                val tvTool = helper?.getView<TextView>(R.id.tv_bt)
                if ((helper?.adapterPosition == 1)) {
                    tvTool?.setBackgroundResource(R.drawable.bg_clff5a46_round_100)
                    tvTool?.setTextColor(SpanUtil.parseColor(TextDecoder.decode("")))
                } else {
                    tvTool?.setBackgroundResource(R.drawable.bg_cl176bec_round_100)
                    tvTool?.setTextColor(SpanUtil.parseColor(TextDecoder.decode("")))
                }
            }

        }
        view?.findViewById<RecyclerView>(R.id.rv_bottom_feature)?.layoutManager = LinearLayoutManager(context)
        view?.findViewById<RecyclerView>(R.id.rv_bottom_feature)?.adapter = bottomToolsAdapter
        view?.findViewById<RecyclerView>(R.id.rv_bottom_feature)?.addItemDecoration(RVWidgetDivider())
        bottomToolsAdapter?.setOnItemClickListener { _, _, position ->
            val item = bottomToolsData?.get(position)
            when (position) {
                0, 1 -> {
                    try {
                        ARouter.getInstance().build(item?.uri).navigation()
                    } catch (e: HandlerException) {
                        LogUtils.logi(e.message)
                    }
                }
                else -> {
                    when {
                        item?.title?.contains(TextDecoder.decode("")) == true -> {
                            setWidget()
                        }
                        item?.title?.contains(TextDecoder.decode("")) == true -> {
                            setWallpaperIfNeed()
                        }
                    }
                }
            }
        }
    }

    private fun getHomeFragmentViewModel(): HomePageViewModel {
        return ViewModelProvider(this).get(HomePageViewModel::class.java)
    }

    private fun initData() {
        homeFragmentViewModel = getHomeFragmentViewModel()
        //顶部扫描
        homeFragmentViewModel?.run {
            topScanData?.observe(viewLifecycleOwner, Observer {
                var changeAnimation: Boolean = mHomeTopScanData == null || it.state != mHomeTopScanData?.state
                when (it.state) {
                    2 -> {
                        if (it.titlePair != null) {
                            view?.findViewById<TextView>(R.id.tv_clean_title)?.text = it.titlePair?.first
                            view?.findViewById<TextView>(R.id.tv_clean_title_tip)?.text = it.titlePair?.second
                        }
                        view?.findViewById<TextView>(R.id.tv_clean_title_tip)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tv_cleaning_app)?.text = TextDecoder.decode("")
                        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.run {
                            cancelAnimation()
                            ImageLoadHelper.loadDrawable(context, this,R.drawable.corners_100_gradient_fffe1c30_ffff9158)
                        }
                        view?.findViewById<TextView>(R.id.tv_cleaning_app)?.visibility = View.VISIBLE
                        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.visibility = View.VISIBLE
                        view?.findViewById<ConstraintLayout>(R.id.tv_cleawn_complete)?.visibility = View.GONE
                        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.setBackgroundResource(R.drawable.btn_clean_one_key_scan)
                        if (canShowGuideMask()) {
                            hasShowMask = true
                            KeyValueStore.put(TextDecoder.decode(""), Boolean::class.java, true)
                        } else {
                            //手指逻辑
                            if (!hasShowMask) {
                                showFingerAnim()
                            }
                        }
                        // 改变透明度
                        view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                        view?.findViewById<NestedScrollView>(R.id.scrollView)?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                            if (scrollY < 255) {
                                view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(scrollY, 255, 126, 64))
                            } else {
                                view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(255, 255, 126, 64))
                            }
                        })
                    }
                    1 -> {
                        val scanSize = SizeFormatter.format(it.scanText)
                        view?.findViewById<TextView>(R.id.tv_clean_title)?.text = scanSize
                        view?.findViewById<TextView>(R.id.tv_clean_title_tip)?.text = it.scanText.replace(scanSize, "")
                        view?.findViewById<TextView>(R.id.tv_clean_title)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tv_clean_title_tip)?.visibility = View.VISIBLE
                        view?.findViewById<ConstraintLayout>(R.id.tv_cleawn_complete)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.tv_cleaning_app)?.text = TextDecoder.decode("")
                        view?.findViewById<TextView>(R.id.tv_clean_text)?.text = TextDecoder.decode("")
                        view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.visibility = View.VISIBLE
                        view?.findViewById<TextView>(R.id.tv_cleaning_app)?.visibility = View.VISIBLE
                        view?.findViewById<ConstraintLayout>(R.id.tv_cleawn_complete)?.visibility = View.GONE
                        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.setBackgroundResource(R.drawable.btn_clean_scaning)
                        // 改变透明度
                        view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                        view?.findViewById<NestedScrollView>(R.id.scrollView)?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                            if (scrollY < 255) {
                                view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
                            } else {
                                view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(255, 9, 182, 254))
                            }
                        })
                    }
                    else -> {
                        view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.visibility = View.VISIBLE
                        view?.findViewById<ImageView>(R.id.lottie_view_bg_blue)?.alpha = 1.0f
                        view?.findViewById<TextView>(R.id.tv_clean_title)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.tv_clean_title_tip)?.visibility = View.GONE
                        view?.findViewById<TextView>(R.id.tv_cleaning_app)?.visibility = View.GONE
                        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.visibility = View.VISIBLE
                        // 隐藏手指动画
                        hideFingerAnim()
                        view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.run {
                            ImageLoadHelper.loadDrawable(context, this,R.drawable.corners_100_gradient_ff1470ff_ff3de5ff)
                        }
                        view?.findViewById<TextView>(R.id.tv_clean_text)?.text = TextDecoder.decode("")
                        view?.findViewById<ConstraintLayout>(R.id.tv_cleawn_complete)?.visibility = View.VISIBLE
                        // 改变透明度
                        view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                        view?.findViewById<NestedScrollView>(R.id.scrollView)?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                            if (scrollY < 255) {
                                view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(scrollY, 9, 182, 254))
                            } else {
                                view?.findViewById<LinearLayout>(R.id.llTitle)?.setBackgroundColor(Color.argb(255, 9, 182, 254))
                            }
                        })
                        changeAnimation = true
                    }
                }
                if (changeAnimation) {
                    //更切动画
                    view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.cancelAnimation()
                    view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.setAnimation(when (it.state) {
                        2 -> {
                            TextDecoder.decode("")
                        }
                        1 -> {
                            TextDecoder.decode("")
                        }
                        else -> {
                            TextDecoder.decode("")
                        }
                    })
                    view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.playAnimation()
                }
                mHomeTopScanData = it
            })

            //功能区
            middleFeaturesList?.observe(viewLifecycleOwner, Observer {
                middleFeatureData.clear()
                if (it != null) {
                    middleFeatureData.addAll(it)
                    middleFeatureAdapter?.setNewData(it)
                }
            })
            //底部工具相关
            bottomToolsList?.observe(viewLifecycleOwner, Observer {
                bottomToolsData?.clear()
                if (it != null) {
                    bottomToolsData?.addAll(it)
                }
                bottomToolsAdapter?.notifyDataSetChanged()
            })
        }
    }

    private fun showFingerAnim() {
        if (MmkvPrefsHelper.getBoolean(context, TextDecoder.decode(""), true)) {
            view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.playAnimation()
            view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.setOnClickListener {
                view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.performClick()
                view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.cancelAnimation()
                view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    //动画结束后再播放
                    MainThreadRunner.postOnMainThreadDelayed(::replayFingerAnim, 1000)
                }

                private fun replayFingerAnim() {
                    //要检测是否被隐藏了，被隐藏就不播了
                    if (view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.visibility == View.VISIBLE) {
                        view?.findViewById<LottieAnimationView>(R.id.lottie_view_clean)?.playAnimation()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            MmkvPrefsHelper.putBoolean(context, TextDecoder.decode(""), false)
        }
    }

    /**
     * 隐藏手指动画
     */
    private fun hideFingerAnim() {
        // 隐藏手指动画
        view?.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottie_view_clean)?.run {
            cancelAnimation()
            visibility = View.GONE
        }
    }

    /**
     * 隐藏展示converion
     */
    private fun hideShowViewConversion(hideView: View?, showViews: View?, time: Long) {
        hideView ?: return
        showViews ?: return
        hideView.visibility = View.VISIBLE
        showViews.visibility = View.VISIBLE
        val objectAnimatorOut: ObjectAnimator = ObjectAnimator.ofFloat(hideView, TextDecoder.decode(""), 1f, 0f)
        objectAnimatorOut.duration = time
        val objectAnimatorIn: ObjectAnimator = ObjectAnimator.ofFloat(showViews, TextDecoder.decode(""), 0f, 1f)
        objectAnimatorIn.duration = 500
        objectAnimatorIn.start()
        objectAnimatorOut.start()
    }

    private fun requestPermission() {
        val times: Int = AppPreferences.getPermissionRequestCount()
        if (times >= 3) {
            clearClick()
            return
        }
        if (isHonor() && times >= 1) {
            clearClick()
            return
        }

        val rxPermissions = RxPermissionChecker(this)
        rxPermissions.requestPermissions(*mPermissions).subscribe(object : io.reactivex.Observer<PermissionResult> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(u: PermissionResult) {
                refreshScanRubbish(u)
            }


            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
                clearClick()
                AppPreferences.setPermissionRequestCount(times + 1)
            }
        })
    }

    private val mPermissions = arrayOf(
            TextDecoder.decode(""),
            TextDecoder.decode(""),
    )

    private fun refreshScanRubbish(permission: PermissionResult) {
        if (permission.granted) {
            CleanEngine.scanJunk(CommonApp.getInstance().getAppContext(), { size: Long?, _: Boolean? ->
                MainThreadRunner.runOnMainThread {
                    if (size != null) {
                        view?.findViewById<TextView>(R.id.tv_clean_title)?.text = FileSizeFormatter.format(size).first
                        view?.findViewById<TextView>(R.id.tv_clean_title_tip)?.text = FileSizeFormatter.format(size).second
                    }
                }
            }, null)
        }
    }

    private fun clearClick() {
        isScanningAnimation = true
        if (mClickLottie) {
            mClickLottie = false
            MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
        } else {
            MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
        }
        trackAppClickEvent()
        if (mHomeTopScanData?.state == 3) {
            view?.findViewById<ImageView>(R.id.lottie_view_bg_blue)?.alpha = 1.0f
            homeFragmentViewModel?.generateRandomJunk()
            view?.findViewById<LottieAnimationView>(R.id.lottie_view)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(R.id.tv_clean)?.run {
                visibility = View.VISIBLE
                setAnimation(TextDecoder.decode(""))
                playAnimation()
            }
        } else {
            AppNavigator.openJunkClean(context, "")
        }
    }

    // <editor-fold desc="广告显示">
    private fun showScreenAd() {
        if (ContextGuard.isRestricted(context) || ChannelHelper.isPureMode()) {
            LogUtils.logi(TextDecoder.decode(""))
            return
        }

        if (AppPreferences.shouldSkipScreenAd()) {
            LogUtils.logi(TextDecoder.decode(""))
            AppPreferences.setSkipScreenAd(false)
            AppPreferences.setShowScreenAd(false)
            return
        }

        if (!AppPreferences.shouldShowScreenAd()) {
            LogUtils.logi(TextDecoder.decode(""))
            return
        }

        // 当前展示后，将是否需要展示标记复原
        AppPreferences.setShowScreenAd(false)

        if (mAdWorker == null) {
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.setBannerContainer(null)
            mAdWorker = AdWorker(context, SceneAdRequest(TextDecoder.decode("")), adWorkerParams, object : SimpleAdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    mAdWorker = null
                    LogUtils.logi(TextDecoder.decode(""))
                }

                override fun onAdFailed(msg: String) {
                    super.onAdFailed(msg)
                    mAdWorker = null
                    LogUtils.logi(TextDecoder.decode(""))
                }

                override fun onAdLoaded() {
                    mAdWorker?.show(activity)
                    LogUtils.logi(TextDecoder.decode(""))
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo) {
                    super.onAdShowFailed(errorInfo)
                    mAdWorker = null
                    LogUtils.logi(TextDecoder.decode(""))
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    LogUtils.logi(TextDecoder.decode(""))
                }
            })
        }
        mAdWorker?.load()
    }

    /**
     * 显示 30007 广告
     */
    private fun showAd30007() {
        SwitchableLogger.log(TextDecoder.decode("")+fromePage)
        if (!TextUtils.isEmpty(fromePage) && fromePage == TextDecoder.decode("")) {
            fromePage = null
            return
        }
        if (PopupManager.getInstance().isShowing()) {
            LogUtils.logi(TextDecoder.decode(""))
            return
        }
        if (invisible) {
            invisible = false
            PreAd30007Util.show(activity)
        }
    }

    override fun onClick(v: View) {
        try {
        when (v.id) {
            //点击扫描
            R.id.tv_clean, R.id.view_click_clean -> {
                requestPermission()
            }
            R.id.img_me, R.id.tv_me -> {
                if (AppPreferences.shouldTrackMineClick()) {
                    SensorsEventTracker.trackAction(TextDecoder.decode(""))
                }
                // 我的
                ARouter.getInstance().build(TextDecoder.decode("")).navigation()
            }
            R.id.cl_virus -> {
                // 查毒
                ARouter.getInstance().build(Uri.parse(TextDecoder.decode(""))).navigation()
            }
            R.id.lottie_view_permission_warn,
            R.id.fl_permission_desc -> {
                // 权限引导
                SensorsEventTracker.track(TextDecoder.decode(""))
                ARouter.getInstance().build(TextDecoder.decode("")).navigation()
            }
        }
        } catch (e: HandlerException) {
            LogUtils.logi(e.message)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_new_home_ex, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        PreAd30007Util.destroy()
    }

    override fun onResume() {
        super.onResume()
        SensorsEventTracker.trackPageView(TextDecoder.decode(""))
        SensorsEventTracker.trackPageShow(TextDecoder.decode(""))
        if (!isFirstVisitPage) {
            homeFragmentViewModel?.refreshData()
        }
        isFirstVisitPage = false
        //判断权限开启
        val enableNum = PermissionStateHelper.getMissingCount(context)
        if (enableNum == 0) {
            view?.findViewById<ConstraintLayout>(R.id.cl_permission)?.visibility = View.GONE
        } else {
            view?.findViewById<ConstraintLayout>(R.id.cl_permission)?.visibility = View.VISIBLE
        }

        /*
        电池电量
        */
        val batteryVal = BatteryHelper.getBatteryLevel()
        view?.findViewById<ProgressBar>(R.id.process_bar)!!.progress = batteryVal
        view?.findViewById<TextView>(R.id.tv_progress_desc)!!.text = TextDecoder.decode("") + "$batteryVal%"

        showAd30007()
    }

    override fun onStop() {
        super.onStop()
        invisible = true
    }

    // </editor-fold>

    private fun setWidget() {
    }

    /**
     * 设置桌面
     */
    private fun setWallpaperIfNeed() {
        if (!AppPreferences.isWallpaperSet()) {
            SensorsEventTracker.trackWithValue(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
            WallpaperUtils.startLiveWallpaper(activity, REQUEST_CODE_SET_WALLPAPER)
        }
    }

    private fun trackAppClickEvent() {
    }

    inner class RVWidgetDivider : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val posotion = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            val space_width: Int = context?.resources?.getDimension(R.dimen.cpt_6dp)?.toInt() ?: 0
            outRect.set(0, 0, space_width, 0)
        }
    }

    /**
     * 判断是否为荣耀机型
     */
    private fun isHonor(): Boolean {
        var isHonor = false
        try {
            if (Class.forName(TextDecoder.decode("")) != null) {
                isHonor = true
            }
        } catch (e: Exception) {
        }
        return isHonor
    }

    private fun canShowGuideMask() = false
}
