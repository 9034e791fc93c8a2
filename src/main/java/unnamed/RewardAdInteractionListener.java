/*
 * Receives the reward video ad's callbacks for a QyRewardVideoAdWorker and logs each one under the
 * worker's tag. Each callback is passed to the UI thread as a Runnable that calls the worker's
 * reward listener. Completion sets rewardGranted, which the close runnable reads to decide whether
 * to report the reward before the close.
 */
package unnamed;

import com.mcto.sspsdk.IQyRewardVideoAd;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

public class RewardAdInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {
    /**
     * worker
     */
    public final QyRewardVideoAdWorker worker;
    
    public RewardAdInteractionListener(QyRewardVideoAdWorker worker) {
        this.worker = worker;
    }
    
    /**
     * 是否获得奖励
     */
    private boolean rewardGranted;

    /**
     * This static accessor lets RewardCloseRunnable read the private flag.
     */
    public static boolean isRewardGranted(RewardAdInteractionListener listener) {
        return listener.rewardGranted;
    }
    
    /**
     * 广告位点击回调
     */
    @Override
    public void onAdClick() {
        LogUtils.logd(worker.getLogTag(), TextDecoder.decode(""));
        ThreadUtils.runInUIThread(new RewardClickRunnable(this));
    }

    /**
     * 广告位关闭回调
     */
    @Override
    public void onAdClose() {
        LogUtils.logd(worker.getLogTag(), TextDecoder.decode(""));
        ThreadUtils.runInUIThread(new RewardCloseRunnable(this));
    }

    /**
     * 广告位展示回调
     */
    @Override
    public void onAdShow() {
        LogUtils.logd(worker.getLogTag(), TextDecoder.decode(""));
        ThreadUtils.runInUIThread(new RewardShowedRunnable(this));
    }

    /**
     * 视频播放结束回调
     */
    @Override
    public void onVideoComplete() {
        // Set before posting, so a later close sees the reward. The shown code never resets it.
        rewardGranted = true;
        LogUtils.logd(worker.getLogTag(), TextDecoder.decode(""));
        ThreadUtils.runInUIThread(new RewardVideoFinishRunnable(this));
    }

    /**
     * 视频播放错误回调
     */
    @Override
    public void onVideoError(int code) {
        LogUtils.logd(worker.getLogTag(), TextDecoder.decode(""));
        // The SDK error code is passed along so the runnable can build error details.
        ThreadUtils.runInUIThread(new RewardShowFailRunnable(this, code));
    }
    
}
