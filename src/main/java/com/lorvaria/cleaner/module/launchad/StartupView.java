/*
 * Runs a startup screen that loads one ad through AdWorker and shows a progress bar animated over
 * the configured ad timeout. It hands control back through FinishCallback once the ad is closed,
 * fails, or runs out of time. loadAd creates the worker on the first call, starts loading, then
 * posts the progress animation to the main thread. showAd or loadAdAndShow decide whether to show
 * right away or wait for the load to finish. The ad listener callbacks, the animator's end
 * listener and the timeout task all share the state field and the pendingShow flag, and each path
 * that gives up calls finish.
 */
package com.lorvaria.cleaner.module.launchad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AdPreloader;
import unnamed.BehaviorCounter;
import unnamed.FeatureConfigManager;
import unnamed.PageEventTracker;
import unnamed.SensorsEventTracker;
import unnamed.AnalyticsLogger;
import unnamed.FinishCallback;
import unnamed.MainThreadRunner;
import unnamed.PerfTimer;
import unnamed.TextDecoder;
import unnamed.AppStateUtils;

public class StartupView extends RelativeLayout {

    /**
     * Cleared after its first use in finish, so when several failure paths call finish, the caller
     * is only notified once.
     */
    private FinishCallback finishCallback;

    /**
     * Created lazily in loadAd. destroyAd only destroys it and never sets it to null, so the
     * creation check in loadAd still sees the old worker afterwards.
     */
    private AdWorker adWorker;
    private FrameLayout adContainer;
    private ProgressBar progressBar;
    private TextView tipsView;
    /**
     * 当前的广告加载状态
     */
    private volatile int state = State.NO_INIT;
    /**
     * Non-null from the start of the animation until cancelProgressAnimation runs, which uses it
     * as a guard so the bar and tips are hidden only once.
     */
    private ObjectAnimator progressAnimator;
    /**
     * 是否在广告加载完成后立即展示
     */
    private volatile boolean pendingShow = false;

    /**
     * Wall-clock time taken in loadAd, used by onAdLoaded to log how long loading took.
     */
    private long startTime;

