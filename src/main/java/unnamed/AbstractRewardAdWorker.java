/*
 * Base class for reward-video ad workers. The bidding type read in the constructor, together with
 * the `property` field, decides whether loading runs a server-side bid request or goes straight to
 * onBiddingWin2. On the server-side path, loadAfterInit posts device info with a buyer token. Its
 * callback moves to the UI thread and ignores results that arrive after the fill timeout. It then
 * either passes the first bid's price to handleBiddingResult or calls loadNext and records a
 * failure. loadUrl and reportUrl are rewritten by replacing placeholder tokens and sent as HTTP
 * requests whose outcome is only logged. Subclasses supply onBiddingWin and onBiddingLoss, which
 * the ECPM win and loss overrides call only for client-side bidding.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.gdtcore.GDTSource;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *  desc   : 激励视频广告的抽象类
 */
public abstract class AbstractRewardAdWorker extends BaseAdWorker {

    /**
     * Tokens replaced in loadUrl and reportUrl. The tag token takes a retry count or numeric
     * value, the app-id token a source-type string, and the position token a count.
     */
    private static final String placeholderTag = TextDecoder.decode("");
    private static final String placeholderAppId = TextDecoder.decode("");
    private static final String placeholderPosition = TextDecoder.decode("");

    /**
     * Bidding type read once from AdConfigManager at construction. When it equals
     * BiddingState.BIDDING_MODE (1), it selects the server-side path in loadAfterInit, the URL
     * reporters and isBiddingModeS2s.
     */
    public final int cacheMode;

    /**
     * Resolved from the constructor context, falling back to the current top activity. It can
     * still be null, and then isSupportCache returns false.
     */
    public Activity activity;

    public AbstractRewardAdWorker(Context context, AdSource sourceBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String positionId) {
        super(context, sourceBean, positionConfigItem, listener, params, positionId);
        cacheMode = AdConfigManager.getInstance().getBidType();
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    /**
     * @return 填充是否超时
     */
    public static boolean isTimedOut(AbstractRewardAdWorker worker) {
        // Used by handleFail in the loadAfterInit callback, so that a failure arriving after the
        // fill timeout does nothing.
        return worker.isTimeOut;
    }

    public static void reportLoadFail(AbstractRewardAdWorker worker, String errorMessage) {
        // These static bridges let the anonymous ResponseCallback in loadAfterInit call the
        // enclosing worker's inherited methods and read its fields.
        worker.loadFailStat(errorMessage);
    }

    public static void triggerLoadNext(AbstractRewardAdWorker worker) {
        worker.loadNext();
    }

    /**
     * @return 填充是否超时
     */
    public static boolean hasTimedOut(AbstractRewardAdWorker worker) {
        // Used by handleSuccess, so that a bid arriving after the fill timeout is dropped rather
        // than applied.
        return worker.isTimeOut;
    }

    public static void applyBiddingPrice(AbstractRewardAdWorker worker, String appId, Double ecpmPrice, String AdSourceTypeTag, String sourceTypeName) {
        // In the server-side path, appId receives the response id and ecpmPrice the price already
        // divided by 100. The two tags receive the bid's id and its extra value.
        worker.handleBiddingResult(appId, ecpmPrice, AdSourceTypeTag, sourceTypeName);
    }

    /**
     * Outcome callbacks for the replaceAndReport and sendReportUrl requests. They only write a
     * debug log, so a failed report changes no worker state.
     */
    private void logReplaceResult(String s) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    private void logReplaceError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    private void logReportResult(String s) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    private void logReportError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }


    /**
     * 上报
     */
    @Override
    public void sendLoadUrl() {
        // Maps the chosen loader's source type to a string for the app-id token. It passes
        // mSuperTimeout as the tag value and 1 as the position value.
        String sourceTypeStr = HashUtil.mapSourceType(targetAdLoader.getSource().getSourceType());
        replaceAndReport(sourceTypeStr, mSuperTimeout, 1);
    }

