/*
 * Shows the screen that follows a cleaning task and drives its ads and analytics. onCreate derives
 * a state label from resultType, binds views and logs entry events. Outside review mode it then
 * loads a feed ad, an optional bottom news ad, a back-press ad and a reward video, and it starts a
 * four-second countdown that clicks the deep-clean panel for the user. Tapping that panel either
 * plays the reward video or, when that ad failed, runs a scan animation; both paths end in
 * showDeepCleanResult. The back handlers, finish and onDestroy read the shared fields resultType,
 * ifDeepClean and the ad-failure flags to choose between showing the back ad and closing.
 */
package com.lorvaria.cleaner.module.home.resultpage;

import com.alibaba.android.arouter.launcher.ARouter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.alibaba.android.arouter.exception.HandlerException;
import com.lorvaria.base.base.activity.BaseActivity;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.ad.VideoAdWorker;
import com.lorvaria.cleaner.module.home.boost.view.DeepCleanResultView;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view.NewDeepCleanView;
import com.lorvaria.cleaner.module.home.resultpage.view.ResultTipsView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.AnalyticsLogger;
import unnamed.BackAdRender;
import unnamed.BehaviorCounter;
import unnamed.FeatureConfigManager;
import unnamed.DebugFlags;
import unnamed.DeviceInfoUtils;
import unnamed.PageEventTracker;
import unnamed.SensorsEventTracker;
import unnamed.HomeFlowFeedAdRender;
import unnamed.LastActionTimes;
import unnamed.MmkvPrefsHelper;
import unnamed.ResultPageFeedRender;
import unnamed.ShapeHelper;
import unnamed.StatusBarHelper;
import unnamed.TextDecoder;
import unnamed.AppStateUtils;

@Route(path = "/resultpage/ResultPageActivity")
public class ResultPageActivity extends BaseActivity
{
    /**
     * Extra keys that start() uses for the type and the tip. They must match the keys the injector
     * reads for resultType and resultTip.
     */
    private static final String KEY_RESULT_TYPE = TextDecoder.decode("");
    private static final String KEY_TIP = TextDecoder.decode("");
    /**
     * Steers the whole class. Values 0 and 1 set currentState and pick tracking branches. Values 3
     * to 6 only choose entry and exit events. Value 0 also stamps the junk-clean time in finish.
     * Any other value matches no case anywhere.
     */
    @Autowired(name = "KEY_RESULT_TYPE")
    public int resultType;
    /**
     * Handed to mResultTips.showTips together with resultType at the end of initView.
     */
    @Autowired(name = "key_tip")
    public String resultTip;
    /**
     * Origin value attached to every trackPageFrom and trackResultAction call.
     */
    @Autowired(name = "scene_form")
    public String mFromWhere;
    private ResultTipsView mResultTips;
    private FrameLayout mFlAdContainer;
    private FrameLayout mFlAdBottom;
    private FrameLayout mFlAdScreen;
    private TextView mTvNewsType;
    private ViewGroup mDeepLayout;
    private ViewGroup mDeepLayoutBg;
    private ViewGroup mResultLayout;
    private TextView mDeepCleanSizeView;
    private NestedScrollView mNsvContent;
    private DeepCleanResultView mDeepCleanResult;
    private Context mContext;
    private AdWorker mAdWorker;
    private AdWorker mBackAdWorker;
    private AdWorker mFlBottomAdWorker;
    private AdTipView mAdTipView;
    private NewDeepCleanView mNewDeepCleanView;
    private VideoAdWorker mRewardVideoWorker;
    private LottieAnimationView fingerLottie;
    private TextView mTvDeepClean;
    private ViewGroup mDeepCleanBtn;
    /**
     * Set when the reward video fails to load or show, or when preload runs offline. Cleared when
     * a load succeeds and when the scan fallback starts. It starts as false rather than null, so
     * the click handler can unbox it safely.
     */
    private Boolean recordAdLoadOrShowFail = false;
    /**
     * Set only by the back ad's onAdFailed. Once it is true, back actions close the screen without
     * trying that ad.
     */
    private boolean isLoadScreenFailed = false;
    private boolean isNewsTypeShow = false;
    /**
     * Read once in onCreate. preLoadRewardAd and showResultPageScreenAd query AppStateUtils again
     * on their own.
     */
    private boolean isReview; //是否是审核模式

