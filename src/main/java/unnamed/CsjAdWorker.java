/*
 * Loads ads through the TTAdSdk library, optionally after a server-side bid. In bidding mode,
 * loadAfterInit asks BiddingManager for a bid. A usable response stores bidToken and reports the
 * price; any failure is moved to the UI thread, where handleFailure moves on to the next source
 * unless the worker has already timed out. buildAdSlot turns positionId, the bid token and the
 * render-control flag into an AdSlot. setAdvertisersEvent and applyRequestId copy SDK-side details
 * into mStatisticsAdBean.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CsjAdWorker extends BaseAdWorker {

    /**
     * Set from the latest bid response and may be empty, in which case buildAdSlot attaches no
     * bid. fillPrice rewrites it in place, so it must be non-null before fillPrice runs.
     */
    public String bidToken;

    public boolean renderControlEnabled;

    public CsjAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigBean, IAdListener adListener, AdWorkerParams adWorkerParams, String adPlatformPositionId) {
        super(context, adSource, positionConfigBean, adListener, adWorkerParams, adPlatformPositionId);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * These static helpers are the route by which the anonymous bid callback in loadAfterInit
     * reaches the worker's failure, success and timeout state.
     */
    public static void notifyFailure(CsjAdWorker adWorker, String code, String message) {
        adWorker.postFailureToMain(code, message);
    }

    public static void reportBidSuccess(CsjAdWorker adWorker, String token, Double price, String noticeUrls, String extra) {
        adWorker.onBidSuccess(token, price, noticeUrls, extra);
    }

    public static boolean checkTimedOut(CsjAdWorker adWorker) {
        return adWorker.isTimeOut;
    }

    private void logBidResult(String response) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * Failure handling is always deferred to the UI thread, so handleFailure checks isTimeOut as
     * it stands when the task runs, not when the failure was raised.
     */
    private void postFailureToMain(String code, String message) {
        ThreadUtils.runInUIThread(() -> handleFailure(code, message));
    }

    private void logBidError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    /**
     * A failure that arrives after the timeout is dropped. Otherwise the next source is started
     * first, then the failure statistic is recorded with the code and message joined by a decoded
     * separator, and the hook runs last.
     */
    private void handleFailure(String code, String message) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(code + TextDecoder.decode("") + message);
        onFailureHook();
    }

    @Override
    public void requestBidNotifications() {
        // Only in bidding mode, and only when bidNoticeUrls parses as a JSON array of strings.
        // Each URL gets its own request, and its result or error is only logged.
        if (this.bidNoticeUrls != null && isBiddingMode()) {
            List<String> urls = JSON.parseArray(this.bidNoticeUrls, String.class);
            if (urls != null) {
                for (String url : urls) {
                    LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode("") + url);
                    ((HttpRequest) HttpRequest
                            .create(SceneAdSdk.getApplication())
                            .setUrl(url)
                            .onSuccess(response -> this.logBidResult(response))
                            .onError(error -> logBidError(error))
                            .build()).send();
                }
            }
        }
    }

    @Override
    public void fillPrice() {
        // The price is divided by 1000 and then by 100; for example a bidPrice of 250000 gives
        // 2.5. That text replaces every occurrence of a decoded marker in bidToken before the base
        // class runs.
        double cpm = this.bidPrice / 1000d / 100d;
        bidToken = bidToken.replace(TextDecoder.decode(""), String.valueOf(cpm));
        super.fillPrice();
    }

    /**
     * 构建穿山甲广告槽位信息
     *
     * @return 广告槽位
     */
    public AdSlot buildAdSlot() {

        // The defaults are one ad, deep links allowed, orientation value 1, the app screen size as
        // the accepted image size, and the reward callback user id and extra data.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight())
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        if (renderControlEnabled) {
            builder.supportRenderControl();
        }
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }
        // Splash slots use the banner container's size once it is laid out. A container reporting
        // 1080x0 falls back to the screen size, and a null container keeps the default above.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup bannerContainer = params.getBannerContainer();
            if (bannerContainer != null) {
                int width = bannerContainer.getWidth();
                int height = bannerContainer.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }
        return builder.build();
    }

    /**
     * 构建穿山甲广告创建类
     *
     * @return 穿山甲广告创建类
     */
    public TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 设置上报数据
     *
     * @param extra 上报数据
     */
    public void applyRequestId(Map<String, Object> extra) {
        // Only a String value under the decoded key is stored. A null map, a missing key or a
        // non-String value leaves the bean unchanged.
        if (extra != null) {
            Object requestIdObj = extra.get(TextDecoder.decode(""));
            if (requestIdObj instanceof String) {
                String requestId = (String) requestIdObj;
                mStatisticsAdBean.setCsjRequestId(requestId);
            }
        }
    }

    /**
     * This is the placement id sent to BiddingManager; if it is empty, bidding mode fails at once
     * with code 504.
     */
    public abstract String getBiddingPlacementId();

    @Override
    public void loadAfterInit() {
        if (isBiddingMode()) {
            if (TextUtils.isEmpty(getBiddingPlacementId())) {
                postFailureToMain(String.valueOf(504), TextDecoder.decode(""));
                return;
            }
            BiddingManager.getInstance().requestBid(
                    getBiddingPlacementId(),
                    this.sceneAdId,
                    this.positionId,
                    new ResponseCallback<BiddingResponse>() {
                        // Runs on the UI thread and does nothing once the worker has timed out.
                        // Success is reported only for a non-empty token whose price parses as a
                        // double. An empty token, or a null or non-numeric price that makes
                        // parseDouble throw, falls through to a failure with the response code,
                        // using a decoded default when the message is empty.
                        private void handleResponse(BiddingResponse response) {
                            if (checkTimedOut(CsjAdWorker.this)) {
                                return;
                            }
                            bidToken = response.token;
                            if (!TextUtils.isEmpty(bidToken)) {
                                try {
                                    double price = Double.parseDouble(response.price);
                                    List<String> notifyUrls = response.noticeUrls;
                                    reportBidSuccess(CsjAdWorker.this, bidToken, price, JSON.toJSONString(notifyUrls), null);
                                    return;
                                } catch (Exception ignore) {
                                }
                            }
                            String code = response.code;
                            String message = response.message;
                            if (TextUtils.isEmpty(message)) {
                                message = TextDecoder.decode("");
                            }
                            notifyFailure(CsjAdWorker.this, code, message);
                        }

                        @Override
                        public void onSuccess(BiddingResponse response) {
                            ThreadUtils.runInUIThread(() -> handleResponse(response));
                        }

                        @Override
                        public void onFail(String message) {
                            // Transport failures get code 504; notifyFailure itself posts to the
                            // UI thread.
                            notifyFailure(CsjAdWorker.this, String.valueOf(504), message);
                        }
                    }
            );
        } else {
            loadWithoutBidding();
        }
    }

    /**
     * Returns null here; a subclass that returns its ad object lets setAdvertisersEvent record
     * that object's class name when parsing fails.
     */
    public Object getAdSourceObject() {
        return null;
    }

    @Override
    public void setAdvertisersEvent() {
        // If the advertiser information is a JSONObject with a given decoded key, that key's
        // string is parsed as a nested object, and two outer values are copied into it.
        JSONObject extObject = null;
        try {
            JSONObject map = (JSONObject) getAdvertisersInformation();
            if (map != null) {
                if (map.has(TextDecoder.decode(""))) {
                    extObject = new JSONObject(map.optString(TextDecoder.decode(""), TextDecoder.decode("")));
                    extObject.put(TextDecoder.decode(""), map.optString(TextDecoder.decode(""), null));
                    extObject.put(TextDecoder.decode(""), map.optString(TextDecoder.decode(""), null));
                }
            }
        } catch (Throwable ignored) {
            // Any error, such as a failed cast or invalid nested JSON, lands here; the class name
            // is recorded only when getAdSourceObject supplies an object.
            LogUtils.loge(null, TextDecoder.decode(""));
            if (getAdSourceObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdSourceObject().getClass().getName());
            }
        } finally {
            // Runs whenever the nested object was created, even if a later put threw, so any
            // partial data still reaches the bean.
            if (extObject != null) {
                mStatisticsAdBean.setAdAppName(extObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(extObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(extObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(extObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(extObject.optString(TextDecoder.decode(""), null));
            }
        }
    }

    /**
     * Empty by default; handleFailure calls it after loadNext and the failure statistic.
     */
    @Override
    public void onFailureHook() {
    }
}
