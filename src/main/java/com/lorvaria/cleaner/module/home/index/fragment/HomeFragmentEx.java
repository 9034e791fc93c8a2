/*
 * Drives a cleaner home screen: a top scan panel, a three-column feature grid and a two-column
 * tool grid, all fed by LiveData from HomeFragmentViewModel. onCreateView binds every view in
 * initView before initData attaches the observers, so each callback can use the view fields
 * without null checks. Each scan state change reworks the panel's texts, visibility, button look,
 * Lottie asset and scroll listener, and the stored state later decides what a clean tap does. Taps
 * on the clean button go through a permission gate backed by BehaviorCounter before reaching
 * clickClean, and tools marked locked open an ad whose close reports the unlock back to the model.
 */
package com.lorvaria.cleaner.module.home.index.fragment;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment;
import com.lorvaria.cleaner.cleanupexpert.R;
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem;
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItem;
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;
import com.lorvaria.cleaner.utils.ad.PreAd30007Util;
import com.lorvaria.cleaner.view.CleanRippleButtonView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.MainThreadRunner;
import unnamed.TextDecoder;
import unnamed.PermissionResult;
import unnamed.RxPermissionChecker;
import unnamed.AppNavigator;
import unnamed.SwitchableLogger;
import unnamed.BackgroundStateManager;
import unnamed.LogHelper;
import unnamed.AppPermissionUtils;
import unnamed.EventCodeReporter;
import unnamed.SensorsEventTracker;
import unnamed.MmkvPrefsHelper;
import unnamed.BehaviorCounter;

/**
 * Registered as an ARouter destination; one onClick handles the clean, "me" and virus views.
 */
@Route(path = "/variant/HomeFragmentEx")
public class HomeFragmentEx extends LazyAndroidXFragment implements AppPermissionUtils.PermissionCallback, View.OnClickListener {
    private HomeFragmentViewModel homeFragmentViewModel;

    private ImageView lottieViewBg;
    private ImageView lottieViewBgOrange;
    private ImageView lottieViewBgBlue;
    private ImageView mImageLock;
    private LinearLayout mLLTitle;
    private NestedScrollView mNestedScrollView;
    private RecyclerView middleFeatureRv;
    private RecyclerView bottomToolsRv;
    /**
     * The same list object is given to middleFeatureAdapter, so updates refill it in place instead
     * of replacing it.
     */
    private List<HomeMiddleFeatureItem> middleFeatureData = new ArrayList<>();
    private BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder> middleFeatureAdapter;
    /**
     * Shared with bottomToolsAdapter in the same way as middleFeatureData.
     */
    private List<HomeToolsItem> bottomToolsData = new ArrayList<>();
    private BaseQuickAdapter<HomeToolsItem, BaseViewHolder> bottomToolsAdapter;
    /**
     * Lets onResume skip refreshData on the first resume, which comes right after initData has
     * just built the model.
     */
    private boolean isFirstVisitPage = true;
    private TextView tvCleanTitle;
    private TextView tvCleanTitleTip;
    private TextView tvCleawnComplete;
    private CleanRippleButtonView tvClean;
    private TextView tvCleaningApp;
    private ImageView cleanEndImg;
    /**
     * The last state shown; null until the first emission, compared in onTopScanDataChanged and
     * read by clickClean.
     */
    private HomeTopScanData mHomeTopScanData;
    public String fromePage = "";
    private LottieAnimationView fingerLottie;
    /**
     * Picks which of two prefs values clickClean writes, and is cleared there after being read.
     */
    private Boolean mClickLottie = false;

    private Boolean hasShowMask = false;
    private Boolean videoEnd = false;
    private ImageView ivMe;
    private TextView tvMe;
    private LinearLayout llVirus;
    private View viewClickClean;
    private AdWorker mAdWorker;
    private AdWorker mUnlockAdWorker;
    /**
     * True from construction and after each onStop; showAd30007 clears it, so the ad shows at most
     * once per visible period.
     */
    private boolean invisible;

