/*
 * Connects an H5 game's callbacks to backend HTTP endpoints for ads, event reports, game status
 * and per-user saved data. All state is static and shared: gameInfo and campaignFragment must be
 * set before the ad, open-game and data methods run, because they dereference them. adInfo holds
 * the currently fetched ad. rewardPending and rewardCallback link showAd to a later reportEvent.
 * checkAd or showAd fetch an ad through requestAd, and showAd hands it to campaignFragment.h and
 * marks a reward pending. When reportEvent later receives logType 6, 8 or 11, handleRewardStatus
 * settles the reward and posts a game status; closeGame clears the state.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bx.xmsdk.CampaignFragment;
import com.bx.xmsdk.bean.NFAdBean;
import com.bx.xmsdk.bean.NFGameBean;
import com.bx.xmsdk.bean.ResponsBean;

import java.util.HashMap;

public class GameAdController implements H5GameListener {
    /**
     * Last fetched ad. checkAd and showAd set it, checkAd nulls it when the response has no
     * advert, and closeGame clears it; while it is null, reportEventWithError does nothing.
     */
    public static NFAdBean adInfo;
    public static NFGameBean gameInfo;
    /**
     * True from the moment showAd hands an ad off until handleRewardStatus sees a terminal
     * logType; it ensures each shown ad settles its reward once.
     */
    public static boolean rewardPending;
    public static CampaignFragment campaignFragment;

    /**
     * Stored by showAd together with rewardPending, and invoked later by handleRewardStatus
     * without a null check.
     */
    public static RewardCallback rewardCallback;

    /**
     * Returns silently when no game or ad is set. The POST is asynchronous and not awaited, so
     * handleRewardStatus runs right away whatever the POST's outcome. An exception while building
     * the request skips both steps and is only printed.
     */
    public static void reportEventWithError(String placeId, int logType, int errorCode, String errorMsg) {
        try {
            if (gameInfo == null) return;
            if (adInfo == null) return;
            HashMap<String, Object> values = new HashMap<>();
            values.put("placeId", placeId);
            values.put("appKey", AppInfo.getAppKey());
            values.put("consumerId", AppInfo.getConsumerId());
            values.put("logType", logType);
            // Echoes the ad's own report payload so the server can tie the event to that ad.
            values.put("eventReportJson", adInfo.eventReportJson);
            values.put("errorCode", errorCode);
            values.put("errorMsg", errorMsg);
            values.put("cookie", ApiUrls.cookie);

            HttpClient.post(ApiUrls.reportEventUrl, values, new ApiCallback() {
                @Override
                public void onSuccess(ResponsBean responsBean) {
                    super.onSuccess(responsBean);
                }

                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                }
            });
            // Example: after showAd sets rewardPending, reportEvent(placeId, 6) posts the event,
            // then clears the flag, posts status 1 and calls onRewardComplete.
            handleRewardStatus(placeId, logType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEvent(String placeId, int logType) {
        // Ordinary events carry error code 0 and an empty message.
        reportEventWithError(placeId, logType, 0, "");
    }

    /**
     * The request takes placeId from gameInfo; the placeId argument is not put in the request. A
     * null gameInfo throws inside the try, so nothing is sent.
     */
    public static void reportGameStatus(String placeId, int status) {
        try {
            HashMap<String, Object> values = new HashMap<>();
            values.put("placeId", gameInfo.placeId);
            values.put("gameId", gameInfo.gameId);
            values.put("userId", gameInfo.userId);
            values.put("appKey", AppInfo.getAppKey());
            values.put("consumerId", AppInfo.getConsumerId());
            values.put("status", status);
            values.put("cookie", ApiUrls.cookie);

            HttpClient.post(ApiUrls.gameStatusUrl, values, new ApiCallback() {
                @Override
                public void onSuccess(ResponsBean responsBean) {
                    super.onSuccess(responsBean);
                }


                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while a reward is pending: logType 6 posts status 1 and completes the reward,
     * while 8 or 11 post status 0 and fail it with the reward-unavailable message. Other types
     * leave the reward pending. The flag is cleared before the callback, so a repeated terminal
     * event cannot settle the reward twice.
     */
    public static void handleRewardStatus(String placeId, int logType) {
        if (rewardPending) {
            if (logType == 6) {
                rewardPending = false;
                reportGameStatus(placeId, 1);
                rewardCallback.onRewardComplete();
            } else if (logType == 8 || logType == 11) {
                rewardPending = false;
                reportGameStatus(placeId, 0);
                rewardCallback.onFail("奖励暂时发放完了，请稍后再来!");
            }
        }
    }

    @Override
    public void getUserScoreRank(String placeId, RankCallback rankCallback) {
        QLogger.d("MyH5GameListener", "getUserScoreRank");
        // Answers at once with a fixed score of 9999 and rank 100; no request is made.
        RankResult result = new RankResult();
        result.setScore(9999L);
        result.setRank(100L);
        rankCallback.onSuccess(result);
    }


    @Override
    public void checkAd(int placeId, AdCheckCallback checkCallback) {
        QLogger.d("MyH5GameListener", "checkAd");
        try {
            requestAd(new ApiCallback() {

                @Override
                public void onSuccess(ResponsBean responsBean) {
                    super.onSuccess(responsBean);
                    String data = responsBean.data;
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // adInfo is kept only when hasAdvert is 1.
                            adInfo = JsonUtils2.getInstance().fromJson(data, NFAdBean.class);
                            // Stamps the ad with the current time in milliseconds as its request
                            // id.
                            adInfo.requestId = String.valueOf(System.currentTimeMillis());
                            boolean has = adInfo.hasAdvert == 1;
                            if (has) {
                                // Reports events 1 and 10 on availability; if showAd later uses
                                // this cached ad, it only adds event 2.
                                reportEvent(gameInfo.placeId, 1);
                                reportEvent(gameInfo.placeId, 10);
                            } else {
                                // Dropping the bean makes a later showAd fetch again instead of
                                // showing an ad without an advert.
                                adInfo = null;
                            }
                            checkCallback.onResult(has);
                            return;
                        } catch (Exception e1) {
                        }

                    }
                    // Also reached when parsing throws, including when fromJson returns null and
                    // the requestId assignment fails.
                    checkCallback.onResult(false);
                }

                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                    checkCallback.onResult(false);
                }
            });
        } catch (Exception e) {
            checkCallback.onResult(false);
        }
    }

    @Override
    public void openGame(String gameId, OpenGameCallback openGameCallback) {
        QLogger.d("MyH5GameListener", "openGame");
        // Ignores the requested gameId and answers with the current gameInfo.gameId.
        openGameCallback.onSuccess(gameInfo.gameId);
    }

    @Override
    public void attachView(ViewGroup container, BannerCallback callback) {
        // Reports success immediately without adding anything to the container.
        callback.onSuccess();
    }


    @Override
    public void showAd(int placeId, int showType, RewardCallback callback) {
        QLogger.d("MyH5GameListener", "showAd");
        try {
            if (adInfo != null) {
                // The flag and callback are set before the ad is handed off, so that any later
                // reportEvent with logType 6, 8 or 11 finds them.
                rewardPending = true;
                rewardCallback = callback;
                // Passes the ad serialized to JSON, with an empty second argument.
                campaignFragment.h(JsonUtils2.getInstance().toJson(adInfo), "");

                reportEvent(gameInfo.placeId, 2);
            } else {
                requestAd(new ApiCallback() {

                    @Override
                    public void onSuccess(ResponsBean responsBean) {
                        super.onSuccess(responsBean);
                        String data = responsBean.data;
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                adInfo = JsonUtils2.getInstance().fromJson(data, NFAdBean.class);
                                // On this path a null parse result is checked, and the request id
                                // is stamped only when an advert exists.
                                if (adInfo != null && adInfo.hasAdvert == 1) {
                                    adInfo.requestId = String.valueOf(System.currentTimeMillis());
                                    rewardPending = true;
                                    rewardCallback = callback;
                                    campaignFragment.h(JsonUtils2.getInstance().toJson(adInfo), "");
                                    reportEvent(gameInfo.placeId, 1);
                                    reportEvent(gameInfo.placeId, 2);
                                    reportEvent(gameInfo.placeId, 10);
                                    return;
                                }
                                // A parsed response whose hasAdvert is not 1 fails the reward
                                // request.
                                callback.onFail("奖励暂时发放完了，请稍后再来!");
                                return;

                            } catch (Exception e) {

                            }
                        }
                        callback.onFail("奖励暂时发放完了，请稍后再来!");
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        callback.onFail("奖励暂时发放完了，请稍后再来!");
                    }
                });
            }
        } catch (Exception e) {
            callback.onFail("奖励暂时发放完了，请稍后再来!");
        }
    }

    @Override
    public void closeGame() {
        // When the game registered a callBack name and the fragment exists, it first sends
        // gameInfo's JSON to campaignFragment.b_3.OooO0OO under that name. Shared state is cleared
        // only afterwards, so the JSON still holds the current game.
        try {
            if (gameInfo != null && !TextUtils.isEmpty(gameInfo.callBack) && campaignFragment != null) {
                campaignFragment.b_3.OooO0OO(gameInfo.callBack, JsonUtils2.getInstance().toJson(gameInfo));
            }
            rewardCallback = null;
            gameInfo = null;
            adInfo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submitRanking(String gameId, ScoreData scoreData, SubmitRankCallback submitRankCallback) {
        QLogger.d("MyH5GameListener", "submitRanking");
        SubmitResult result = new SubmitResult();
        result.setScore(scoreData.getScore());
        result.setRank(100L);
        submitRankCallback.onSuccess(result);
    }


    @Override
    public void showRankDialog(String gameId, RankDialogCallback rankDialogCallback) {
        QLogger.d("MyH5GameListener", "showRankDialog");
        // Only shows a long toast saying the feature is unavailable; rankDialogCallback is never
        // called.
        Toast.makeText(campaignFragment.getContext(), "功能暂未开放", Toast.LENGTH_LONG).show();
    }

    @Override
    public void getUserGameData(String gameId, UserDataCallback callback) {
        QLogger.d("MyH5GameListener", "getUserGameData" + gameId);
        try {
            HashMap<String, Object> values = new HashMap<>();
            values.put("placeId", gameInfo.placeId);
            values.put("gameId", gameInfo.gameId);
            values.put("userId", gameInfo.userId);
            values.put("appKey", AppInfo.getAppKey());
            HttpClient.get(ApiUrls.getUserDataUrl, values, new ApiCallback() {

                @Override
                public void onSuccess(ResponsBean responsBean) {
                    super.onSuccess(responsBean);
                    String data = responsBean.data;
                    if (!TextUtils.isEmpty(data)) {
                        HashMap obj = JsonUtils2.getInstance().fromJson(data, HashMap.class);
                        if (obj.get("gameData") != null) {
                            // String.valueOf turns a non-string value into its toString form
                            // rather than its JSON text.
                            callback.onSuccess(String.valueOf(obj.get("gameData")));
                            return;
                        }
                    }
                    callback.onSuccess(null);
                }


                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                    callback.onFail("玩家游戏数据获取失败");
                }
            });
        } catch (Exception e) {
            callback.onSuccess(null);
        }

    }

    @Override
    public void saveUserGameData(String gameId, String gameData, SaveDataCallback callback) {
        QLogger.d("MyH5GameListener", "saveUserGameData:" + gameId + gameData);
        try {
            HashMap<String, Object> values = new HashMap<>();
            values.put("placeId", gameInfo.placeId);
            values.put("gameId", gameInfo.gameId);
            values.put("userId", gameInfo.userId);
            values.put("appKey", AppInfo.getAppKey());
            values.put("consumerId", AppInfo.getConsumerId());
            values.put("gameData", gameData);
            HttpClient.post(ApiUrls.saveUserDataUrl, values, new ApiCallback() {
                @Override
                public void onSuccess(ResponsBean responsBean) {
                    super.onSuccess(responsBean);
                    callback.onResult(true, "保存成功");
                }

                @Override
                public void onFail(String code, String msg) {
                    super.onFail(code, msg);
                    callback.onResult(false, "保存失败,请重试");
                }
            });
        } catch (Exception e) {
            callback.onResult(false, "保存失败,请重试");
        }
    }

    /**
     * Sends the app and game identity as GET parameters. A null gameInfo throws here; checkAd and
     * showAd catch that and answer false or onFail.
     */
    public final void requestAd(ApiCallback callback) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("appKey", AppInfo.getAppKey());
        values.put("consumerId", AppInfo.getConsumerId());
        values.put("placeId", gameInfo.placeId);
        values.put("gameId", gameInfo.gameId);
        values.put("userId", gameInfo.userId);
        HttpClient.get(ApiUrls.requestAdUrl, values, callback);
    }
}