    public StartupView(Context context) {
        super(context);

        inflateLayout();
    }

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public StartupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateLayout();
    }

    /**
     * Removes the pending timeout run first so it cannot fire after the page ends, then stops the
     * animation and destroys the ad before notifying the callback.
     */
    private void finish() {
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + state);
        MainThreadRunner.cancelOnMainThread(this.timeoutTask);
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
        cancelProgressAnimation();
        destroyAd();
        if (finishCallback != null) {
            finishCallback.finishAd();
            finishCallback = null;
        }
    }

    /**
     * Posted from loadAd through MainThreadRunner so the animator is created and started on the
     * main thread.
     */
    private void startProgressLater() {
        startProgressAnimation();
    }

    /**
     * Animator.cancel also delivers onAnimationEnd, so the end listener runs here. That is why
     * onAdLoaded sets state to LOADED before calling this, which makes the listener skip its
     * timeout branch.
     */
    private void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
            progressBar.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // A clickable view consumes touches, so taps on the startup overlay do not reach the views
        // behind it.
        setClickable(true);
        adContainer = findViewById(R.id.activity_main_20_start_ad_container);
        progressBar = findViewById(R.id.start_up_progressBar);
        tipsView = findViewById(R.id.tv_tips);

    }

    public void inflateLayout() {
        // Attaches to this view (attachToRoot true), so the findViewById calls in initViews
        // resolve right after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_startup, this, true);
        initViews();
    }


    /**
     * 超时任务
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Delegates to onTimeout, which treats the ad as failed.
            onTimeout();
        }
    };

    /**
     * 超时
     */
    private void onTimeout() {
        // If no show is pending, only the state is changed. A later showAd call then sees
        // LOAD_FAILED and finishes there.
        destroyAd();
        state = State.LOAD_FAILED;

        //超时没结束的话，直接结束当前页面
        if (pendingShow) {
            PageEventTracker.trackEvent(TextDecoder.decode(""));
            // 广告结束时
            SensorsEventTracker.trackPageEvent(TextDecoder.decode(""));
            finish();
        }
    }


    /**
     * 加载Ad
     */
    public void loadAd() {
        PageEventTracker.trackEvent(TextDecoder.decode(""));
        PerfTimer.markStart(TextDecoder.decode(""));
        PerfTimer.markStart(TextDecoder.decode(""));
        PerfTimer.markStart(TextDecoder.decode(""));
        // Reset on every call, so the logged load time counts from the latest loadAd call.
        startTime = System.currentTimeMillis();
        //尚未创建广告时才创建
        if (state == State.NO_INIT && adWorker == null) {
            // The banner container is this view's adContainer, so the ad renders inside the
            // startup screen.
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(adContainer);
            // Defaults to one ad code and switches to another when BehaviorCounter reports a new
            // user. onAdClosed compares against these codes to pick its tracking event.
            adCode = TextDecoder.decode("");
            if (BehaviorCounter.isNewUser()) {
                adCode = TextDecoder.decode("");
            }
            // The context is cast to Activity, so this view must be inflated with an Activity
            // context or construction throws ClassCastException.
            adWorker = new AdWorker((Activity) getContext(), new SceneAdRequest(adCode), adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {

                    // Which tracking call runs depends on the splash config flag and on a boolean
                    // intent extra of the hosting Activity.
                    if (getContext() != null) {
                        Activity activity = (Activity) getContext();
                        if (FeatureConfigManager.getInstance().getConfig().isAdSplashEnabled() && activity != null && activity.getIntent() != null) {
                            if (activity.getIntent().getBooleanExtra(TextDecoder.decode(""), false)) {
                                BehaviorCounter.setFlag(true);
                                AnalyticsLogger.trackElapsed(TextDecoder.decode(""));
                            }
                        } else if (activity.getIntent().getBooleanExtra(TextDecoder.decode(""), false)) {
                            PageEventTracker.trackEventWithParams(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
                        }
                    }
                    PerfTimer.logCostTime(TextDecoder.decode(""));
                    PageEventTracker.trackEvent(TextDecoder.decode(""));
                    // Preloading runs after both success and failure (see onAdFailed), so the next
                    // ad request is warmed either way.
                    SceneAdSdk.preLoadAd();
                    // Must be set before cancelProgressAnimation below, because the cancel
                    // triggers the animator's end listener, which checks for LOADED.
                    state = State.LOADED;
                    if (adWorker != null) {
                        if (adWorker.getAdInfo() == null) {
                            PageEventTracker.trackEvent(TextDecoder.decode(""));
                        }
                    } else {
                        PageEventTracker.trackEvent(TextDecoder.decode(""));
                    }
                    //取消计时
                    cancelProgressAnimation();
                    // For example, if loadAd ran at 1000 ms and this callback arrives at 3500 ms,
                    // costTime is 2500.
                    long costTime = System.currentTimeMillis() - startTime;

                    LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + costTime + TextDecoder.decode("") + StartupView.this.pendingShow);
                    //等待展示时，加载成功后直接展示
                    if (pendingShow && adWorker != null && !adWorker.isDestroy()) {
                        // A show is waiting and the worker is still alive, so it is displayed at
                        // once. If the worker was already destroyed by the timeout, the next
                        // branch finishes instead. Without a pending show, the state stays LOADED
                        // until showAd is called.
                        adWorker.show((Activity) getContext());
                        return;
                    }
                    if (pendingShow) {
                        finish();
                    }

                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
                    // A finished video ends the page directly, without waiting for onAdClosed.
                    state = State.VIDEO_FINISHED;
                    finish();

                }

                @Override
                public void onAdShowed() {
                    if (getContext() != null) {
                        if (FeatureConfigManager.getInstance().getConfig().isAdSplashEnabled()) {
                            if (((Activity) StartupView.this.getContext()).getIntent().getBooleanExtra(TextDecoder.decode(""), false)) {
                                AnalyticsLogger.trackElapsed(TextDecoder.decode(""));
                            }
                        } else if (((Activity) StartupView.this.getContext()).getIntent().getBooleanExtra(TextDecoder.decode(""), false)) {
                            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
                            PageEventTracker.trackEventWithParams(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
                        }
                    }
                    PerfTimer.logCostTime(TextDecoder.decode(""));
                    AnalyticsLogger.trackElapsedWithFlag(TextDecoder.decode(""), true);
                    PageEventTracker.trackEvent(TextDecoder.decode(""));
                    LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
                    // Showing does not finish the page. It stays until onAdClosed, onVideoFinish
                    // or onAdShowFailed ends it.
                    state = State.SHOWING;

                    if (AppStateUtils.isBlocked(CommonApp.getInstance().getContext())) {
                        PageEventTracker.trackEventWithParams(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    PageEventTracker.trackEvent(TextDecoder.decode(""));
                    PerfTimer.logCostTime(TextDecoder.decode(""));
                    SceneAdSdk.preLoadAd();
                    LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + String.format(TextDecoder.decode(""), reason));


                    // Without a pending show, only the state is recorded, and showAd finishes
                    // later when it sees LOAD_FAILED.
                    state = State.LOAD_FAILED;

                    //没有等到广告，广告加载失败的时候，直接结束当前页面
                    if (pendingShow) {
                        finish();
                    }

                }

                @Override
                public void onAdShowFailed() {
                    PageEventTracker.trackEvent(TextDecoder.decode(""));
                    // Unlike load failures, this finishes whether or not a show was pending.
                    state = State.SHOW_FAIL;
                    // 直接结束掉当前的页面
                    finish();
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
                    state = State.CLOSE;

                    // 广告结束时
                    SensorsEventTracker.trackPageEvent(TextDecoder.decode(""));

                    // adCode is the value picked in loadAd. The two branches record a different ad
                    // event depending on which code was used.
                    if (!TextUtils.isEmpty(adCode) && adCode.equals(TextDecoder.decode(""))) {
                        PageEventTracker.trackAdEvent(TextDecoder.decode(""));
                    } else if (!TextUtils.isEmpty(adCode) && adCode.equals(TextDecoder.decode(""))) {
                        PageEventTracker.trackAdEvent(TextDecoder.decode(""));
                    }

                    finish();
                }
            });
        }
        // Runs on every loadAd call, including calls after the worker already exists. The state
        // then becomes LOADING so showAd knows to wait.
        adWorker.load();
        state = State.LOADING;
        //在广告开始加载后再开始进度条的动画
        MainThreadRunner.runOnMainThread(() -> startProgressLater());
    }

    /**
     * Set in loadAd and read in onAdClosed to pick its tracking event.
     */
    public String adCode;

    /**
     * Animation length in milliseconds, derived from the configured timeout in seconds.
     */
    private long progressDuration;

    public void loadAdAndShow() {
        // Set before loading starts, so onAdLoaded shows the ad immediately and any failure path
        // finishes the page.
        pendingShow = true;
        loadAd();
    }

    public void showAd() {
        // With an invalid context, nothing can be shown, so the page ends right away.
        if (AppStateUtils.isContextInvalid(getContext())) {
            PageEventTracker.trackEvent(TextDecoder.decode(""));
            finish();
            return;
        }

        // LOADED shows now and LOADING defers the show to onAdLoaded. Any other state, such as
        // NO_INIT, LOAD_FAILED, SHOWING or SHOW_FAIL, ends the page.
        if (state == State.LOADED) {
            adWorker.show((Activity) getContext());
            return;
        }

        if (state == State.LOADING) {
            //广告加载中，等待加载完成后展示
            pendingShow = true;
            return;
        }

        //不需要等待，直接结束当前页面
        finish();
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    /**
     * Source-only int constants. The numeric values do not follow lifecycle order, so compare them
     * only for equality.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {

        int NO_INIT = -1;
        int LOADING = 0;
        int VIDEO_FINISHED = 5;
        int LOADED = 1;
        int LOAD_FAILED = 3;
        int CLOSE = 6;
        int SHOWING = 2;
        int SHOW_FAIL = 4;
    }

    private void startProgressAnimation() {
        if (progressBar == null) {
            return;
        }

        int adTimeoutSeconds = CommonSettingConfig.getInstance().getAdTimeoutSeconds();
        // Seconds to milliseconds, for example 5 seconds gives 5000 ms for the animation below.
        progressDuration = adTimeoutSeconds * 1000;
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + progressDuration + TextDecoder.decode(""));
        PageEventTracker.trackEvent(TextDecoder.decode("") + progressDuration + TextDecoder.decode(""));

        // Animates an int property of the progress bar from 0 to 100. The decelerate interpolator
        // makes the bar move quickly at first and slow toward the end.
        progressAnimator = ObjectAnimator.ofInt(progressBar, TextDecoder.decode(""), 0, 100);

        progressAnimator.setDuration(progressDuration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Reaching the end without a loaded ad counts as a timeout. This also runs when
                // cancelProgressAnimation cancels the animator from a non-LOADED state.
                if (state != StartupView.State.LOADED) {
                    LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + progressDuration + TextDecoder.decode(""));
                    //进度条结束，销毁广告
                    destroyAd();
                    state = StartupView.State.LOAD_FAILED;
                    if (pendingShow) {
                        //结束开屏界面展示
                        PageEventTracker.trackEvent(TextDecoder.decode(""));
                        finish();
                    }
                }

            }
        });
        // Triggers AdPreloader just before the countdown starts.
        AdPreloader.preload();
        progressAnimator.start();
    }

    private void destroyAd() {
        // Guarded because finish, onTimeout and the animator's end listener can each call this for
        // the same worker.
        if (adWorker != null && !adWorker.isDestroy()) {
            adWorker.destroy();
        }
    }
}