    @Override
    public void sendReportUrl() {
        // Sent only when a report URL exists and both property and cacheMode select server-side
        // bidding. A retryCount of 0 replaces the tag with an empty string, while 2 replaces it
        // with "2".
        if (reportUrl != null && property == BiddingState.PROPERTY_BIDDING && cacheMode == BiddingState.BIDDING_MODE) {
            reportUrl = reportUrl.replace(placeholderTag, retryCount == 0 ? "" : String.valueOf(retryCount));
            LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode("") + reportUrl);

            ((HttpRequestBuilder) HttpRequestBuilder.create(SceneAdSdk.getApplication())
                    .url(reportUrl)
                    .success(s -> {
                        logReportResult(s);
                    })
                    .fail(volleyError -> {
                        logReportError(volleyError);
                    })
                    .build())
                    .send();
        }
    }

    /**
     * 替换链接中的占位符并发送请求
     */
    public void replaceAndReport(String rsp, int adSourceType, int sourceSize) {
        // Same gate as sendReportUrl. loadUrl is overwritten in place before sending. For example,
        // the failure path in loadAfterInit passes ("", 0, 4), which puts an empty string for the
        // tag and app-id tokens and "4" for the position token.
        if (loadUrl != null && property == BiddingState.PROPERTY_BIDDING && cacheMode == BiddingState.BIDDING_MODE) {
            loadUrl = loadUrl.replace(
                    placeholderTag,
                    adSourceType == 0 ? "" : String.valueOf(adSourceType)
            ).replace(placeholderAppId, rsp).replace(
                    placeholderPosition,
                    String.valueOf(sourceSize)
            );

            LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode("") + loadUrl);

            ((HttpRequestBuilder) HttpRequestBuilder.create(SceneAdSdk.getApplication())
                    .url(loadUrl)
                    .success(s -> {
                        logReplaceResult(s);
                    })
                    .fail(volleyError -> {
                        logReplaceError(volleyError);
                    })
                    .build())
                    .send();
        }
    }
    /**
     * 创建激励视频广告
     */
    public RewardVideoAD createRewardVideoAd(Context context, String placementId, RewardVideoADListener listener, String payload) {
        RewardVideoAD ad;
        // TextUtils.isEmpty treats both null and "" as no payload and uses the three-argument
        // constructor. Any other payload goes to the five-argument constructor with true.
        if (TextUtils.isEmpty(payload)) {
            ad = new RewardVideoAD(context, placementId, listener);
        } else {
            ad = new RewardVideoAD(context, placementId, listener, true, payload);
        }
        // 服务端验证激励视频的回调
        ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(makeRewardCallbackUserid())
                .setCustomData(makeRewardCallbackExtraData())
                .build());
        return ad;
    }

    public String getAppId2(){
        // Requires the worker's source to be a GDTSource, otherwise the cast throws. The result is
        // the app id sent in the device-info post.
        return ((GDTSource) getSource()).getAppId();
    }

    public void updateEcpmPrice(int sourceType, String adLevel) {
            // Server-side bidding reuses ecpmPrice when it is set. Other bidding types take
            // sourceType in cents, so 1250 becomes 12.5, unless it is NO_VALUE (-1). Non-bidding
            // workers parse adLevel, and a null or non-numeric adLevel is caught and leaves the
            // price unchanged.
            if (property == BiddingState.PROPERTY_BIDDING) {
                if (cacheMode == BiddingState.BIDDING_MODE) {
                    if (ecpmPrice != null) {
                        setCurADSourceEcpmPrice(ecpmPrice);
                    }
                } else {
                    if (sourceType != BiddingState.NO_VALUE) {
                        setCurADSourceEcpmPrice(sourceType / 100.0);
                    }
                }
            } else {
                try {
                    setCurADSourceEcpmPrice(Double.valueOf(adLevel));
                } catch (Exception ignored) {
                }
            }
    }

    @Override
    public void biddingECPMLoss(AdLoader winAdLoader) {
        super.biddingECPMLoss(winAdLoader);
        // Forwarded only when bidding is on and not in the server-side mode. The winner's source
        // type is mapped to a string and passed with mSuperTimeout as the ecpm argument.
        if (isBiddingMode() && !isBiddingModeS2s()){
            onBiddingLoss(HashUtil.mapSourceType(winAdLoader.getSource().getSourceType()), mSuperTimeout);
        }
    }

    /**
     * 上报竞价胜利
     */
    @Override
    public void biddingECPMWin(AdLoader winAdLoader) {
        super.biddingECPMWin(winAdLoader);
        // The win callback follows the same gate as the loss callback, so subclasses only see
        // client-side bidding results.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            onBiddingWin();
        }
    }

    public abstract void onBiddingWin();

    public abstract void onBiddingLoss(String sourceType, int ecpm);

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeMapper.resolveAdSourceType(this);
    }

    /**
     * 是否是S2S模式
     */
    @Override
    public boolean isBiddingModeS2s() {
        // True when cacheMode equals BIDDING_MODE (1). This is the same test loadAfterInit and the
        // URL reporters use to choose the server-side path.
        return cacheMode == BiddingState.BIDDING_MODE;
    }

    /**
     * 是否支持预加载
     */
    @Override
    public boolean isSupportCache() {
        // Preloading needs an Activity. A worker for which neither the context nor the top
        // activity yielded one reports no cache support.
        return activity != null;
    }

    /**
     * Constants compared against cacheMode and property. NO_VALUE marks a missing sourceType in
     * updateEcpmPrice.
     */
    public interface BiddingState {
        int NO_VALUE = -1;
        int BIDDING_MODE = 1;
        int BIDDING_MODE_S2S = 2;
        int BIDDING_MODE_THIRD = 3;
        int BIDDING_MODE_FOURTH = 4;
        int PROPERTY_BIDDING = 5;
    }

    @Override
    public void loadAfterInit() {
            // Only PROPERTY_BIDDING (5) combined with cacheMode BIDDING_MODE (1) makes a bid
            // request. Every other combination clears the cached positions and price and goes
            // straight to onBiddingWin2.
            if (property == BiddingState.PROPERTY_BIDDING) {
                if (cacheMode == BiddingState.BIDDING_MODE) {
                    // s2s bidding
                    String token = GDTAdSdk.getGDTAdManger().getBuyerId();
                    // The post carries the app id, position id and buyer token. Both outcomes
                    // re-post their handling to the UI thread before touching worker state.
                    DeviceInfoController.getInstance().postDeviceInfo(getAppId2(), positionId, token, new ResponseCallback<AdInfoResponse>() {

                        @Override
                        public void onSuccess(AdInfoResponse resp) {
                            ThreadUtils.runInUIThread(() -> {
                                handleSuccess(resp);
                            });
                        }

                        @Override
                        public void onFail(String message) {
                            dispatchFail(String.valueOf(504), message);
                        }

                        private void dispatchFail(String message, String sourceType) {
                            ThreadUtils.runInUIThread(() -> {
                                handleFail(message, sourceType);
                            });
                        }

                        private void handleFail(String message, String sourceType) {
                            if (isTimedOut(AbstractRewardAdWorker.this)) {
                                return;
                            }
                            // Moves to the next loader first, then records the failure stat. It
                            // then reports the load URL with an empty source string, tag 0 and
                            // position 4.
                            triggerLoadNext(AbstractRewardAdWorker.this);
                            reportLoadFail(AbstractRewardAdWorker.this, message + TextDecoder.decode("") + sourceType);
                            replaceAndReport("", 0, 4);
                        }


                        private void handleSuccess(AdInfoResponse resp) {
                            if (hasTimedOut(AbstractRewardAdWorker.this)) {
                                return;
                            }

                            // Only the first bid of the first seat is used, and its price string
                            // is in cents, so "350" yields 3.5. A successful parse applies the
                            // price and returns. An empty list, a null price or an unparsable
                            // price falls through to the failure path with resp.code.
                            String adResult = resp.id;
                            Double price = null;
                            List<AdInfoResponse.SeatBid> ecpmList = resp.seatBids;
                            if (ecpmList != null && !ecpmList.isEmpty()){
                                List<AdInfoResponse.SeatBid.Bid> adInfoList = ecpmList.get(0).bids;
                                if (adInfoList != null && !adInfoList.isEmpty()){
                                    AdInfoResponse.SeatBid.Bid adInfo = adInfoList.get(0);
                                    if (adInfo.price != null){
                                        try {
                                            price = Double.parseDouble(adInfo.price) / 100;
                                            applyBiddingPrice(AbstractRewardAdWorker.this, adResult, price, adInfo.bidId, adInfo.bidExtra);
                                            return;
                                        }catch (Exception e){
                                            //ignore parse exception
                                        }
                                    }
                                }
                            }

                            dispatchFail(resp.code, TextDecoder.decode(""));
                        }
                    });
                } else {
                    // Stale positions and price are cleared so a non-server-side load does not
                    // reuse a previous bid.
                    cachedPositions = null;
                    ecpmPrice = null;
                    onBiddingWin2();

                }
            } else {
                cachedPositions = null;
                ecpmPrice = null;
                onBiddingWin2();
            }
    }

    /**
     * 从广点通广告响应结果中获取广告主信息
     */
    @Override
    public void setAdvertisersEvent() {
        // Copies three string fields from the advertiser information, plus two from a nested JSON
        // string inside it, into an intermediate object. Five values from that object are then
        // written into mStatisticsAdBean.
        JSONObject jsonObject = null;
        try {
            JSONObject advertisersInformation = (JSONObject)getAdvertisersInformation();
            if (advertisersInformation != null) {
                jsonObject = new JSONObject();
                jsonObject.put(TextDecoder.decode(""), advertisersInformation.optString(TextDecoder.decode(""), null));
                jsonObject.put(TextDecoder.decode(""), advertisersInformation.optString(TextDecoder.decode(""), null));
                jsonObject.put(TextDecoder.decode(""), advertisersInformation.optString(TextDecoder.decode(""), null));
                // The nested field is itself JSON text and is parsed again. A malformed value
                // throws into the catch below.
                JSONObject ad_data = new JSONObject(advertisersInformation.optString(TextDecoder.decode(""), TextDecoder.decode("")));
                jsonObject.put(TextDecoder.decode(""), ad_data.optString(TextDecoder.decode(""), null));
                jsonObject.put(TextDecoder.decode(""), ad_data.optString(TextDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, TextDecoder.decode(""));
        } finally {
            // Runs even after a parse error. If jsonObject was already created, the fields put so
            // far are copied and the missing ones are set to null through the optString fallback.
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(TextDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(TextDecoder.decode(""), null));
            }
        }
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender render) {
        // Every native and interaction render this worker hands out is wrapped in its decorator
        // rather than returned as given.
        return new NativeAdRenderDecorator(render);
    }

    @Override
    public IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return new InteractionRenderWrapper(render);
    }

}
