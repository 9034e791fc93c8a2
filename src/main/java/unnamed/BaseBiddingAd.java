/*
 * Runs the bid flow for one ad source. In bidding mode, loadAfterInit asks AdLoader2 for a bid and
 * passes the first bid's price and its win and loss notice URLs to onBidPriceReceived. If there is
 * no usable bid, it records a load failure and moves on to the next source. After the auction,
 * reportComputedEcpm puts this ad's signed price into the win notice URL, and reportEcpmBid puts
 * the winner's signed price into the loss notice URL; each is sent as a request whose outcome is
 * only logged. Outside bidding mode, loading goes straight to logicAfterBidSuccess.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.sigmobcore.SigmobSource;

import java.math.BigDecimal;
import java.util.List;

public abstract class BaseBiddingAd extends BaseAdWorker {

    /**
     * Host activity, resolved once at construction. It stays null when neither the context nor the
     * top activity yields one, and that turns off cache and preload support.
     */
    public Activity activity;


    public BaseBiddingAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdsId) {
        super(context, source, positionConfig, adListener, adWorkerParams, sceneAdsId);
        // Prefers the activity behind the given context and falls back to the activity currently
        // on top.
        this.activity = ActivityUtils.getActivityByContext(context);
        if (this.activity == null) {
            this.activity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public void reportEcpmBid() {
        // Runs only when a loss notice URL was received, bidding is on and a winner exists,
        // because the price reported here is the winner's eCPM, not this ad's.
        if (lossNoticeUrl != null && isBiddingMode() && winnerAd != null) {
            LogUtils.logd(TextDecoder.decode("") + sceneAdId, TextDecoder.decode(""));

            double bidPrice = winnerAd.getEcpmByProperty();
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + bidPrice);
            // The loss notice carries the winner's eCPM as the integer from convertEcpmToPrice,
            // while the win notice below scales by 100 instead.
            int encodePrice = convertEcpmToPrice(bidPrice);
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + encodePrice);
            // Signs the price with the source's app key; the cast requires the source to be of the
            // type named in the cast.
            String realNoticeUrl = ParamSigner.sign(((SigmobSource) getSource()).getSigmobAppKey(), String.valueOf(encodePrice));
            // The placeholder is replaced in the field itself, so afterwards the stored URL holds
            // the signed value.
            lossNoticeUrl = lossNoticeUrl.replace(PRICE_PLACEHOLDER, realNoticeUrl);
            LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode("") + lossNoticeUrl);
            ((HttpRequestBuilder) HttpRequestBuilder.newBuilder(SceneAdSdk.getApplication()).url(lossNoticeUrl).success(response -> {
                logEcpmResponse(response);
            }).fail(error -> {
                logEcpmError(error);
            }).build())
                    .send();
        }
    }

    private void logEcpmError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    private void logEcpmResponse(String response) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    @Override
    public void reportComputedEcpm() {
        // Win notice path: it needs only a win notice URL and bidding mode, and it reports this
        // ad's own eCPM.
        if (winNoticeUrl != null && isBiddingMode()) {
            LogUtils.logd(TextDecoder.decode("") + sceneAdId, TextDecoder.decode(""));

            double bidPrice = getEcpmByProperty();
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + bidPrice);
            // Scales eCPM by 100 and keeps it as a decimal string, so 12.5 becomes 1250.0 and is
            // sent as "1250.0".
            String encodePrice = BigDecimal.valueOf(bidPrice * 100).toString();

            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + encodePrice);
            String realNoticeUrl = ParamSigner.sign(((SigmobSource) getSource()).getSigmobAppKey(), encodePrice);
            winNoticeUrl = winNoticeUrl.replace(PRICE_PLACEHOLDER, realNoticeUrl);
            LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode("") + winNoticeUrl);
            ((HttpRequestBuilder) HttpRequestBuilder.newBuilder(SceneAdSdk.getApplication()).url(winNoticeUrl).success(response -> {
                logRequestResponse(response);
            }).fail(error -> {
                logRequestError(error);
            }).build())
                    .send();
        }
    }

    private void logRequestError(VolleyError error) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }

    private void logRequestResponse(String response) {
        LogUtils.logd(AD_LOG_TAG + TextDecoder.decode(""), TextDecoder.decode(""));
    }


    @Override
    public boolean isSupportCache() {
        // Caching depends on having a host activity.
        return activity != null;
    }

    @Override
    public boolean isSupportPreLoad() {
        // Preloading depends on having a host activity, the same as caching.
        return activity != null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // eCPM is computed only for ads in bidding mode.
        return isBiddingMode();
    }

    @Override
    public void loadAfterInit() {
        if (isBiddingMode()) {
            // The bid is requested with the source's app id and this worker's position id.
            AdLoader2.getInstance().requestBid(((SigmobSource) getSource()).getAppId(), positionId, new ResponseCallback<BidResponse>() {
                @Override
                public void onSuccess(BidResponse response) {
                    // Result handling moves to the UI thread before it reads or changes the
                    // worker's state.
                    ThreadUtils.runInUIThread(() -> {
                        // A bid that arrives after the timeout flag is set is dropped, and neither
                        // success nor failure is reported.
                        if (hasTimedOut(BaseBiddingAd.this)) {
                            return;
                        }
                        String bidId = response.bidId;
                        List<BidResponse.SeatBid> seatBids = response.seatBids;
                        // Only the first bid of the first seat bid is used; any further seats or
                        // bids are ignored.
                        if (seatBids != null && !seatBids.isEmpty()) {
                            List<BidResponse.SeatBid.Bid> bids = seatBids.get(0).bids;
                            if (bids != null && !bids.isEmpty()) {
                                BidResponse.SeatBid.Bid bid = bids.get(0);
                                String price = bid.price;
                                if (!TextUtils.isEmpty(price)) {
                                    try {
                                        // A price that fails to parse is swallowed by the catch
                                        // and falls through to the failure call below. A null or
                                        // empty price, or a missing seat bid or bid, takes the
                                        // same path.
                                        Double aDouble = Double.parseDouble(price);
                                        reportPriceSuccess(BaseBiddingAd.this, bidId, aDouble, bid.winNoticeUrl, bid.lossNoticeUrl);
                                        return;
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        // This failure uses the response's no-bid reason as its code.
                        handleFailure(response.noBidReason, TextDecoder.decode(""));
                    });
                }

                @Override
                public void onFail(String error) {
                    // Transport failures are reported under the fixed code 504, with the
                    // callback's message.
                    handleFailure(String.valueOf(504), error);
                }

                /**
                 * 统一处理失败逻辑
                 *
                 */
                private void handleFailure(String code, String msg) {
                    // Ignores calls after timeout. The worker then moves to the next source before
                    // the failure stat is recorded, and the loss notice is tried last; it only
                    // sends if a winner and a loss URL are already set.
                    ThreadUtils.runInUIThread(() -> {
                        if (isTimedOut(BaseBiddingAd.this)) {
                            return;
                        }
                        advanceToNext(BaseBiddingAd.this);
                        reportLoadFail(BaseBiddingAd.this, code + TextDecoder.decode("") + msg);
                        reportEcpmBid();
                    });
                }
            });
        } else {
            logicAfterBidSuccess();
        }
    }

    /**
     * Marker in both notice URLs that is replaced with the signed price.
     */
    private static final String PRICE_PLACEHOLDER = TextDecoder.decode("");

    /**
     * Passes the parsed price and both notice URLs to the base worker's onBidPriceReceived.
     */
    public static void reportPriceSuccess(BaseBiddingAd baseBiddingAd, String bidId, Double aDouble, String winNoticeUrl, String lossNoticeUrl) {
        baseBiddingAd.onBidPriceReceived(bidId, aDouble, winNoticeUrl, lossNoticeUrl);
    }

    public static void advanceToNext(BaseBiddingAd baseBiddingAd) {
        baseBiddingAd.loadNext();
    }

    /**
     * hasTimedOut and isTimedOut read the same isTimeOut flag.
     */
    public static boolean hasTimedOut(BaseBiddingAd baseBiddingAd) {
        return baseBiddingAd.isTimeOut;
    }

    public static boolean isTimedOut(BaseBiddingAd baseBiddingAd) {
        return baseBiddingAd.isTimeOut;
    }

    /**
     * Records the failure message, which is the code and the message joined, through loadFailStat.
     */
    public static void reportLoadFail(BaseBiddingAd baseBiddingAd, String msg) {
        baseBiddingAd.loadFailStat(msg);
    }
}