    /**
     * Label appended to most tracking calls. calculateState replaces it only for resultType 0 or
     * 1; otherwise it keeps this initial value.
     */
    private String currentState = TextDecoder.decode("");
    /**
     * Runs for 4000 ms in 1000 ms ticks. It is started at the end of onCreate and cancelled in
     * onDestroy. When it finishes while ifDeepClean is still true, it clicks the deep-clean panel
     * on the user's behalf.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(4000, 1000)
    {
        @Override
        @SuppressLint("")
        public void onTick(long millisUntilFinished)
        {
            // Integer division truncates the remaining time. Ticks usually arrive slightly under
            // each whole second, so 2998 ms shows as 2.
            int s = (int) (millisUntilFinished / 1000);
            String time = String.valueOf(s);
            mTvDeepClean.setText(TextDecoder.decode("") + time + TextDecoder.decode(""));
        }

        @Override
        public void onFinish()
        {
            // ifDeepClean turns false once the user taps the panel or goes back, so the auto-click
            // fires only if neither happened during the countdown. When deep clean is off for this
            // type, initView sets no listener on mDeepLayout, so this class handles no resulting
            // click.
            if (ifDeepClean)
            {
                mTvDeepClean.setText(TextDecoder.decode(""));
                mDeepLayout.performClick();
            }
        }
    };
    /**
     * Stays null until onCreate sets it to true right after starting the timer. onFinish arrives
     * seconds later on the same thread, so it does not read null.
     */
    private Boolean ifDeepClean;
    // 插屏广告
    private AdWorker mInsertPageAdWorker = null;
    /**
     * Interstitial worker that showResultPageScreenAd creates only once. mInsertPageAdWorker plays
     * the same role for showScreenAd.
     */
    private AdWorker mResultPageAdWorker = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_page);
        StatusBarHelper.setup(this, null);
        // Review mode skips every ad load below. The countdown and the result-page interstitial
        // call still run, and showResultPageScreenAd checks review mode again itself.
        isReview = AppStateUtils.isReviewMode(this);
        mContext = this;
        // sensor 打点start
        calculateState();
        //加载view
        initView();
        // calculateState has to run before initView, because the tracking calls in initView
        // already append currentState.
        sensorTrackEvent();
        //加载广告
        if (!isReview)
        {
            loadAd();
            // The bottom news ad loads only when news is hidden and deep clean is off for this
            // type, which is exactly when initView did not reveal the deep-clean panel.
            if (CommonSettingConfig.getInstance().isNewsHidden() &&
                    !CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType))
            {
                loadAd2();
            }
            preloadBackAd();
            preLoadRewardAd();
        }
        // Starts even in review mode. There no reward worker exists, so the auto-click only
        // records tracking events.
        countDownTimer.start();
        ifDeepClean = true;

        // 结果页插屏
        showResultPageScreenAd();
    }

    /**
     * Any scroll, whatever its offsets, hides the news-type label while news is hidden. INVISIBLE
     * keeps the label's space in the layout.
     */
    private void onNsvScrollChanged(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3)
    {
        if (CommonSettingConfig.getInstance().isNewsHidden())
        {
            mTvNewsType.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 计算当前类型
     */
    private void calculateState()
    {
        // Only types 0 and 1 have labels. Types 3 to 6 and any others keep the initial
        // currentState.
        switch (resultType)
        {
            case 0:
                currentState = TextDecoder.decode("");
                break;

            case 1:
                currentState = TextDecoder.decode("");
                break;
        }
    }

    private void initView()
    {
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
        mDeepCleanResult = findViewById(R.id.deep_clean_end_layout);
        fingerLottie = findViewById(R.id.lottie_view_clean);
        mTvDeepClean = findViewById(R.id.tv_deep_clean);

        //新的深度清理动画
        mNewDeepCleanView = findViewById(R.id.deep_clean_scan_view);
        mNewDeepCleanView.init(this, this, this);


        // The cast selects NestedScrollView's own listener type for the lambda. The scroll offsets
        // are passed through but unused by the handler.
        mNsvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, i, i1, i2, i3) ->
                onNsvScrollChanged(nestedScrollView, i, i1, i2, i3));


        // When deep clean is enabled for this type, this branch logs entry events, prepares the ad
        // tip, shows the size figure and wires the panel, the finger animation and the result
        // view's back callback.
        if (CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType))
        {
            PageEventTracker.trackPageState(TextDecoder.decode(""), currentState);
            // The extra dialog event is logged only while BehaviorCounter tracking is on. finish
            // later switches that tracking off.
            if (BehaviorCounter.isTracking())
            {
                PageEventTracker.trackDialogAction(TextDecoder.decode(""),
                        TextDecoder.decode(""), currentState + TextDecoder.decode(""));
            }
            PageEventTracker.trackPageFrom(currentState + TextDecoder.decode(""), mFromWhere);
            switch (resultType)
            {
                case 0:
                    PageEventTracker.trackResultAction(TextDecoder.decode(""),
                            currentState + TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                    break;
                case 1:
                    PageEventTracker.trackResultAction(TextDecoder.decode(""),
                            currentState + TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                    break;
            }

            //广告提示语
            if (mAdTipView == null)
            {
                mAdTipView = new AdTipView(ResultPageActivity.this);
                // Because mAdTipView is built only when null, the style is chosen once per screen.
                // Its content is set right here, and the reward video's onAdShowed later marks it
                // shown.
                if (CommonSettingConfig.getInstance().isAdTipStyleThree())
                {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style3);
                } else
                {
                    mAdTipView.setLayoutRes(R.layout.business_common_ad_tip_style2);
                }
                mAdTipView.setContent(TextDecoder.decode(""), TextDecoder.decode(""), null);
            }

            //显示深度清理随机垃圾大小
            int size = 100 + new Random().nextInt(400);
            // size is random, not measured: 100 + nextInt(400) ranges from 100 to 499 (nextInt
            // returning 0 gives 100, 399 gives 499). The same string goes to both the panel and
            // the later result view, so the two figures agree.
            String s = size + "";
            mDeepCleanSizeView.setText(s);
            mDeepCleanResult.setResultSize(s);
            mResultLayout.setBackground(null);
            mDeepLayoutBg.setVisibility(View.VISIBLE);
            mDeepLayout.setVisibility(View.VISIBLE);
            mDeepLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view)
                {
                    // Clearing the flag stops a later countdown finish from clicking again. This
                    // also runs when the click came from the countdown itself.
                    ifDeepClean = false;
                    PageEventTracker.trackPageState(TextDecoder.decode(""), currentState);
                    switch (resultType)
                    {
                        case 0:
                            PageEventTracker.trackResultAction(TextDecoder.decode(""), TextDecoder.decode(""),
                                    TextDecoder.decode(""), mFromWhere);
                            break;
                        case 1:
                            PageEventTracker.trackResultAction(TextDecoder.decode(""), TextDecoder.decode(""),
                                    TextDecoder.decode(""), mFromWhere);
                            break;
                    }

                    // Fallback path, taken when the reward video failed to load or show, or
                    // preload ran offline. The scan animation runs instead, and its callback
                    // reveals the result. The flag is reset first, so a later tap tries the video
                    // path again.
                    if (recordAdLoadOrShowFail)
                    {
                        //广告加载或显示失败
                        PageEventTracker.trackDialogAction(TextDecoder.decode(""),
                                TextDecoder.decode(""), TextDecoder.decode(""));
                        recordAdLoadOrShowFail = false;
                        mNewDeepCleanView.setVisibility(View.VISIBLE);
                        // hasAnimation is not read. The callback always shows the result, then
                        // hides the scan view.
                        mNewDeepCleanView.startScan(new Function1<Boolean, Unit>()
                        {
                            @Override
                            public Unit invoke(Boolean hasAnimation)
                            {
                                //深度清理结束
                                showDeepCleanResult();
                                mNewDeepCleanView.setVisibility(View.GONE);
                                return null;
                            }
                        });
                        // The click is reported before the early return, matching the report at
                        // the end of the normal path, so every tap is counted once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // With a worker present, showing the video leads to its onAdClosed, which
                    // reveals the result. The worker is null in review mode or when deep clean is
                    // off, and then a tap only logs events.
                    if (mRewardVideoWorker != null)
                    {
                        // 显示广告, 开启视频播放
                        mRewardVideoWorker.show(ResultPageActivity.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            fingerLottie.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view)
                {
                    // Forwards the finger animation's tap to the panel's handler, so both views
                    // share one flow. The animation is then stopped.
                    mDeepLayout.performClick();
                    fingerLottie.cancelAnimation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The result view's back callback returns Unit, so it goes through
            // onDeepCleanBackClick rather than calling clickDeepCleanBack directly.
            mDeepCleanResult.setClickBack(() -> onDeepCleanBackClick());
        } else
        {
            // Without deep clean, only the page-origin event is logged. The panel keeps its layout
            // visibility and gets no listener.
            PageEventTracker.trackPageFrom(currentState + TextDecoder.decode(""), mFromWhere);
        }
        mResultTips.showTips(resultType, resultTip);
        // The toolbar back icon shares backClick with the hardware back key handled in onKeyDown.
        findViewById(R.id.iv_action_back).setOnClickListener(view -> onBackIconClick(view));

    }

    //btnBack
    @SensorsDataInstrumented
    private void onBackIconClick(View v)
    {
        backClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns null to satisfy the Unit return type of the callback given to setClickBack.
     */
    private Unit onDeepCleanBackClick()
    {
        clickDeepCleanBack();
        return null;
    }

    /**
     * Clearing ifDeepClean first keeps the countdown from clicking the panel while the screen is
     * leaving.
     */
    private void backClick()
    {
        ifDeepClean = false;
        // While the deep-clean result is on screen, back only logs and finishes, and the back ad
        // is skipped.
        if (mDeepCleanResult.getVisibility() == View.VISIBLE)
        {
            //显示完深度清理结果点击返回之后
            clickDeepCleanBack();
        } else
        {
            //返回按钮点击打点
            SensorsEventTracker.trackBackClick(TextDecoder.decode(""),
                    TextDecoder.decode(""),
                    "");
            // The back ad is tried unless its load already failed. Its listener finishes the
            // activity on close, on click and on show failure. Because the failure flag is set
            // only in onAdFailed, show is also called while the load is still pending.
            if (!isLoadScreenFailed && mBackAdWorker != null)
            {
                mBackAdWorker.show(this);
            } else
            {
                finish();
            }

        }
    }

    // 点击之后打点
    private void clickDeepCleanBack()
    {
        // Types other than 0 and 1 log only the page-state event below before finishing.
        switch (resultType)
        {
            case 0:
                PageEventTracker.trackResultAction(TextDecoder.decode(""),
                        TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                break;
            case 1:
                PageEventTracker.trackResultAction(TextDecoder.decode(""),
                        TextDecoder.decode(""), TextDecoder.decode(""), mFromWhere);
                break;
        }
        PageEventTracker.trackPageState(TextDecoder.decode(""), currentState);
        finish();
    }

    private void loadAd()
    {
        // The worker is built once and renders through ResultPageFeedRender into mFlAdContainer.
        // load runs on every call, and onAdLoaded shows the ad as soon as it arrives.
        if (mAdWorker == null)
        {
            SceneAdRequest adRequest = new SceneAdRequest(TextDecoder.decode(""));//广告位id
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setCusStyleRenderFactory((style, context, parent, nativeAd) -> new ResultPageFeedRender(context, parent));
            // 设置容器
            adWorkerParams.setBannerContainer(mFlAdContainer);
            mAdWorker = new AdWorker(this, adRequest, adWorkerParams, new SimpleAdListener()
            {
                @Override
                public void onAdClicked()
                {
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(String s)
                {
                    // The load error reaches a toast only when DebugFlags reports debug mode;
                    // otherwise the failure is silent.
                    if (DebugFlags.isDebugEnabled())
                    {
                        Toast.makeText(mContext, TextDecoder.decode("") + s, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdLoaded()
                {
                    if (mAdWorker != null)
                    {
                        mAdWorker.show(ResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowFailed()
                {
                }

                @Override
                public void onAdShowed()
                {
                    super.onAdShowed();
                    ShapeHelper.applyRoundCorners(mFlAdContainer, R.drawable.shape_home_flow_bg, 8, 8);
                }

                @Override
                public void onRewardFinish()
                {
                    super.onRewardFinish();
                }

                @Override
                public void onSkippedVideo()
                {
                    super.onSkippedVideo();
                }

                @Override
                public void onStimulateSuccess()
                {
                    super.onStimulateSuccess();
                }

                @Override
                public void onVideoFinish()
                {
                    super.onVideoFinish();
                }
            });
        }
        mAdWorker.load();
    }

    /**
     * 加载底部新闻广告
     */
    private void loadAd2()
    {
        // The container is made visible before loading, so it stays visible even if the ad never
        // loads.
        mFlAdBottom.setVisibility(View.VISIBLE);
        if (mFlBottomAdWorker == null)
        {
            SceneAdRequest adRequest = new SceneAdRequest(TextDecoder.decode(""));//广告位id
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            // Same once-built, load-then-show pattern as loadAd, but rendered through
            // HomeFlowFeedAdRender into mFlAdBottom.
            adWorkerParams.setCusStyleRenderFactory((style, context, parent, nativeAd) -> new HomeFlowFeedAdRender(context, parent));
            // 设置容器
            adWorkerParams.setBannerContainer(mFlAdBottom);
            mFlBottomAdWorker = new AdWorker(this, adRequest, adWorkerParams, new SimpleAdListener()
            {
                @Override
                public void onAdClicked()
                {
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailed(String s)
                {
                    if (DebugFlags.isDebugEnabled())
                    {
                        Toast.makeText(mContext, TextDecoder.decode("") + s, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onAdLoaded()
                {
                    if (mFlBottomAdWorker != null)
                    {
                        mFlBottomAdWorker.show(ResultPageActivity.this);
                    }
                }

                @Override
                public void onAdShowFailed()
                {
                }

                @Override
                public void onAdShowed()
                {
                    super.onAdShowed();
                    //新闻边缘布局
                    ShapeHelper.applyRoundCorners(mFlAdBottom, R.drawable.shape_home_flow_bg, 8, 8);
                }

                @Override
                public void onRewardFinish()
                {
                    super.onRewardFinish();
                }

                @Override
                public void onSkippedVideo()
                {
                    super.onSkippedVideo();
                }

                @Override
                public void onStimulateSuccess()
                {
                    super.onStimulateSuccess();
                }

                @Override
                public void onVideoFinish()
                {
                    super.onVideoFinish();
                }
            });
        }
        mFlBottomAdWorker.load();
    }

    /**
     * 预加载激励视频
     */
    private void preLoadRewardAd()
    {
        // Returns early in review mode or when deep clean is off for this type. mRewardVideoWorker
        // then stays null, and the panel tap shows no video.
        if (AppStateUtils.isReviewMode(this))
        {
            return;
        }
        if (!CommonSettingConfig.getInstance().isDeepCleanEnabled(resultType))
        {
            return;
        }
        if (mRewardVideoWorker == null)
        {
            mRewardVideoWorker = new VideoAdWorker(ResultPageActivity.this, TextDecoder.decode(""));
            mRewardVideoWorker.setAdListener(new SimpleAdListener()
            {
                @Override
                public void onAdFailed(String message)
                {
                    super.onAdFailed(message);
                    // A load failure sends the next panel tap into the scan fallback.
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    // A later successful load clears any failure recorded earlier, including the
                    // offline flag set below before preload.
                    recordAdLoadOrShowFail = false;
                }

                @Override
                public void onAdClosed()
                {
                    // Closing the video opens the deep-clean result whether or not it was watched
                    // to the end; no reward callback is checked.
                    super.onAdClosed();
                    //观看激励视频结束后显示深度清理结果页
                    showDeepCleanResult();
                }

                @Override
                public void onAdShowed()
                {
                    super.onAdShowed();
                    if (mAdTipView != null)
                    {
                        // The ad tip created in initView is marked shown only once the video
                        // actually appears.
                        mAdTipView.markShown();
                    }
                    PageEventTracker.trackPageState(TextDecoder.decode(""), currentState);
                }

                @Override
                public void onAdShowFailed()
                {
                    super.onAdShowFailed();
                    recordAdLoadOrShowFail = true;
                }

                @Override
                public void onAdShowFailed(ErrorInfo info)
                {
                    super.onAdShowFailed(info);
                    recordAdLoadOrShowFail = true;
                }
            });
        }

        // Being offline at preload marks a failure up front, so a tap goes to the scan fallback
        // unless onAdLoaded clears the flag later.
        if (!DeviceInfoUtils.isNetworkConnected(ResultPageActivity.this))
        {
            recordAdLoadOrShowFail = true;
        }

        mRewardVideoWorker.preload();
    }

    /**
     * 预加载返回广告
     */
    private void preloadBackAd()
    {
        // Only loads the ad here. backClick and onBackPressed show it later, rendered by
        // BackAdRender into mFlAdScreen.
        if (mBackAdWorker == null)
        {
            SceneAdRequest adRequest = new SceneAdRequest(TextDecoder.decode("")); //广告位id
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setCusStyleRenderFactory((style, context, parent, nativeAd) -> new BackAdRender(context, parent));
            // 设置容器
            adWorkerParams.setBannerContainer(mFlAdScreen);
            mBackAdWorker = new AdWorker(ResultPageActivity.this, adRequest, adWorkerParams, new SimpleAdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    if (mFlAdScreen != null)
                    {
                        mFlAdScreen.removeAllViews();
                    }
                    //广告加载成功
                }

                // If showing fails, the screen still closes, so the back action the user started
                // is not lost.
                @Override
                public void onAdShowFailed()
                {
                    // 展示失败
                    finish();
                }

                @Override
                public void onAdShowed()
                {
                    //展示成功
                    mFlAdScreen.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            showAdScreenView();
                        }
                    });
                    // The visibility change is posted to the container's message queue, so it runs
                    // after this callback returns.
                    super.onAdShowed();
                }

                private void showAdScreenView()
                {
                    mFlAdScreen.setVisibility(View.VISIBLE);
                }

                // Clicking the back ad closes the result screen as well.
                @Override
                public void onAdClicked()
                {
                    finish();
                }

                // A load failure is recorded and not retried. Later back actions go straight to
                // finish.
                @Override
                public void onAdFailed(String message)
                {
                    //加载广告失败
                    isLoadScreenFailed = true;
                }

                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    finish();
                }

                @Override
                public void onRewardFinish()
                {
                    super.onRewardFinish();
                }

                @Override
                public void onSkippedVideo()
                {
                    super.onSkippedVideo();
                }

                @Override
                public void onStimulateSuccess()
                {
                    super.onStimulateSuccess();
                }

                @Override
                public void onVideoFinish()
                {
                    super.onVideoFinish();
                }
            });
        }
        mBackAdWorker.load();
    }

    /**
     * Entry events are logged only for types 3 to 6; types 0 and 1 are tracked in initView.
     * onDestroy logs the matching exit event for these types and for 0 and 1.
     */
    private void sensorTrackEvent()
    {
        switch (resultType)
        {
            case 3:
                SensorsEventTracker.trackHomeInto(TextDecoder.decode(""),
                        "", getString(R.string.sensor_home_into), TextDecoder.decode(""));
                break;
            case 4:
                String sceneText = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackSession(TextDecoder.decode(""), "", sceneText);
                break;
            case 5:
                SensorsEventTracker.trackSimpleEvent(TextDecoder.decode(""));
                break;
            case 6:
                SensorsEventTracker.trackSimpleEvent(TextDecoder.decode(""));
                break;
        }
    }

    public static void start(int resultType, String tip, String fromWhere)
    {
        try {
            ARouter.getInstance().build(TextDecoder.decode(""))
                    .withInt(KEY_RESULT_TYPE, resultType)
                    .withString(KEY_TIP, tip)
                    .withString(TextDecoder.decode(""), fromWhere)
                    .navigation();
        } catch (HandlerException e) {
            // the route path is hidden: it reaches no screen
        }
    }

    @Override
    public void finish()
    {
        // While BehaviorCounter tracking is on, closing this screen logs elapsed and end events,
        // then opens another route. Tracking is switched off first, so this block runs once.
        if (BehaviorCounter.isTracking())
        {
            AnalyticsLogger.trackElapsedWithFlag(TextDecoder.decode(""), true);
            BehaviorCounter.setTracking(false);
            SensorsEventTracker.trackEnd(TextDecoder.decode(""));
            AnalyticsLogger.trackElapsedWithFlag(TextDecoder.decode(""), true);
            ARouter.getInstance().build(TextDecoder.decode(""))
                    .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                    .navigation();
        }
        // Type 0 stamps the junk-clean time. The deep-clean time is stamped separately in
        // showDeepCleanResult.
        if (resultType == 0)
        {
            LastActionTimes.getInstance().setJunkCleanTime(System.currentTimeMillis());
        }
        super.finish();
    }

    @Override
    public void onDestroy()
    {
        // Logs one exit event per type. Types 1 and 0 also reset BehaviorCounter's play and result
        // flags. Other types log nothing here.
        switch (resultType)
        {
            case 1:
                String playType = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackEnd(TextDecoder.decode(""));
                SensorsEventTracker.trackWithValue(TextDecoder.decode(""),
                        "", playType);
                BehaviorCounter.setPlayTracked(false);
                break;
            case 3:
                SensorsEventTracker.trackHomeInto(TextDecoder.decode(""),
                        "", getString(R.string.sensor_home_into), TextDecoder.decode(""));
                break;
            case 4:
                String sceneText = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackSession(TextDecoder.decode(""), "", sceneText);
                break;
            case 5:
                String startType = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackTimedResult(TextDecoder.decode(""),
                        startType, TextDecoder.decode(""), 0);
                break;
            case 6:
                String startTypeKs = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackTimedResult(TextDecoder.decode(""),
                        startTypeKs, TextDecoder.decode(""), 0);
                break;
            case 0:
                String startType2 = MmkvPrefsHelper.getString(getApplicationContext(), TextDecoder.decode(""));
                SensorsEventTracker.trackDeepEnd(TextDecoder.decode(""),
                        "", startType2);
                BehaviorCounter.setResultTracked(false);
                break;
        }

        // The reward worker is destroyed and cleared here. Cancelling the countdown stops onFinish
        // from clicking views after destruction.
        if (mRewardVideoWorker != null)
        {
            mRewardVideoWorker.destroy();
            mRewardVideoWorker = null;
        }
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Differs from backClick: it neither clears ifDeepClean nor logs the back click. Its final
        // branch falls back to the platform's default back handling.
        if (mDeepCleanResult.getVisibility() == View.VISIBLE)
        {
            clickDeepCleanBack();
        } else
        {
            if (!isLoadScreenFailed && mBackAdWorker != null)
            {
                mBackAdWorker.show(this);
            } else
            {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed and routed to backClick, which runs its tracking and back-ad
        // logic. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            backClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The result view's list is refreshed on every resume, including a return from an ad.
        if (mDeepCleanResult != null)
        {
            mDeepCleanResult.refreshList();
        }
    }

    private void showDeepCleanResult()
    {
        // Reached from the reward video's onAdClosed or from the scan fallback's callback.
        PageEventTracker.trackPageState(TextDecoder.decode(""), currentState);
        //显示深度清理结果页
        if (mDeepCleanResult != null)
        {
            // The interstitial is requested before the result becomes visible. showScreenAd builds
            // its worker only once, so repeated calls do not reload it.
            showScreenAd();
            mDeepCleanResult.setVisibility(View.VISIBLE);
            mDeepCleanResult.loadDeepCleanResultFlowAd(this);
        }
        //标记深度清理时间
        LastActionTimes.getInstance().setDeepCleanTime(System.currentTimeMillis());
    }

    /**
     * 深度清理完成 界面显示插屏广告
     */
    private void showScreenAd()
    {
        // Skipped when the feature config turns this ad off, or when a worker already exists. That
        // limits it to one interstitial load per activity instance.
        if (!FeatureConfigManager.getInstance().getConfig().isInsertScreenAdEnabled())
        {
            return;
        }

        if (mInsertPageAdWorker != null)
        {
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        SceneAdRequest sceneAdRequest = new SceneAdRequest(TextDecoder.decode(""));

        mInsertPageAdWorker = new AdWorker(this, sceneAdRequest, adWorkerParams, new SimpleAdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                // Shown as soon as it loads, with no container from this screen's layout.
                mInsertPageAdWorker.show(ResultPageActivity.this);
            }

            @Override
            public void onAdFailed(String errorMessage)
            {
                super.onAdFailed(errorMessage);
                LogUtils.log(TextDecoder.decode("") + errorMessage);
            }

            @Override
            public void onAdShowFailed()
            {
                super.onAdShowFailed();
                LogUtils.log(TextDecoder.decode(""));
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                PageEventTracker.trackAdClosed(TextDecoder.decode(""));
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo)
            {
                super.onAdShowFailed(errorInfo);
                LogUtils.log(TextDecoder.decode("") + errorInfo.getMessage());
            }
        });

        mInsertPageAdWorker.load();
    }

    /**
     * 结果页插屏广告
     */
    private void showResultPageScreenAd()
    {
        // 如果是审核模式,或者开关关闭直接跳出
        if (AppStateUtils.isReviewMode(this))
        {
            return;
        }
        if (!FeatureConfigManager.getInstance().getConfig().isResultPageScreenAdEnabled())
        {
            return;
        }

        if (mResultPageAdWorker != null)
        {
            return;
        }

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(null);
        SceneAdRequest sceneAdRequest = new SceneAdRequest(TextDecoder.decode(""));

        mResultPageAdWorker = new AdWorker(this, sceneAdRequest, adWorkerParams, new SimpleAdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                // Shows the interstitial immediately on load; closing it only logs an event and
                // leaves the screen open.
                mResultPageAdWorker.show(ResultPageActivity.this);
            }

            @Override
            public void onAdFailed(String errorMessage)
            {
                super.onAdFailed(errorMessage);
                LogUtils.log(TextDecoder.decode("") + errorMessage);
            }

            @Override
            public void onAdShowFailed()
            {
                super.onAdShowFailed();

            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo)
            {
                super.onAdShowFailed(errorInfo);
            }

            @Override
            public void onAdClosed()
            {
                super.onAdClosed();
                PageEventTracker.trackAdClosed(TextDecoder.decode(""));
            }

            @Override
            public void onAdShowed()
            {
                super.onAdShowed();
            }
        });
        mResultPageAdWorker.load();
    }
}