    private LottieAnimationView scanLottieView;
    /**
     * Set on every clickClean and cleared 3045 ms after the scan animation starts.
     */
    private Boolean isScanningAnimation = true;
    /**
     * Requested as a group in requestPermission.
     */
    private String[] mPermissions = new String[]{
            TextDecoder.decode(""),
            TextDecoder.decode("")};

    public HomeFragmentEx() {
        invisible = true;
    }

    /**
     * Routes a tool tap: locked items go to the unlock ad, others navigate and record a prefs
     * marker, and both cases are tracked.
     */
    private void onBottomToolClick(BaseQuickAdapter adapter, View view, int position) {
        HomeToolsItem item = bottomToolsData.get(position);
        // The router URI string is passed along so that onAdClosed can tell the model which item
        // to unlock.
        if (item.getButtonState() == 1) {
            // 广告解锁
            showUnlockAd(item.getRouterUri().toString());
        } else {
            try {
                // One specific title gets a string extra and two boolean extras; every other tool
                // is opened with its bare URI.
                if (item.getTitle().equals(TextDecoder.decode(""))) {
                    ARouter.getInstance().build(item.getRouterUri())
                            .withString(TextDecoder.decode(""), TextDecoder.decode(""))
                            .withBoolean(TextDecoder.decode(""), true)
                            .withBoolean(TextDecoder.decode(""), true)
                            .navigation();
                } else {
                    ARouter.getInstance().build(item.getRouterUri())
                            .navigation();
                }
            } catch (HandlerException e) {
                // A failed route is only logged, so the prefs writes below still run.
                LogUtils.log(e.getMessage());
            }
            // Only the first matching substring writes its marker; a URI matching neither writes
            // nothing.
            if (item.getRouterUri().toString().contains(TextDecoder.decode(""))) {
                MmkvPrefsHelper.putString(getContext(), TextDecoder.decode(""), TextDecoder.decode(""));
            } else if (item.getRouterUri().toString().contains(TextDecoder.decode(""))) {
                MmkvPrefsHelper.putString(getContext(), TextDecoder.decode(""), TextDecoder.decode(""));
            }
        }
        SensorsEventTracker.trackEvent(TextDecoder.decode(""), item.getTitle(), "");
    }

