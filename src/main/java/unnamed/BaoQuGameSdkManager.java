/*
 * Starts and drives the mini-game SDK. init checks the SceneAdSdk parameters and prepares the
 * game's ad source. On a background thread it then waits for both the ad position config and the
 * game config, feeds them into MiniGameSdk through configureSdk, and posts the completion callback
 * to the UI thread. The static state (position config, exit-popup switch, initialized flag, last
 * launched gameId) is written by these callbacks and by launchGame, and read by configureSdk and
 * the play listener. launchGame needs the SDK initialised and then either opens the game home page
 * or starts one game.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.BqGameActivity;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小游戏SDK初始化与启动管理
 */
public class BaoQuGameSdkManager {
    private static final String TAG = TextDecoder.decode("");
    /**
     * Cleared at the start of every launch and set only when launchGame starts a specific game;
     * the play listener reports differently depending on whether it is null.
     */
    private static String gameId;
    /**
     * Turns true only after the background part of init has finished, not when init returns.
     */
    private static volatile boolean initialized; // 是否初始化
    // 游戏广告位配置
    private static volatile PositionConfigBean positionConfig;
    // 游戏返回是否弹窗
    private static boolean exitPopupSwitch;

    /**
     * 初始化小游戏SDK
     *
     * @param application                  Application not null
     * @param resultCallback ResultCallback not null
     */
    public static synchronized void init(Application application , ResultCallback2 resultCallback) {
        // Once an init has finished, repeat calls only post onComplete to the UI thread.
        if (initialized) {
            // 如果已经初始化过，直接返回初始化成功
            postComplete(resultCallback);
            return;
        }

        // A failed check throws RuntimeException, and the catch below turns it into onFail on the
        // UI thread with the exception message.
        try {
            // SDK 参数检查
            if(SceneAdSdk.getParams() == null) {
                throw new RuntimeException(TextDecoder.decode(""));
            }
            // 校验host与appid配置
            String sdkHost = SceneAdSdk.getParams().getBQGameAppHost();
            String bqGameAppid = SceneAdSdk.getParams().getBQGameAppid();
            if (TextUtils.isEmpty(sdkHost) || TextUtils.isEmpty(bqGameAppid)) {
                throw new RuntimeException(TextDecoder.decode(""));
            }
            // 初始化小游戏所需的广告源
            AdSource adSource = AdSourceManager.getInstanceOrThrow().getSource(TextDecoder.decode(""));
            // A missing source is skipped silently; an existing one is initialised only while not
            // ready, so repeated init calls do not initialise it twice.
            if (adSource != null && !adSource.isReady()) {
                adSource.init(application, SceneAdSdk.getParams());
            }

            // 同时请求广告位配置和小游戏配置，两者都返回后再初始化SDK
            Executors.newCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The count of 2 matches the two requests; each callback counts down once, on
                    // success or on failure, so await returns when both have answered, whatever
                    // the outcome.
                    final CountDownLatch countDownLatch = new CountDownLatch(2);

                    AdLoaderFactory3.getInstance(application).requestPositionConfig(TextDecoder.decode(""), TextDecoder.decode(""), new PositionConfigListener() {
                        @Override
                        public void onFail(int code, String msg) {
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onSuccess(PositionConfigBean positionConfigBean) {
                            // 广告配置，自定义的信息
                            setPositionConfig(positionConfigBean);

                            countDownLatch.countDown();
                        }
                    });
                    // 请求小游戏配置
                    BaoQuGameManager.getInstance().requestGameConfig(new ResponseCallback<BaoQuGameResponse>() {
                        @Override
                        public void onSuccess(BaoQuGameResponse baoQuGameResponse) {
                            // 游戏退出时是否弹窗
                            setExitPopupSwitch(baoQuGameResponse.isExitPopupSwitch());
                            countDownLatch.countDown();
                        }

                        @Override
                        public void onFail(String msg) {
                            countDownLatch.countDown();
                        }
                    });

                    // If the wait is interrupted, the stack trace is printed and configuration
                    // goes ahead with whatever values the callbacks have set so far.
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The position config is null when its request failed; configureSdk then sets
                    // no ad ids but still initialises the SDK.
                    applyPositionConfig(application, getPositionConfig());

                    // 通知初始化完成回调
                    notifyComplete(resultCallback);
                    // The completion callback is only posted to the UI thread, so it may run
                    // before or after this flag is set.
                    setInitialized(true);
                }
            });
        } catch (Exception e) {
            postFail(resultCallback, e);
            e.printStackTrace();
        }
    }

    public static void applyPositionConfig(Application application,PositionConfigBean positionConfigNew) {
        // 配置sdk相关信息
        configureSdk(application, positionConfigNew);
    }

    public static void notifyComplete(ResultCallback2 resultCallback) {
        // 初始化完成回调
        postComplete(resultCallback);
    }

    /**
     * 初始化小游戏SDK.
     *
     * @param context 必须传入Application.Context
     */
    private static void configureSdk(Application context, PositionConfigBean config) {
        // 避免初始化重复
        if (initialized) {
            return;
        }

        // 加载配置
        MiniGameConfig miniGameConfig = new MiniGameConfig();
        miniGameConfig.setExitPopupEnabled(exitPopupSwitch);
        miniGameConfig.setAppId(SceneAdSdk.getParams().getBQGameAppid());
        miniGameConfig.setAppHost(SceneAdSdk.getParams().getBQGameAppHost());
        // 解析广告配置信息
        MiniGameConfig.AdIdBuilder adIdsBuilder = new MiniGameConfig.AdIdBuilder();
        if (config != null) {
            for (PositionConfigBean.PositionConfigItem configItem : config.getAdConfig()) {
                if (configItem == null) {
                    continue;
                }
                String posId = configItem.getAdId();
                int adType = configItem.getAdType();
                // Maps numeric ad types to MiniGameSdk slots: 1 native, 2 full-screen video, 5
                // splash, 4 both feed and express feed, 15 both custom splash and custom render,
                // and other types are ignored. For example, an item of type 4 with id A fills both
                // feed slots with A.
                switch (adType) {
                    case 1:
                        adIdsBuilder.setNativeAdId(posId);
                        break;
                    case 2:
                        adIdsBuilder.setFullScreenVideoAdId(posId);
                        break;
                    case 5:
                        adIdsBuilder.setSplashAdId(posId);
                        break;
                    case 4:
                        adIdsBuilder.setFeedAdId(posId);
                        adIdsBuilder.setExpressFeedAdId(posId);
                        break;
                    case 15:
                        adIdsBuilder.setCustomSplashAdId(posId);
                        adIdsBuilder.setCustomRenderAdId(posId);
                        break;
                    default:
                        break;
                }
            }
        }
        miniGameConfig.setAdIds(adIdsBuilder);
        // 初始化SDK
        MiniGameSdk.init(context, miniGameConfig, new ImageLoaderImpl(), SceneAdSdk.isDebug());
        // 注册事件监听器
        MiniGameSdk.setEventListener(new MiniGameEventListener() {
            @Override
            public void onEvent(String name, String eventData) {
                LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + name + TextDecoder.decode("") + eventData);

                // Each SDK event becomes one statistics record; a JSONException drops only that
                // record.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                    jsonObject.put(TextDecoder.decode(""), eventData);
                    jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));

                    StatisticsManager.getIns(context).doMiniGameEven(TextDecoder.decode(""), jsonObject);
                } catch (JSONException e) {

                }
            }
        });

        // 注册游玩时长监听器
        MiniGameSdk.setPlayListener(new MiniGamePlayListener() {
            @Override
            public void onPlayTime(String gameParams, int playDuration) {
                LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + gameParams + TextDecoder.decode("") + playDuration);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(TextDecoder.decode(""), playDuration);
                    jsonObject.put(TextDecoder.decode(""), gameParams);

                    // Separates play that began when launchGame started a specific game (gameId
                    // set) from play started any other way, such as from the home page.
                    if (getGameId() != null) {
                        jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                    } else {
                        jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                    }
                    StatisticsManager.getIns(context).doPlayMiniGameEven(TextDecoder.decode(""), jsonObject);
                } catch (JSONException e) {

                }

                // 游玩超过60秒时记录该游戏
                if (!TextUtils.isEmpty(gameParams) && playDuration > 60) {
                    // A duration of exactly 60 is not recorded; 61 is.
                    BaoQuGameManager.getInstance().setSavedValue(gameParams);
                }
            }
        });
    }


    public static String getGameId() {
        return gameId;
    }

    /**
     * Both post helpers run the callback on the UI thread and skip it when it is null.
     */
    private static void postFail(final ResultCallback2 resultCallback, final Exception e) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    resultCallback.onFail(e.getMessage());
                }
            }
        });
    }

    private static void postComplete(final ResultCallback2 resultCallback) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    resultCallback.onComplete();
                }
            }
        });
    }

    /**
     * 启动游戏
     *
     * @param context
     * @param gameParams 小游戏参数
     * @param path       启动来源，随页面参数传入
     */
    public static void launchGame(Context context, String gameParams, SceneAdPath path) {
        // Below Lollipop only a toast is shown and nothing launches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ToastUtils.showSingleToast(context, TextDecoder.decode(""));
            return;
        }

        // If MiniGameSdk.checkInitialized throws, the launch is dropped after logging, with
        // nothing shown to the user.
        try {
            MiniGameSdk.checkInitialized();
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
            return;
        }

        // 清空gameId
        gameId = null;

        // Empty params, or a game the SDK reports unavailable, fall back to the home page;
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as the
        // Application passed by initAndLaunch.
        if (TextUtils.isEmpty(gameParams) || !MiniGameSdk.isGameAvailable(gameParams)) {
            // 启动游戏主页
            Intent intent = new Intent(context, BqGameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(TextDecoder.decode(""), path);
            AppUtils.startActivitySafely(context, intent);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                StatisticsManager.getIns(context).doMiniGameEven(TextDecoder.decode(""), jsonObject);
            } catch (JSONException e) {

            }
        } else {
            // 启动指定小游戏
            MiniGameSdk.startGame(gameParams);

            // 保存gameId
            gameId = gameParams;

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                jsonObject.put(TextDecoder.decode(""), gameParams);
                jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                StatisticsManager.getIns(context).doMiniGameEven(TextDecoder.decode(""), jsonObject);
            } catch (JSONException e) {

            }

        }
    }

    // 游戏返回是否弹窗
    public static boolean setExitPopupSwitch(boolean exitPopupSwitchNew) {
        // Returns the value just stored, as the other setters here do.
        return exitPopupSwitch = exitPopupSwitchNew;
    }

    // 配置广告信息
    public static PositionConfigBean setPositionConfig(PositionConfigBean positionConfigNew) {
        return positionConfig = positionConfigNew;
    }

    public static boolean setInitialized(boolean initializedNew) {
        return initialized = initializedNew;
    }

    /**
     * 获取配置
     *
     * @return
     */
    public static PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    /**
     * Launches only after a successful init; on failure nothing happens and the caller is not
     * told.
     */
    public static void initAndLaunch(Application context, String gameParams, SceneAdPath path) {
        init(context, new ResultCallback2() {
            @Override
            public void onComplete() {
                launchGame(context, gameParams, path);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
