/*
 * Drives the home screen's cleaning header: headView inflates the header layout, binds its views,
 * subscribes to the view model's scan data and calls updateData, while the foot view and module
 * model come from the ModularFragment hooks. Each HomeTopScanData emission switches the header
 * among three layouts by its state (2, 1, or any other value) and restarts the Lottie animation
 * when the state differs from the previous emission or the catch-all branch ran. Taps on the clean
 * text or the animation go through onClick to requestPermission, whose call counter decides
 * whether permissions are requested before clickClean. clickClean then either regenerates junk
 * figures in place (state 3) or opens the junk-clean screen. The module ID travels as a string
 * argument, is parsed in onCreateView and is passed to the model in requestData.
 */
package com.lorvaria.cleaner.module.home.index.fragment

import com.alibaba.android.arouter.exception.HandlerException
import com.alibaba.android.arouter.launcher.ARouter
import com.lorvaria.base.utils.LogUtils

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.cleaner.cleanupexpert.R
import com.lorvaria.cleaner.modular.CleanModuleModel
import com.lorvaria.cleaner.utils.SpanUtil
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel
import com.obraren.toolmodularui.ModularFragment
import com.obraren.toolmodularui.ModularViewModel

import io.reactivex.disposables.Disposable

import unnamed.AppNavigator
import unnamed.BehaviorCounter
import unnamed.SensorsEventTracker
import unnamed.PermissionChecker
import unnamed.PermissionResult
import unnamed.MmkvPrefsHelper
import unnamed.SizeFormatter
import unnamed.TextDecoder

/**
 * Registered with ARouter under this path so it can be built by route; it implements
 * OnClickListener so all header taps share one onClick dispatcher.
 */
@Route(path = "/variant/ModularFragment")
class CleanModuleFragment : ModularFragment(), View.OnClickListener {


    //背景的Lottie
    private var lottieViewBg: ImageView? = null

    //点击扫描的Lottie
    private var scanLottieView: LottieAnimationView? = null

    //清理完成加载的场景
    private var ivFinishBg: ImageView? = null

    //展示文件大小的数字
    private var tvCleanTitle: TextView? = null

    //展示文件大小的单位
    private var tvCleanTitleTip: TextView? = null

    //点击扫描文字展示
    private var tvClean: TextView? = null

    //加载正在清楚的APP
    private var tvCleaningApp: TextView? = null

    //清理完成的文字
    private var tvCleanComplete: TextView? = null

    //清理完成的文字
    private var tvCleawnComplete: TextView? = null

    //头像
    private var imgMe: ImageView? = null

    /**
     * Paired with imgMe; both lead to the same onClick branch and route.
     */
    private var tvMe: TextView? = null

    //点击清理扫描结束的图片
    private var cleanEndImg: ImageView? = null

    //页面是否第一次加载
    private var isFirstVisitPage: Boolean = true

    private var isScanningAnimation = true

    /**
     * Last emission seen by the observer; null until the first one arrives, which makes clickClean
     * navigate instead of regenerating.
     */
    private var mHomeTopScanData: HomeTopScanData? = null

    /**
     * Created in initData, so it stays null until headView runs and onResume's refreshData is
     * skipped before then.
     */
    private var homeFragmentViewModel: HomeFragmentViewModel? = null

    /**
     * Set only by the animation's click listener and cleared by clickClean, so it tells whether
     * the current tap started on the animation.
     */
    private var mClickLottie: Boolean = false

    /**
     * Spread as varargs into the permission request in requestPermission.
     */
    private val mPermissions = arrayOf(
            TextDecoder.decode(""),
            TextDecoder.decode(""))

    private fun clickClean() {
        isScanningAnimation = true
        // The flag is consumed here, so a later direct tap on tvClean takes the else branch.
        if (mClickLottie) {
            mClickLottie = false
            MmkvPrefsHelper.putString(context, TextDecoder.decode(""),
                    TextDecoder.decode(""))
        } else {
            MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
        }

        //埋点
        trackAppClickEvent()
        // State 3 renders the finished layout (the observer's catch-all branch), so tapping again
        // regenerates junk figures in place and shows the animation; with no data yet or any other
        // state it opens the junk-clean screen.
        if (mHomeTopScanData != null && mHomeTopScanData!!.state == 3) {
            homeFragmentViewModel?.generateRandomJunk()
            scanLottieView?.visibility = View.VISIBLE
        } else {
            AppNavigator.openJunkClean(context, "")
        }
    }

