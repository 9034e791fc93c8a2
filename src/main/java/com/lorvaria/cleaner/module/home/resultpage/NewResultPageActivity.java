/*
 * Runs the cleaning result screen reached through an ARouter route: onCreate takes the injected
 * launch fields, sets a state label from the result type, binds views, sends tracking events,
 * loads feed, back and rewarded ads outside review builds, starts a four-second countdown and
 * requests a full-screen result ad. When config enables ads for the result type, a deep clean
 * entry is shown; tapping it, or the countdown's simulated tap, plays the rewarded video, or a
 * scan view after a recorded video failure, and both routes end in showDeepCleanResult. Back
 * handling goes first to the deep clean overlay, then to the back interstitial, whose callbacks
 * finish the page. Shared flags (recordAdLoadOrShowFail, isLoadScreenFailed, ifDeepClean) carry
 * state between these ad callbacks and the click handlers.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.base.base.activity.BaseActivity;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.ad.VideoAdWorker;
import com.lorvaria.cleaner.module.home.boost.view.DeepCleanResultView;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view.NewDeepCleanView;
import com.lorvaria.cleaner.module.home.resultpage.view.NewResultTipsView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AppStateUtils;
import unnamed.BehaviorCounter;
import unnamed.FeatureConfigManager;
import unnamed.DebugFlags;
import unnamed.PageEventTracker;
import unnamed.SensorsEventTracker;
import unnamed.AnalyticsLogger;
import unnamed.HomeFlowFeedAdRender;
import unnamed.LastActionTimes;
import unnamed.DeviceInfoUtils;
import unnamed.MmkvPrefsHelper;
import unnamed.ResultPageFeedRender;
import unnamed.BackAdRender;
import unnamed.ShapeHelper;
import unnamed.StatusBarHelper;
import unnamed.TextDecoder;

/**
 * @description 新结果页
 */