    /**
     * Maps a scan state onto the panel: 1 is scanning, 2 is a finished scan showing a size, and
     * any other value is the state after cleaning. Each branch also swaps the scroll listener so
     * the title bar tints in the panel's current colour.
     */
    private void onTopScanDataChanged(HomeTopScanData data) {
        boolean needUpdateLottieView = false;
        // Reloading the Lottie asset only on a state change keeps repeated state-1 updates, which
        // carry growing sizes, from restarting the scan animation.
        if (mHomeTopScanData == null || data.getState() != mHomeTopScanData.getState()) {
            needUpdateLottieView = true;
        }
        //扫描中
        if (data.getState() == 1) {
            // While scanning, the headline shows the running size text and its unit.
            tvCleanTitle.setText(data.getFileSizeText());
            tvCleanTitleTip.setText(data.getUnitStr());
            tvCleanTitle.setVisibility(View.VISIBLE);
            lottieViewBg.setVisibility(View.GONE);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            tvCleaningApp.setText(TextDecoder.decode(""));
            tvClean.setVisibility(View.VISIBLE);
            scanLottieView.setVisibility(View.VISIBLE);
            tvClean.setTvBtnText(TextDecoder.decode(""));
            tvCleaningApp.setVisibility(View.VISIBLE);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            tvClean.setBackgroundResource(R.drawable.btn_clean_scaning);
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            // The new listener replaces the one set earlier, so only the current state's tint is
            // applied.
            mNestedScrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener)
                            (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onScanScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY));
        } else if (data.getState() == 2) {
            //扫描完成
            if (data.getFileSizeUnit() != null) {
                // getFileSizeUnit, when present, is split into first (the number) and second (the
                // unit); otherwise the same fields as state 1 are used.
                tvCleanTitle.setText(data.getFileSizeUnit().getFirst());
                tvCleanTitleTip.setText(data.getFileSizeUnit().getSecond());
                LogUtils.log(TextDecoder.decode(""));
            } else {
                tvCleanTitle.setText(data.getFileSizeText());
                tvCleanTitleTip.setText(data.getUnitStr());
                LogUtils.log(TextDecoder.decode(""));
            }
            tvCleanTitle.setVisibility(View.VISIBLE);
            tvCleanTitleTip.setVisibility(View.VISIBLE);
            tvClean.stopRipple();
            tvCleaningApp.setText(TextDecoder.decode(""));
            tvClean.setTvBtnText(TextDecoder.decode(""));
            // Cross-fades the blue background out and the orange one in over 500 ms.
            hideShowViewConversion(lottieViewBgBlue, lottieViewBgOrange, 500L);
            tvCleaningApp.setVisibility(View.VISIBLE);
            tvClean.setVisibility(View.VISIBLE);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            tvClean.setBackgroundResource(R.drawable.btn_clean_one_key_scan);
            // canShowGuideMask returns false, so this goes to showFingerAnim whenever hasShowMask
            // is still false; showFingerAnim's own prefs flag then limits the hint to one showing.
            if (canShowGuideMask()) {
                hasShowMask = true;
                EventCodeReporter.saveValue(TextDecoder.decode(""), Boolean.class, hasShowMask);
            } else if (!hasShowMask) {
                showFingerAnim();
            }
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mNestedScrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener)
                            (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onCleanScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            //扫描完成之后的状态
            tvClean.resetRipple();
            scanLottieView.setVisibility(View.VISIBLE);
            // Resets the alphas that the state-2 cross-fade left behind, so the blue background is
            // the one visible again.
            lottieViewBgOrange.setAlpha(0.0f);
            lottieViewBgBlue.setAlpha(1.0f);
            tvCleanTitle.setVisibility(View.GONE);
            tvCleanTitleTip.setVisibility(View.GONE);
            tvCleaningApp.setVisibility(View.GONE);
            tvClean.setVisibility(View.VISIBLE);
            tvClean.setTvBtnText(TextDecoder.decode(""));
            tvClean.setBackgroundResource(R.drawable.btn_clean_scan_again);
            cleanEndImg.setImageResource(R.drawable.acceleration_guard_clean_end_ball);
            cleanEndImg.setVisibility(View.VISIBLE);
            tvCleawnComplete.setVisibility(View.VISIBLE);
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mNestedScrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener)
                            (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onDoneScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY));
            // Forced even when the state is unchanged, so the after-clean animation is reloaded on
            // every update of this state.
            needUpdateLottieView = true;
        }

        if (needUpdateLottieView) {
            scanLottieView.cancelAnimation();
            // Only state 1 selects the scanning asset; an empty path leaves the animation
            // cancelled and nothing loaded.
            boolean scanningState = data.getState() == 1;
            String path = TextDecoder.decode(scanningState ? "" : "");
            if (!path.isEmpty()) {
                scanLottieView.setAnimation(path);
                scanLottieView.playAnimation();
            }
        }

        // Saved last so the comparison at the top of the next call sees the previous state.
        mHomeTopScanData = data;
    }

    /**
     * Clear then addAll keeps the list instance the adapter holds, and notifyDataSetChanged
     * rebinds every row.
     */
    private void updateMiddleFeatures(List features) {
        middleFeatureData.clear();
        middleFeatureData.addAll(features);
        middleFeatureAdapter.notifyDataSetChanged();
    }

    private void updateBottomTools(List tools) {
        bottomToolsData.clear();
        bottomToolsData.addAll(tools);
        bottomToolsAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike bottom tools, feature items have no locked state; the tap is tracked before
     * navigating, and the path then picks a prefs marker the same way.
     */
    private void onMiddleFeatureClick(BaseQuickAdapter adapter, View view, int position) {
        SensorsEventTracker.trackEvent(TextDecoder.decode(""),
                middleFeatureData.get(position).getTitle(), "");
        String path = middleFeatureData.get(position).getRouterPath();
        try {
            ARouter.getInstance().build(path).navigation();
        } catch (HandlerException e) {
            LogUtils.log(e.getMessage());
        }
        if (path.contains(TextDecoder.decode(""))) {
            MmkvPrefsHelper.putString(getContext(), TextDecoder.decode(""), TextDecoder.decode(""));
        } else if (path.contains(TextDecoder.decode(""))) {
            MmkvPrefsHelper.putString(getContext(), TextDecoder.decode(""), TextDecoder.decode(""));
        }
    }

    /**
     * Title bar alpha follows the scroll offset in pixels and stops at 255, the top of argb's
     * alpha range; for example, t = 100 gives alpha 100 and t = 400 gives 255.
     */
    private void onInitScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (t < 255) {
            mLLTitle.setBackgroundColor(Color.argb(t, 9, 182, 254));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 9, 182, 254));
        }
    }

    /**
     * Same blue tint as the initial state, used while scanning.
     */
    private void onScanScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (t < 255) {
            mLLTitle.setBackgroundColor(Color.argb(t, 9, 182, 254));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 9, 182, 254));
        }
    }

    /**
     * Orange tint, matching the orange background faded in when a scan finishes.
     */
    private void onCleanScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (t < 255) {
            mLLTitle.setBackgroundColor(Color.argb(t, 255, 126, 64));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 255, 126, 64));
        }
    }

    /**
     * Back to the blue tint after cleaning, matching the restored blue background.
     */
    private void onDoneScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (t < 255) {
            mLLTitle.setBackgroundColor(Color.argb(t, 9, 182, 254));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 9, 182, 254));
        }
    }

    @SensorsDataInstrumented
    private void onFingerClick(View view) {
        // Reuses the clean button's click path, so the tap also goes through onClick and
        // requestPermission.
        tvClean.performClick();
        fingerLottie.cancelAnimation();
        // Hiding the view is what stops the replay loop, since playFingerIfVisible only replays
        // while the view is visible.
        fingerLottie.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Starts the action behind the clean button: state 3 starts a new scan in place, and any other
     * state opens the junk-clean screen.
     */
    private void clickClean() {
        isScanningAnimation = true;
        if (mClickLottie) {
            mClickLottie = false;
            MmkvPrefsHelper.putString(getContext(), TextDecoder.decode(""), TextDecoder.decode(""));
        } else {
            MmkvPrefsHelper.putString(getContext(), TextDecoder.decode(""), TextDecoder.decode(""));
        }
        // Runs before any state change, while the button still shows the label that
        // trackAppClickEvent reads.
        trackAppClickEvent();
        if (mHomeTopScanData.getState() == 3) {
            lottieViewBgOrange.setAlpha(0.0f);
            lottieViewBgBlue.setAlpha(1.0f);
            // Restores the blue background and asks the model for new junk data; the state-1
            // update that follows drives the panel.
            homeFragmentViewModel.generateRandomJunk();
            scanLottieView.setVisibility(View.VISIBLE);
            tvClean.startRipple();
        } else {
            AppNavigator.openJunkCleanDirect(getContext(), "");
        }
    }

    /**
     * Fades v1 out over showDuration and v2 in over a fixed 500 ms; both animations start together
     * and both views are left VISIBLE.
     */
    private void hideShowViewConversion(View v1, View v2, Long showDuration) {
        if (v1 == null || v2 == null) {
            return;
        }
        // Both views are made visible first, or the fades would run on hidden views.
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.VISIBLE);

        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(v1, TextDecoder.decode(""), 1f, 0f);
        hideAnim.setDuration(showDuration);

        ObjectAnimator showAnim = ObjectAnimator.ofFloat(v2, TextDecoder.decode(""), 0f, 1f);
        showAnim.setDuration(500);

        showAnim.start();
        hideAnim.start();
    }

    private void initBottomTools() {
        bottomToolsAdapter = new BaseQuickAdapter<HomeToolsItem, BaseViewHolder>(R.layout.item_home_tools, bottomToolsData) {
            @Override
            public void convert(BaseViewHolder helper, HomeToolsItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsgSpannable())
                        .setImageResource(R.id.iv_icon, item.getIcon());
            }
        };
        // Two columns, which must match the column count that GridSpacingDecoration assumes.
        bottomToolsRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        bottomToolsRv.setAdapter(bottomToolsAdapter);
        // Adds the gap between the two columns.
        bottomToolsRv.addItemDecoration(new GridSpacingDecoration());
        bottomToolsAdapter.setOnItemClickListener((adapter, view, position) -> onBottomToolClick(adapter, view, position));
    }

    private void initData() {
        // The model gets this fragment in its constructor; each observer is bound to the view
        // lifecycle and stops when the view is destroyed.
        homeFragmentViewModel = new HomeFragmentViewModel(this);
        homeFragmentViewModel.getTopScanData().observe(getViewLifecycleOwner(), data -> onTopScanDataChanged(data));

        homeFragmentViewModel.getMiddleFeaturesList()
                .observe(getViewLifecycleOwner(), list -> updateMiddleFeatures(list));

        homeFragmentViewModel.getBottomToolsList()
                .observe(getViewLifecycleOwner(), list -> updateBottomTools(list));
    }

    private void initMiddleFeature() {
        // Three columns with no spacing decoration.
        middleFeatureRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        middleFeatureAdapter = new BaseQuickAdapter<HomeMiddleFeatureItem, BaseViewHolder>(R.layout.item_home_middle_feature, middleFeatureData) {
            @Override
            public void convert(BaseViewHolder helper, HomeMiddleFeatureItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsg())
                        .setImageResource(R.id.iv_icon, item.getIcon());
            }
        };
        middleFeatureRv.setAdapter(middleFeatureAdapter);
        middleFeatureAdapter.setOnItemClickListener((adapter, view, position) -> onMiddleFeatureClick(adapter, view, position));
    }

    /**
     * Finds every view, sets the blue-background initial look and the initial scroll tint, and
     * builds both grids. It must run before initData, whose observers write to these fields.
     */
    private void initView(View view) {
        llVirus = view.findViewById(R.id.ll_virus);

        lottieViewBgBlue = view.findViewById(R.id.lottie_view_bg_blue);
        lottieViewBgOrange = view.findViewById(R.id.lottie_view_bg_orange);
        // Starting alphas: blue shown, orange hidden, so the state-2 cross-fade can run from blue
        // to orange.
        lottieViewBgOrange.setAlpha(0.0f);
        lottieViewBgBlue.setAlpha(1.0f);
        tvClean = view.findViewById(R.id.tv_clean);
        viewClickClean = view.findViewById(R.id.view_click_clean);
        tvCleawnComplete = view.findViewById(R.id.tv_cleawn_complete);
        lottieViewBg = view.findViewById(R.id.lottie_view_bg);
        tvClean.setOnClickListener(this);
        llVirus.setOnClickListener(this);
        mLLTitle = view.findViewById(R.id.llTitle);
        mImageLock = view.findViewById(R.id.ivLock);
        mNestedScrollView = view.findViewById(R.id.scrollView);
        middleFeatureRv = view.findViewById(R.id.rv_feature);
        bottomToolsRv = view.findViewById(R.id.rv_bottom_feature);
        tvCleanTitle = view.findViewById(R.id.tv_clean_title);
        tvCleanTitleTip = view.findViewById(R.id.tv_clean_title_tip);
        tvCleaningApp = view.findViewById(R.id.tv_cleaning_app);
        cleanEndImg = view.findViewById(R.id.clean_end_img);
        fingerLottie = view.findViewById(R.id.lottie_view_clean);
        scanLottieView = view.findViewById(R.id.lottie_view);
        mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        mNestedScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener)
                        (scrollView, l, t, oldl, oldt) -> onInitScrollChanged(scrollView, l, t, oldl, oldt));
        // Added once, but onAnimationStart fires on every playAnimation, so each new scan re-arms
        // the 3045 ms timer.
        scanLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MainThreadRunner.postOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isScanningAnimation) {
                            isScanningAnimation = false;
                        }
                    }
                }, 3045);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        tvClean.initRipple();

        ivMe = view.findViewById(R.id.img_me);
        tvMe = view.findViewById(R.id.tv_me);
        ivMe.setOnClickListener(this);
        tvMe.setOnClickListener(this);
        viewClickClean.setOnClickListener(this);
        initMiddleFeature();
        initBottomTools();

        if (canShowGuideMask()) {
            if (tvClean != null) {
                tvClean.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        EventCodeReporter.saveValue(TextDecoder.decode(""), Boolean.class, true);
                        tvClean.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            }
        }
    }

    private boolean canShowGuideMask() {
        return false;
    }

    /**
     * Reports whether a class with the decoded name can be loaded; any exception, including
     * ClassNotFoundException, yields false.
     */
    private boolean isHonor() {
        try {
            Class.forName(TextDecoder.decode(""));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static LazyAndroidXFragment newInstance(String fromePage) {
        LazyAndroidXFragment fragment = new HomeFragmentEx();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Decides whether to request permissions before cleaning, based on how many requests have
     * already completed. With a count of 3 or more the request is skipped; when isHonor is true, a
     * count of 1 is enough. Example: counts 0, 1 and 2 each request and then store count + 1, and
     * the fourth tap calls clickClean at once.
     */
    private void requestPermission() {
        int count = BehaviorCounter.getCount();
        if (count >= 3) {
            clickClean();
            return;
        }

        if (isHonor()) {
            if (count >= 1) {
                clickClean();
                return;
            }
        }

        // Only onComplete calls clickClean and bumps the counter; if the stream ends in onError,
        // the tap does nothing and the count stays.
        new RxPermissionChecker(this)
                .requestPermissions(mPermissions)
                .subscribe(new Observer<PermissionResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PermissionResult permissionResult) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        clickClean();
                        // count was read before the request, so this stores the value seen at tap
                        // time plus one.
                        BehaviorCounter.setCount(count + 1);
                    }
                });
    }

    /**
     * Shows the PreAd30007Util ad unless the launching intent carries the decoded extra or
     * BackgroundStateManager is enabled.
     */
    private void showAd30007() {
        Intent intent = getActivity().getIntent();
        if (intent.getBooleanExtra(TextDecoder.decode(""), false)) {
            SwitchableLogger.logEvent(TextDecoder.decode(""), TextDecoder.decode(""));
        } else if (BackgroundStateManager.getInstance().isEnabled()) {
            LogUtils.log(TextDecoder.decode(""));
        } else {
            // The invisible gate means repeated resumes without an onStop show the ad only once.
            if (invisible) {
                invisible = false;
                PreAd30007Util.INSTANCE.show(getActivity());
            }
        }
    }

    /**
     * Shows a looping finger hint over the clean button, at most once while the prefs flag stays
     * false.
     */
    private void showFingerAnim() {
        if (MmkvPrefsHelper.getBoolean(getContext(), TextDecoder.decode(""), true)) {
            tvClean.resetRipple();
            fingerLottie.setVisibility(View.VISIBLE);
            fingerLottie.playAnimation();
            fingerLottie.setOnClickListener(view -> onFingerClick(view));
            // Added each time the hint is shown, which the prefs flag limits to one time.
            fingerLottie.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                private void playFingerIfVisible() {
                    if (fingerLottie.getVisibility() == View.VISIBLE) {
                        fingerLottie.playAnimation();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Replays one second after each run ends; once onFingerClick hides the view,
                    // the posted replay does nothing and the loop stops.
                    MainThreadRunner.postOnMainThreadDelayed(() -> playFingerIfVisible(), 1 * 1000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Cleared after showing, so later state-2 updates skip the hint.
            MmkvPrefsHelper.putBoolean(getContext(), TextDecoder.decode(""), false);
        }
    }

    /**
     * Loads an ad for the decoded id and shows it as soon as it loads. Closing it asks the model
     * to unlock routerUri, and load or show failures only log and toast.
     */
    private void showUnlockAd(String routerUri) {
        String adId = TextDecoder.decode("");
        SceneAdRequest request = new SceneAdRequest(adId);
        FragmentActivity activity = getActivity();
        // Fails fast with NullPointerException when the fragment is not attached to an activity.
        Objects.requireNonNull(activity);
        Context context = activity;
        // Each call creates a new worker and replaces the reference to the previous one.
        mUnlockAdWorker = new AdWorker(context, request);
        mUnlockAdWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                mUnlockAdWorker.show(getActivity());
            }

            @Override
            public void onAdShowFailed() {
                LogHelper.logMessage(TextDecoder.decode(""));
                ToastUtils.showShort(TextDecoder.decode(""));
            }

            @Override
            public void onAdClosed() {
                homeFragmentViewModel.postUnlockResult(routerUri);
                ToastUtils.showShort(TextDecoder.decode(""));
            }

            @Override
            public void onAdFailed(String message) {
                LogHelper.logMessage(TextDecoder.decode("") + message);
                ToastUtils.showShort(TextDecoder.decode(""));
            }
        });
        mUnlockAdWorker.load();
    }

    /**
     * Picks one of two tracking events by comparing the button's current label with the decoded
     * text.
     */
    private void trackAppClickEvent() {
        String text = tvClean.getTvBtn().getText().toString();
        if (TextDecoder.decode("").equals(text)) {
            SensorsEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), "");
        } else {
            SensorsEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), "");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both clean views share the permission gate, the two "me" views share one route, and the
        // virus row routes through a parsed Uri.
        switch (v.getId()) {
            case R.id.view_click_clean:
            case R.id.tv_clean:
                requestPermission();
                break;
            case R.id.img_me:
            case R.id.tv_me:
                // BehaviorCounter decides whether this entry is tracked; navigation happens either
                // way.
                if (BehaviorCounter.shouldTrackEntry()) {
                    SensorsEventTracker.trackAction(TextDecoder.decode(""));
                }
                try {
                    ARouter.getInstance().build(TextDecoder.decode("")).navigation();
                } catch (HandlerException e) {
                    LogUtils.log(e.getMessage());
                }
                break;
            case R.id.ll_virus:
                try {
                    ARouter.getInstance().build(Uri.parse(TextDecoder.decode(""))).navigation();
                } catch (HandlerException e) {
                    LogUtils.log(e.getMessage());
                }
                break;
        }
        // Reached for every view id, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_home_ex, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void askPermissionResult(int status) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both page events are sent on every resume, the first one included.
        SensorsEventTracker.trackPageView(TextDecoder.decode(""));
        SensorsEventTracker.trackPageShow(TextDecoder.decode(""));
        if (!isFirstVisitPage && homeFragmentViewModel != null) {
            // 刷新数据
            homeFragmentViewModel.refreshData();
        }

        isFirstVisitPage = false;
        // Called on every resume; the gates inside showAd30007 decide whether anything shows.
        showAd30007();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-arms the once-per-visible-period gate in showAd30007.
        invisible = true;
    }

    /**
     * Spaces the two-column tool grid: the left column gets a right inset of cpt_6dp and the right
     * column a left inset of the same, so the gap between columns is twice that dimension. It is
     * an inner class so it can call the fragment's getContext.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int columnCount = 2; // 列数
            // A view without an adapter position gives -1, and -1 % 2 is -1 in Java, so it falls
            // to default and gets no offsets.
            int column = position % columnCount;

            switch (column) {
                case 0:
                    outRect.set(0, 0, (int) getContext().getResources().getDimension(R.dimen.cpt_6dp), 0);
                    break;
                case 1:
                    outRect.set((int) getContext().getResources().getDimension(R.dimen.cpt_6dp), 0, 0, 0);
                    break;
                default:
            }
        }
    }
}