    //初始化Model
    private fun initData() {
        homeFragmentViewModel = HomeFragmentViewModel(this)
        // Bound to the fragment's view lifecycle, so the observer is removed when the header's
        // view is destroyed.
        homeFragmentViewModel?.topScanData?.observe(this.viewLifecycleOwner, Observer {
            // Stays false on the first emission because there is no previous data; previous state
            // 1 and new state 2 gives true.
            var isChangeState = false
            if (mHomeTopScanData != null) {
                if (it.state != mHomeTopScanData!!.state) {
                    isChangeState = true
                }
            }

            when {
                // Scan result: number and unit come from the fileSizeUnit pair; if it is null, the
                // two views keep their earlier texts.
                it.state == 2 -> {
                    scanLottieView?.visibility = View.VISIBLE
                    ivFinishBg?.visibility = View.GONE
                    tvCleanComplete?.visibility = View.GONE
                    if (it.fileSizeUnit != null) {
                        tvCleanTitle?.text = it.fileSizeUnit?.first
                        tvCleanTitleTip?.text = it.fileSizeUnit?.second
                    }
                    tvCleanTitle?.visibility = View.VISIBLE
                    tvCleanTitleTip?.visibility = View.VISIBLE
                    val spannableStringBuilder = SpannableStringBuilder(TextDecoder.decode(""))
                    tvCleaningApp?.text = spannableStringBuilder
                    tvClean?.text = TextDecoder.decode("")
                    tvClean?.setTextColor(SpanUtil.parseColor(TextDecoder.decode("")))
                    tvClean?.setBackgroundResource(R.drawable.btn_scan_again_fish)
                    tvCleaningApp?.visibility = View.VISIBLE
                    scanLottieView?.isClickable = true
                }

                // Any state other than 1 and 2, such as 3, shows the finished layout;
                // isChangeState is forced, so the animation restarts on every emission in this
                // state.
                it.state != 1 -> {
                    scanLottieView?.visibility = View.INVISIBLE
                    scanLottieView?.isClickable = true
                    tvClean?.visibility = View.VISIBLE
                    tvClean?.text = TextDecoder.decode("")
                    tvCleaningApp?.visibility = View.GONE
                    tvCleanTitle?.visibility = View.GONE
                    tvCleanTitleTip?.visibility = View.GONE
                    ivFinishBg?.visibility = View.VISIBLE
                    tvCleanComplete?.visibility = View.VISIBLE
                    tvClean?.setTextColor(SpanUtil.parseColor(TextDecoder.decode("")))
                    tvClean?.setBackgroundResource(R.drawable.btn_click_to_clean_fish)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        activity?.window?.statusBarColor = Color.TRANSPARENT
                    }
                    isChangeState = true
                }
                else -> {
                    // Remaining case is state 1, the scanning layout.
                    ivFinishBg?.visibility = View.GONE
                    tvCleanComplete?.visibility = View.GONE
                    if (!TextUtils.isEmpty(it.fileSizeText)) {
                        // The formatted text becomes the number and whatever is left after
                        // removing it becomes the unit; if format returned "12.5" for "12.5MB",
                        // the tip would show "MB".
                        val formatSizeUnit = SizeFormatter.format(it.fileSizeText)
                        tvCleanTitle?.text = formatSizeUnit
                        tvCleanTitleTip?.text = it.fileSizeText.replace(formatSizeUnit, "")
                    } else {
                        // With empty size text the title is set from the raw text and the unit
                        // view keeps its previous text.
                        tvCleanTitle?.text = "" + it.fileSizeText
                    }
                    tvCleaningApp?.text = TextDecoder.decode("") + it.currentAppName
                    tvClean?.text = TextDecoder.decode("")
                    tvClean?.setTextColor(SpanUtil.parseColor(TextDecoder.decode("")))
                    tvClean?.setBackgroundResource(R.drawable.btn_click_to_clean_fish)
                    tvCleaningApp?.visibility = View.VISIBLE
                    tvCleanTitle?.visibility = View.VISIBLE
                    tvCleanTitleTip?.visibility = View.VISIBLE
                    scanLottieView?.visibility = View.VISIBLE
                    // Taps on the animation are ignored during scanning, so it cannot trigger
                    // clickClean mid-scan.
                    scanLottieView?.isClickable = false
                    tvCleaningApp?.visibility = View.VISIBLE
                    scanLottieView?.visibility = View.VISIBLE
                }

            }
            if (isChangeState) {

                // The running animation is stopped before another is loaded.
                scanLottieView?.cancelAnimation()
                val animationName = when (it.state) {
                    1 -> TextDecoder.decode("")
                    2 -> TextDecoder.decode("")
                    else -> TextDecoder.decode("")
                }
                // An empty name skips playback, leaving the animation cancelled.
                if (animationName.isNotEmpty()) {
                    scanLottieView?.setAnimation(animationName)
                    scanLottieView?.playAnimation()
                }
            }
            // Stored after rendering so the next emission is compared against this one.
            mHomeTopScanData = it
        })

    }


    /**
     * Binds header views and routes the animation's tap through tvClean.performClick, so both end
     * in onClick and then requestPermission with mClickLottie telling them apart. On API 21 and
     * above it lays the window out fullscreen with a transparent status bar, since statusBarColor
     * exists only from Lollipop.
     */
    private fun initModuleView(rootView: View) {
        tvMe = rootView.findViewById(R.id.tv_me)
        imgMe = rootView.findViewById(R.id.img_me)
        tvClean = rootView.findViewById(R.id.tv_clean)
        scanLottieView = rootView.findViewById(R.id.lottie_view)
        tvCleanTitle = rootView.findViewById(R.id.tv_clean_title)
        tvCleaningApp = rootView.findViewById(R.id.tv_cleaning_app)
        ivFinishBg = rootView.findViewById(R.id.iv_finish_bg)
        tvCleanComplete = rootView.findViewById(R.id.tv_clean_complete)
        tvCleawnComplete = rootView.findViewById(R.id.tv_cleawn_complete)
        lottieViewBg = rootView.findViewById(R.id.lottie_view_bg)
        tvCleanTitle = rootView.findViewById(R.id.tv_clean_title)
        tvCleanTitleTip = rootView.findViewById(R.id.tv_clean_title_tip)
        tvCleaningApp = rootView.findViewById(R.id.tv_cleaning_app)
        cleanEndImg = rootView.findViewById(R.id.clean_end_img)
        scanLottieView?.setOnClickListener {
            mClickLottie = true
            tvClean?.performClick()
        }
        tvClean?.setOnClickListener {
            onClick(it)
        }
        tvMe?.setOnClickListener {
            onClick(it)
        }
        imgMe?.setOnClickListener {
            onClick(it)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            activity?.window?.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Returns true only when Class.forName loads the class named by the decoded string; any
     * Exception leaves the result false.
     */
    private fun isHonor(): Boolean {
        /**
         * 指定的类能够加载时返回 true
         */
        var isHonor = false
        try {
            val c = Class.forName(TextDecoder.decode(""))
            isHonor = c != null
        } catch (e: Exception) { // 什么都不做
        }
        return isHonor
    }

    /**
     * Decides by call count: count 0 requests permissions; count 1 or 2 skips the request when
     * isHonor is true; count 3 or more calls clickClean at once. The counter rises by one on each
     * call below 3.
     */
    private fun requestPermission() {
        val count = BehaviorCounter.getCount()
        // The early return skips the increment, so the count stays at 3 once reached.
        if (count >= 3) {
            clickClean()
            return
        }
        if (isHonor() && count >= 1) {
            clickClean()
        } else {

            val rxPermissions = PermissionChecker(this)
            // clickClean runs in onComplete whatever the grant results, since onNext ignores them;
            // an error from the stream ends it without calling clickClean.
            rxPermissions.request(*mPermissions)
                    .subscribe(object : io.reactivex.Observer<PermissionResult> {
                        override fun onComplete() {
                            clickClean()
                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(t: PermissionResult) {
                        }

                        override fun onError(e: Throwable) {

                        }
                    })
        }

        // Incremented once the request has been started, not when it finishes, so the next tap
        // already sees the higher count.
        BehaviorCounter.setCount(count + 1)
    }

    /**
     * Sends one of two click events, chosen by whether tvClean's current text equals a decoded
     * label.
     */
    private fun trackAppClickEvent() {
        tvClean?.text
        if (TextDecoder.decode("") == tvClean?.text.toString()) {
            SensorsEventTracker.trackClick(TextDecoder.decode(""), TextDecoder.decode(""), "")
        } else {
            SensorsEventTracker.trackClick(TextDecoder.decode(""), TextDecoder.decode(""), "")
        }
    }


    /**
     * Inflated with a null parent, so the layout's root layout params are not applied.
     */
    override fun footView(): View? {
        super.footView()
        return LayoutInflater.from(requireContext()).inflate(R.layout.layout_module_foot, null)
    }

    /**
     * Views are bound before initData so the observer's first emission finds them non-null;
     * inflating against a detached FrameLayout with attachToRoot false resolves layout params
     * without attaching the view.
     */
    override fun headView(): View? {
        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_module_head, FrameLayout(requireContext()), false)
        initModuleView(rootView)
        initData()
        updateData()
        return rootView
    }

    override fun overlayItemDecoration(offset: Int) {

    }

    override fun inflateLayout(): Int {
        return super.inflateLayout()
    }

    /**
     * requestData reaches this model through getModel().
     */
    override fun initModel(): ModularViewModel {
        return CleanModuleModel()
    }

    /**
     * 创建实例，并把模块ID放入参数中。
     */
    fun newInstance(modularIdFormHomeModel: Int): CleanModuleFragment {
        // Stores the ID as a string under the decoded key; onCreateView reads it back with toInt.
        val fragment = CleanModuleFragment()
        val bundle = Bundle()
        bundle.putString(TextDecoder.decode(""), modularIdFormHomeModel.toString())
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Stays -1 when there are no arguments or the key is absent.
     */
    var modularId = -1

    /**
     * Null views are ignored; ARouter's HandlerException is logged instead of propagating to the
     * click.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.view_click_clean, R.id.tv_clean ->
                    requestPermission()

                R.id.tv_me, R.id.img_me -> {
                    // The new-user event is tracked before navigating, only for users
                    // BehaviorCounter reports as new.
                    if (BehaviorCounter.isNewUser()) {
                        SensorsEventTracker.trackEvent(TextDecoder.decode(""))
                    }
                    try {
                        ARouter.getInstance().build(TextDecoder.decode("")).navigation()
                    } catch (e: HandlerException) {
                        LogUtils.log(e.message)
                    }
                }

                R.id.ll_virus ->
                    try {
                        ARouter.getInstance().build(Uri.parse(TextDecoder.decode(""))).navigation()
                    } catch (e: HandlerException) {
                        LogUtils.log(e.message)
                    }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A stored value that is not a number makes toInt throw; a missing value falls back to -1.
        modularId = arguments?.getString(TextDecoder.decode(""))?.toInt() ?: -1
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        SensorsEventTracker.trackStart(TextDecoder.decode(""))
        SensorsEventTracker.trackEnd(TextDecoder.decode(""))
        // The first resume skips the refresh because the model was just created in headView; later
        // resumes reload data, and updateData runs every time.
        if (!isFirstVisitPage) {
            homeFragmentViewModel?.refreshData()
        }
        isFirstVisitPage = false
        updateData()
    }

    override fun requestData() {
        // If getModel() returns null, no request is made but updateData still runs.
        getModel()?.requestData(modularId)
        updateData()
    }
}