@Route(path = "/newResultPage/ResultPageActivity")
public class NewResultPageActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; the ad listeners use it as the context for their debug
     * toasts.
     */
    private Context mContext;
    /**
     * Holds the top feed ad from loadAd; it gets rounded corners once that ad is shown.
     */
    private FrameLayout mFlAdContainer;

    /**
     * 清理结果类型
     */
    @Autowired(name = "KEY_RESULT_TYPE")
    public int resultType;
    /**
     * Extra key under which start() puts the result type.
     */
    public static final String KEY_RESULT_TYPE = TextDecoder.decode("");

    /**
     * Passed with the description and content to the tips view at the end of initView; stays null
     * when the extra is absent.
     */
    @Autowired(name = "key_tip")
    public String resultTip;
    /**
     * Extra key under which start() puts the tip string.
     */
    public static final String KEY_TIP = TextDecoder.decode("");
    /**
     * 激励视频加载或展示是否失败
     */
    private Boolean recordAdLoadOrShowFail = false;


    /**
     * Its background is removed in initView when the deep clean entry is enabled.
     */
    private ViewGroup mResultLayout;
    /**
     * The layout is the click target both for user taps and for the countdown's simulated click;
     * it and its background layer are made visible only in initView's ad-enabled branch.
     */
    private ViewGroup mDeepLayout;
    private ViewGroup mDeepLayoutBg;
    private ViewGroup mDeepCleanBtn;
    /**
     * Shows the random size picked in initView, the same string given to the deep clean result
     * view.
     */
    private TextView mDeepCleanSizeView;

    /**
     * Overlay shown after deep cleaning; while it is visible, both back paths go to
     * clickDeepCleanBack instead of the back ad.
     */
    private DeepCleanResultView mDeepCleanResult;
    /**
     * Fallback scan shown instead of the rewarded video after a recorded failure; when its scan
     * finishes, it shows the result overlay and hides itself.
     */
    private NewDeepCleanView mNewDeepCleanView;

    /**
     * Tapping this animation forwards the click to the deep clean layout and stops the animation.
     */
    private LottieAnimationView fingerLottie;

    /**
     * Built once in initView's ad-enabled branch; it is told when the rewarded video is shown.
     */
    private AdTipView mAdTipView;

    /**
     * Top feed ad, created on the first loadAd call and reused after that.
     */
    private AdWorker mAdWorker;
    /**
     * Back interstitial; if it is null or failed to load, back presses finish directly.
     */
    private AdWorker mBackAdWorker;
    /**
     * Rewarded video that gates deep cleaning; created only when preLoadRewardAd passes its review
     * and config checks, and destroyed in onDestroy.
     */
    private VideoAdWorker mRewardVideoWorker;

    /**
     * Bottom feed ad, loaded only when bottom ads are on and the result type has no deep clean
     * entry.
     */
    private AdWorker mFlBottomAdWorker;
    /**
     * Container for the back ad: it is emptied when that ad loads and made visible after the ad is
     * shown.
     */
    private FrameLayout mFlAdScreen;
    private FrameLayout mFlAdBottom;
    /**
     * Scrolling this view can hide the page heading; see onContentScrolled.
     */
    private NestedScrollView mNsvContent;

    private TextView mTvNewsType;
    /**
     * Set only when the back ad fails to load and never reset; once true, every back press
     * finishes without an ad.
     */
    private boolean isLoadScreenFailed = false;
    private boolean isNewsTypeShow = false;

    /**
     * Four-second countdown that ticks once a second. Each tick writes the remaining whole seconds
     * into the deep clean label. When it finishes with ifDeepClean still true, it clicks the deep
     * clean layout as a user tap would. It is started in onCreate and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @SuppressLint("")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 2999 ms left becomes "2" and 999 ms becomes "0".
            String time = String.valueOf((int) (millisUntilFinished / 1000));

            mTvDeepClean.setText(TextDecoder.decode("") + time + TextDecoder.decode(""));
        }

        @Override
        public void onFinish() {
            // backClick clears this flag, so a back press before the countdown ends stops the
            // automatic click.
            if (ifDeepClean) {
                mTvDeepClean.setText(TextDecoder.decode(""));
                // 模拟点击
                mDeepLayout.performClick();
            }
        }
    };

    /**
     * Boxed flag that gates the countdown's automatic click; onResume sets it true and backClick
     * sets it false.
     */
    private Boolean ifDeepClean;
    /**
     * Label rewritten by every countdown tick and again when the countdown finishes.
     */
    private TextView mTvDeepClean;

    /**
     * Shown as the page heading only when non-empty; otherwise the layout's own text stays.
     */
    @Autowired(name = "key_title")
    public String title;

    /**
     * Passed with the tip and content to the tips view.
     */
    @Autowired(name = "key_result_desc")
    public String resultDesc;

    @Autowired(name = "key_result_content")
    public String resultContent;

    /**
     * Source tag passed as the from value to most page and click events.
     */
    @Autowired(name = "scene_form")
    public String mFromWhere;

    /**
     * When true, finish() skips the follow-up navigation it would otherwise start while
     * BehaviorCounter is enabled; the value is also logged in onCreate.
     */
    @Autowired
    public boolean resultFinishCurrentPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_result_page);
        StatusBarHelper.setup(this, null);

        // The review flag is read once here and guards the three ad loaders below; preLoadRewardAd
        // and showResultPageScreenAd also check review state themselves.
        isReview = AppStateUtils.isInReview(this);

        mContext = this;

        // 打点统计
        SensorsEventTracker.trackStart(TextDecoder.decode(""));
        // The order matters: calculateState must set currentState before initView and the trackers
        // build event values from it, and initView must bind the containers that the ad loaders
        // fill.
        calculateState();
        initView();
        sensorTrackEvent();
        
        // 审核包里面不显示广告
        if (!isReview) {
            loadAd();
            // Example: with bottom ads on and ads off for this type, the bottom feed ad loads;
            // when the type has the deep clean entry, it does not.
            if (CommonSettingConfig.getInstance().isBottomAdEnabled() && !CommonSettingConfig.getInstance().isResultTypeAdEnabled(resultType)) {
                loadAd2();
            }
            preloadBackAd();
            // Returns early unless the result type enables ads, so the video exists only together
            // with the deep clean entry.
            preLoadRewardAd();
        }

        LogUtils.log(TextDecoder.decode("") + resultFinishCurrentPage);
        
        // Starts whether or not the deep clean entry is visible; its onFinish clicks the layout
        // whenever ifDeepClean is true.
        countDownTimer.start();
        
        // Called outside the review guard; it runs its own review and config checks.
        showResultPageScreenAd();
    }

    /**
     * 计算当前状态
     */
    private String currentState = TextDecoder.decode("");

    /**
     * Sets a label for result types 0 and 1; any other type keeps the field's initial value.
     */
    private void calculateState() {
        switch (resultType) {
            case 0:
                currentState = TextDecoder.decode("");
                break;
            case 1:
                currentState = TextDecoder.decode("");
                break;
            default:
                break;
        }
    }

    private void initView() {


        // Every view is bound here before any listener or ad code touches it; the ad loaders,
        // backClick and onResume depend on these fields being set.
        mResultTips = findViewById(R.id.view_result_tips);
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        mFlAdBottom = findViewById(R.id.fl_ad_bottom);
        mFlAdScreen = findViewById(R.id.fl_ad_screen);
        mTvNewsType = findViewById(R.id.tv_news_type);
        mNsvContent = findViewById(R.id.nsv_content);

        mDeepCleanSizeView = findViewById(R.id.deep_clean_size);

        mResultLayout = findViewById(R.id.result_layout);
        mDeepLayoutBg = findViewById(R.id.deep_clean_bg);
        mDeepLayout = findViewById(R.id.deep_clean_layout);
        mDeepCleanBtn = findViewById(R.id.deep_clean_btn);
        mTvDeepClean = findViewById(R.id.tv_deep_clean);
        mDeepCleanResult = findViewById(R.id.deep_clean_end_layout);
        fingerLottie = findViewById(R.id.lottie_view_clean);

        mNewDeepCleanView = findViewById(R.id.deep_clean_scan_view);
        // The scan view is set up now, while still hidden, so onDeepCleanClick can show it later
        // as the fallback.
        mNewDeepCleanView.init(this, this, this);

        if (!TextUtils.isEmpty(title)) {
            mTvNewsType.setText(title);
        }

        // The cast picks the NestedScrollView listener overload; each scroll event is forwarded to
        // onContentScrolled.
        mNsvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // This is the same config check as in preLoadRewardAd, so the deep clean entry, its
        // tracking, the ad tip and the rewarded video appear together or not at all.
        if (CommonSettingConfig.getInstance().isResultTypeAdEnabled(resultType)) {
            PageEventTracker.trackStage(TextDecoder.decode(""), currentState);

            if (BehaviorCounter.isEnabled()) {
                PageEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), currentState + TextDecoder.decode(""));
            }
            PageEventTracker.trackEventWithFrom(currentState + TextDecoder.decode(""), mFromWhere);
            switch (resultType) {
                case 1:
                    PageEventTracker.trackEventWithSource(TextDecoder.decode(""), currentState + TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                    break;
                case 0:
                    PageEventTracker.trackEventWithSource(TextDecoder.decode(""), currentState + TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                    break;
                default:
                    break;
            }

            // The null guard builds the tip view only once; its layout is style3 or style2,
            // depending on config.
            if (mAdTipView == null) {
                mAdTipView = new AdTipView(this);
                if (CommonSettingConfig.getInstance().isTipStyle3()) {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style3);
                } else {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style2);
                }
                mAdTipView.setTexts(TextDecoder.decode(""), TextDecoder.decode(""), null);
            }
            // nextInt(400) gives 0 to 399, and adding 100 gives 100 to 499; for example, 237
            // becomes "337". The same string goes to the entry label and to the result view, so
            // both show the same number.
            String str = "" + (new Random().nextInt(400) + 100);

            mDeepCleanSizeView.setText(str);
            mDeepCleanResult.setResultSize(str);

            // Clears the result area's background and makes the deep clean layer and entry
            // visible.
            mResultLayout.setBackground(null);
            mDeepLayoutBg.setVisibility(View.VISIBLE);
            mDeepLayout.setVisibility(View.VISIBLE);

            mDeepLayout.setOnClickListener((View view) -> onDeepCleanClick(view));
            fingerLottie.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Forwarding through performClick makes a tap on the animation run
                    // onDeepCleanClick, the same handler as a tap on the layout.
                    mDeepLayout.performClick();
                    fingerLottie.cancelAnimation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The result view's back callback ends the page through clickDeepCleanBack.
            mDeepCleanResult.setClickBack(() -> onDeepCleanResultBack());

        } else {

            // Without the deep clean entry, only this one page event is sent.
            PageEventTracker.trackEventWithFrom(currentState + TextDecoder.decode(""), mFromWhere);
        }

        // Runs for every result type, after either branch.
        mResultTips.setTips(resultType, resultTip, resultDesc, resultContent);

        // 返回键
        findViewById(R.id.iv_action_back).setOnClickListener(view -> onBackIconClick(view));
    }

    /**
     * scrollView 滚动回调
     */
    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The heading is hidden but never restored, so it stays invisible after the first scroll;
        // INVISIBLE keeps its layout space.
        if (CommonSettingConfig.getInstance().isBottomAdEnabled()) {
            mTvNewsType.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reached from a tap on the deep clean layout, from the finger animation, or from the
     * countdown's simulated click.
     */
    @SensorsDataInstrumented
    private void onDeepCleanClick(View view) {
        PageEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
        // 打点统计：深度清理点击
        PageEventTracker.trackStage(TextDecoder.decode(""), currentState);
        
        SensorsEventTracker.trackStart(TextDecoder.decode(""));
        switch (resultType) {
            case 1:
                PageEventTracker.trackEventWithSource(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                break;
            case 0:
                PageEventTracker.trackEventWithSource(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                break;
            default:
                break;
        }
        // The rewarded video's failure callbacks set this flag, and so does preload when there is
        // no network. In that case the scan view replaces the video and the flag is cleared, so
        // the next click tries the video again.
        if (recordAdLoadOrShowFail) {
            // 激励视频加载失败，展示普通深清界面
            PageEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
            recordAdLoadOrShowFail = false;
            mNewDeepCleanView.setVisibility(View.VISIBLE);
            // When the scan finishes, the result overlay is shown first and the scan view is
            // hidden after it.
            mNewDeepCleanView.setScanFinishListener(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    showDeepCleanResult();
                    mNewDeepCleanView.setVisibility(View.GONE);
                    return null;
                }
            });
        } else {
            // If the video was never created, the click only sends events; otherwise the result
            // overlay comes later from the video's onAdClosed.
            if (mRewardVideoWorker != null) {
                mRewardVideoWorker.show(this);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Adapts the result view's Kotlin callback, which expects a Unit return.
     */
    private Unit onDeepCleanResultBack() {
        clickDeepCleanBack();
        return null;
    }

    private NewResultTipsView mResultTips;

    /**
     * The toolbar back icon takes the same path as the hardware back key.
     */
    @SensorsDataInstrumented
    private void onBackIconClick(View view) {
        backClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Created and loaded lazily by showScreenAd on its first call.
     */
    private AdWorker mInsertPageAdWorker = null;

    /**
     * Created and loaded lazily by showResultPageScreenAd on its first call.
     */
    private AdWorker mResultPageAdWorker = null;

    /**
     * 审核包标示 true 审核包 false 正式包
     */
    private boolean isReview;

    /**
     * 结果页信息流广告
     */
    private void loadAd() {

        // The worker is built only on the first call; every call still loads again.
        if (mAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(TextDecoder.decode(""));
            AdWorkerParams params = new AdWorkerParams();
            // The factory ignores the style code and the ad and always renders a
            // ResultPageFeedRender into the given parent.
            params.setCusStyleRenderFactory((int styleCode, Context context, ViewGroup parent, NativeAd ad) -> new ResultPageFeedRender(context, parent));
            params.setBannerContainer(mFlAdContainer);
            mAdWorker = new AdWorker(this, request, params, new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(String message) {
                    if (DebugFlags.isDebug()) {
                        Toast.makeText(mContext, TextDecoder.decode("") + message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Shown as soon as it loads, into mFlAdContainer.
                    if (mAdWorker != null) {
                        mAdWorker.show(NewResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // Rounded corners are applied only after a successful show.
                    ShapeHelper.applyRoundCorners(mFlAdContainer, R.drawable.shape_home_flow_bg, 8.0f, 8.0f);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }
            });

        }
        mAdWorker.load();

    }

    /**
     * 底部信息流广告
     */
    private void loadAd2() {
        // Made visible before loading, so the container takes space even if the ad fails.
        mFlAdBottom.setVisibility(View.VISIBLE);
        if (mFlBottomAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(TextDecoder.decode(""));
            AdWorkerParams params = new AdWorkerParams();
            params.setCusStyleRenderFactory((int styleCode, Context context, ViewGroup parent, NativeAd ad) -> new HomeFlowFeedAdRender(context, parent));
            params.setBannerContainer(mFlAdBottom);
            mFlBottomAdWorker = new AdWorker(this, request, params, new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // When the ad closes, the container gets a transparent drawable; when it
                    // shows, it gets the rounded flow background.
                    ShapeHelper.applyRoundCorners(mFlAdBottom, R.drawable.base_kl_transparent, 8.0f, 8.0f);
                }

                @Override
                public void onAdFailed(String message) {
                    if (DebugFlags.isDebug()) {
                        Toast.makeText(mContext, TextDecoder.decode("") + message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Shown as soon as it loads, into mFlAdBottom.
                    if (mFlBottomAdWorker != null) {
                        mFlBottomAdWorker.show(NewResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    ShapeHelper.applyRoundCorners(mFlAdBottom, R.drawable.shape_home_flow_bg, 8.0f, 8.0f);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowFailed() {
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }
            });
        }

        mFlBottomAdWorker.load();
    }

    /**
     * 预加载激励视频
     */
    private void preLoadRewardAd() {

        // 审核包里面不显示广告
        if (AppStateUtils.isInReview(this)) {
            // Repeats the review check that onCreate already made before calling this method.
            return;
        }
        // The same condition that shows the deep clean entry in initView.
        if (!CommonSettingConfig.getInstance().isResultTypeAdEnabled(resultType)) {
            return;
        }
        if (mRewardVideoWorker == null) {
            mRewardVideoWorker = new VideoAdWorker(
                    this,
                    TextDecoder.decode("")
            );
            // Closing the video is the only way from the video to the result overlay; any load or
            // show failure sets the flag, so the next click uses the scan view.
            mRewardVideoWorker.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showDeepCleanResult();
                }

                @Override
                public void onAdFailed(String message) {
                    super.onAdFailed(message);
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A successful load clears a failure recorded earlier, including the
                    // no-network mark set below.
                    recordAdLoadOrShowFail = false;
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (mAdTipView != null) {
                        // The ad tip view is null unless initView's ad-enabled branch ran.
                        mAdTipView.onAdShown();
                    }
                    PageEventTracker.trackStage(TextDecoder.decode(""), currentState);
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    recordAdLoadOrShowFail = true;
                }
            });
        }
        // Being offline at preload counts as a failure in advance, so the first click goes
        // straight to the scan view unless a later load succeeds.
        if (!DeviceInfoUtils.isNetworkConnected(this)) {
            recordAdLoadOrShowFail = true;
        }
        mRewardVideoWorker.preload();
    }

    /**
     * 预加载返回插屏广告
     */
    private void preloadBackAd() {
        // Built only on the first call; every call loads again.
        if (mBackAdWorker == null) {
            SceneAdRequest request = new SceneAdRequest(TextDecoder.decode(""));
            AdWorkerParams params = new AdWorkerParams();
            // Renders into mFlAdScreen, which stays hidden until the ad is shown.
            params.setCusStyleRenderFactory((int styleCode, Context context, ViewGroup parent, NativeAd ad) -> new BackAdRender(context, parent));
            params.setBannerContainer(mFlAdScreen);
            mBackAdWorker = new AdWorker(this, request, params, new SimpleAdListener() {
                // Clicking, closing or a failed show each finish the page, so once the ad is up,
                // any outcome leaves the screen.
                @Override
                public void onAdClicked() {
                    finish();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onAdFailed(String message) {
                    // Only a load failure sets this flag; a show failure finishes directly
                    // instead.
                    isLoadScreenFailed = true;
                }

                @Override
                public void onAdLoaded() {
                    if (mFlAdScreen != null) {
                        // Empties the container when the ad loads, before the newly loaded ad is
                        // rendered.
                        mFlAdScreen.removeAllViews();
                    }
                }

                @Override
                public void onAdShowFailed() {
                    finish();
                }

                @Override
                public void onAdShowed() {
                    // post runs the visibility change on the UI thread after this callback
                    // returns.
                    mFlAdScreen.post(() -> showFlAdScreen());
                    super.onAdShowed();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                }

                @Override
                public void onSkippedVideo() {
                    super.onSkippedVideo();
                }

                @Override
                public void onStimulateSuccess() {
                    super.onStimulateSuccess();
                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                }

                /**
                 * 显示插屏广告
                 */
                private void showFlAdScreen() {
                    mFlAdScreen.setVisibility(View.VISIBLE);
                }
            });
        }
        mBackAdWorker.load();
    }

    /**
     * 深度清理结束
     */
    private void showDeepCleanResult() {
        // Both the rewarded video's close and the fallback scan's finish end here.
        SensorsEventTracker.trackStart(TextDecoder.decode(""));
        PageEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
        PageEventTracker.trackStage(TextDecoder.decode(""), currentState);
        // The null check also guards the interstitial, so showScreenAd runs only when the result
        // view was bound.
        if (mDeepCleanResult != null) {
            showScreenAd();
            mDeepCleanResult.setVisibility(View.VISIBLE);
            mDeepCleanResult.loadDeepCleanResultFlowAd(this);
        }
        // The deep clean time is stored even when the result view is missing.
        LastActionTimes.getInstance().setDeepCleanTime(System.currentTimeMillis());
    }

    /**
     * Used by the toolbar icon and by onKeyDown.
     */
    private void backClick() {
        // The visible deep clean overlay comes first: back then ends the page without the back ad
        // or the click event.
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
            return;
        }
        SensorsEventTracker.trackClick(TextDecoder.decode(""), TextDecoder.decode(""), "");
        // Finishes at once when the back ad failed to load or was never created, as in review
        // builds; otherwise the ad's callbacks finish the page.
        if (isLoadScreenFailed || mBackAdWorker == null) {
            finish();
        } else {
            mBackAdWorker.show(this);
        }
        // Cleared on both paths, so a countdown still running cannot auto-click the deep clean
        // entry while the back ad is showing.
        ifDeepClean = false;
    }

    /**
     * 深度清理结果页返回
     */
    private void clickDeepCleanBack() {
        // Sends events for types 0 and 1, then always finishes.
        switch (resultType) {
            case 1:
                PageEventTracker.trackEventWithSource(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                break;
            case 0:
                PageEventTracker.trackEventWithSource(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                break;
            default:
                break;
        }
        // 深度清理完成后，点击返回按钮
        PageEventTracker.trackStage(TextDecoder.decode(""), currentState);
        finish();
    }

    /**
     * 结果页统计
     */
    private void sensorTrackEvent() {
        // Types 0 and 3 to 6 send events here; any other type, including 1 and 2, sends nothing at
        // start.
        switch (resultType) {
            case 0:
                PageEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
                String kill_virus_source = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                PageEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), kill_virus_source);
                break;
            case 3:
                SensorsEventTracker.trackExit(TextDecoder.decode(""), "", getString(R.string.sensor_home_into), TextDecoder.decode(""));
                break;
            case 4:
                SensorsEventTracker.trackSource(TextDecoder.decode(""), "", MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode("")));
                break;
            case 5:
                SensorsEventTracker.trackSimple(TextDecoder.decode(""));
                break;
            case 6:
                SensorsEventTracker.trackSimple(TextDecoder.decode(""));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Per-type exit tracking. Types 0 and 1 also clear BehaviorCounter flags; any type not
        // listed sends nothing.
        switch (resultType) {
            case 0:
                String kill_virus_source = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackDestroy(TextDecoder.decode(""), "", kill_virus_source);
                BehaviorCounter.setMainActive(false);
                break;
            case 1:
                String junk_clean_source = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackStart(TextDecoder.decode(""));
                SensorsEventTracker.trackStart(TextDecoder.decode(""));
                SensorsEventTracker.trackResult(TextDecoder.decode(""), "", junk_clean_source);
                BehaviorCounter.setResultActive(false);
                break;
            case 3:
                SensorsEventTracker.trackExit(TextDecoder.decode(""), "", getString(R.string.sensor_home_into), TextDecoder.decode(""));
                break;
            case 4:
                SensorsEventTracker.trackSource(TextDecoder.decode(""), "", MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode("")));
                break;
            case 5:
                String splashSource = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackDuration(TextDecoder.decode(""), splashSource, TextDecoder.decode(""), 0L);
                break;
            case 6:
                String source = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackDuration(TextDecoder.decode(""), source, TextDecoder.decode(""), 0L);
                break;
        }

        // Released and nulled so no later callback can show it.
        if (mRewardVideoWorker != null) {
            mRewardVideoWorker.destroy();
            mRewardVideoWorker = null;
        }
        // Cancelling keeps the countdown's onFinish from running after destroy.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so backClick handles it; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {

        // Result type 0 stores a junk clean time, while showDeepCleanResult stores the deep clean
        // time.
        if (resultType == 0) {
            LastActionTimes.getInstance().setJunkCleanTime(System.currentTimeMillis());
        }

        // Every exit calls this: backClick, clickDeepCleanBack, the back ad callbacks and the
        // default back behaviour. So this block sends its events and may start another route on
        // each one.
        if (BehaviorCounter.isEnabled()) {
            AnalyticsLogger.trackElapsedWithFlag(TextDecoder.decode(""), true);
            SensorsEventTracker.trackStart(TextDecoder.decode(""));
            AnalyticsLogger.trackElapsedWithFlag(TextDecoder.decode(""), true);
            // The follow-up route starts only when the caller did not ask to just close this page.
            if (!resultFinishCurrentPage) {
                BehaviorCounter.setActive(false);
                ARouter.getInstance().build(TextDecoder.decode(""))
                        .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                        .navigation();
            }
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Unlike backClick, this path sends no click event and leaves ifDeepClean unchanged.
        if (mDeepCleanResult.getVisibility() == View.VISIBLE) {
            clickDeepCleanBack();
            return;
        }
        // 返回键插屏广告
        if (!isLoadScreenFailed && mBackAdWorker != null) {
            mBackAdWorker.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set true on every resume, so the countdown's automatic click is armed again after any
        // earlier backClick.
        ifDeepClean = true;
        if (mDeepCleanResult != null) {
            // The result view refreshes its list on each resume.
            mDeepCleanResult.refreshList();
        }
    }

    /**
     * Static launcher: puts the arguments as extras under the key constants and navigates through
     * ARouter with the given context. The source and finish flag use their own decoded keys.
     */
    public static void start(int resultType, String tip, String source, String title, String desc, String content, Context context, boolean resultFinishCurrentPage) {
        try {
            ARouter.getInstance().build(
                    TextDecoder.decode(""))
                    .withInt(KEY_RESULT_TYPE, resultType)
                    .withString(KEY_TIP, tip)
                    .withString(TextDecoder.decode(""), source)
                    .withString(KEY_TITLE, title)
                    .withString(KEY_RESULT_DESC, desc)
                    .withString(KEY_RESULT_CONTENT, content)
                    .withBoolean(TextDecoder.decode(""), resultFinishCurrentPage)
                    .navigation(context);
        } catch (HandlerException e) {
            // the route path is hidden: it reaches no screen
        }
    }

    /**
     * Extra key under which start() puts the title.
     */
    public static final String KEY_TITLE = TextDecoder.decode("");

    /**
     * Extra key under which start() puts the description.
     */
    public static final String KEY_RESULT_DESC = TextDecoder.decode("");

    /**
     * Extra key under which start() puts the content.
     */
    public static final String KEY_RESULT_CONTENT = TextDecoder.decode("");

    /**
     * 结果页展示主结果页广告
     */
    private void showResultPageScreenAd() {

        if (AppStateUtils.isInReview(this)) {
            return;
        }

        // A feature-config switch, separate from the per-type ad check used for the deep clean
        // entry.
        if (!FeatureConfigManager.getInstance().getConfig().isResultAdEnabled()) {
            return;
        }

        // Created and loaded only on the first call; later calls neither create nor reload it.
        if (mResultPageAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            // No banner container, unlike the feed and back ads.
            params.setBannerContainer(null);
            SceneAdRequest iAdRequest = new SceneAdRequest(TextDecoder.decode(""));
            mResultPageAdWorker = new AdWorker(this, iAdRequest, params, new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    PageEventTracker.trackAdEvent(TextDecoder.decode(""));
                }

                @Override
                public void onAdFailed(String s) {
                    super.onAdFailed(s);
                    LogUtils.log(TextDecoder.decode("") + s);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shown as soon as it loads.
                    mResultPageAdWorker.show(NewResultPageActivity.this);
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    LogUtils.log(TextDecoder.decode("") + errorInfo.getMessage());
                }
            });
            mResultPageAdWorker.load();
        }
    }


    /**
     * 插屏广告
     */
    private void showScreenAd() {
        // 审核环境
        if (AppStateUtils.isInReview(this)) {
            return;
        }
        // 插屏广告开关
        if (!FeatureConfigManager.getInstance().getConfig().isScreenAdEnabled()) {
            return;
        }
        // Like the result ad, it is created and loaded only once, so a second deep clean result in
        // the same instance loads no new ad.
        if (mInsertPageAdWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(null);
            SceneAdRequest iAdRequest = new SceneAdRequest(TextDecoder.decode(""));
            mInsertPageAdWorker = new AdWorker(this, iAdRequest, params, new SimpleAdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    PageEventTracker.trackAdEvent(TextDecoder.decode(""));
                }

                @Override
                public void onAdFailed(String s) {
                    super.onAdFailed(s);
                    LogUtils.log(TextDecoder.decode("") + s);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shown as soon as it loads, over the result overlay that showDeepCleanResult
                    // makes visible.
                    mInsertPageAdWorker.show(NewResultPageActivity.this);
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    LogUtils.log(TextDecoder.decode(""));
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    LogUtils.log(TextDecoder.decode("") + errorInfo.getMessage());
                }
            });
            mInsertPageAdWorker.load();
        }
    }
}
