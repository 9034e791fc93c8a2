/*
 * Runs a guide task on a timer. start() goes ahead only when the task context is enabled and its
 * config passes the subclass's checkConfig, and then it starts a TimedTaskController built around
 * this task. onTimeUp() sends a statistic first. If the context is still enabled, it then writes
 * the task name into the config and disables the context. pause() cancels the controller, and
 * resume() calls onTimeUp() only when the controller says its time is already up and the config
 * still passes the check.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 类描述：抽象的引导任务
 */

public abstract class AbstractTimedTask implements TimedTask, LifecycleListener {

    public static final String TAG = InsideGuideService.TAG + TextDecoder.decode("");

    /**
     * 任务上下文
     */
    private final TaskContext timer;

    /**
     * 定时器控制器
     */
    private final TaskController timerController;

    /**
     * Each task owns one controller, created with this task and kept for the task's whole
     * lifetime.
     */
    public AbstractTimedTask(@NonNull final TaskContext timer) {
        this.timer = timer;
        this.timerController = new TimedTaskController(this);
    }

    /**
     * 检查配置是否匹配当前任务
     * @param config  配置
     */
    public abstract boolean checkConfig(@NonNull GuideConfig config);

    public abstract String getTaskName();

    /**
     * 任务执行
     * 1. 校验任务状态
     * 2. 校验配置
     * 3. 启动定时器控制器
     */
    @Override
    public void start() {
        if (!timer.isEnabled()) {
            LogUtils.logd(TAG, getTaskName() + TextDecoder.decode(""));
            return;
        }

        GuideConfig config = timer.getConfig();
        // A missing or rejected config stops here without logging, so the controller is never
        // started.
        if (config == null || !checkConfig(config)) {
            return;
        }
        LogUtils.logd(TAG, getTaskName() + TextDecoder.decode(""));

        timerController.start();
    }

    /**
     * 定时器完成任务。
     * 1. 发送一个统计
     * 2. 校验任务状态后将任务名称设置到配置中
     */
    @Override
    public void onTimeUp() {
        {
            // 上报统计
            StatisticsBuilder.create()
                    .putSource(TextDecoder.decode(""))
                    .putPage(getTaskName())
                    .putAction(InsideGuideManager.getInstance(SceneAdPrefs.getApplicationContext2()).getCurrentPackageName())
                    .send();
        }

        // The statistic above is sent before this check, so it is reported even when the task is
        // disabled.
        if (!timer.isEnabled()) {
            LogUtils.logd(TAG, getTaskName() + TextDecoder.decode(""));
            return;
        }
        LogUtils.logd(TAG, getTaskName() + TextDecoder.decode(""));

        // 设置任务
        GuideConfig config = timer.getConfig();
        if (config != null) {
            // 将当前任务名称设置到任务配置中
            config.setTaskName(getTaskName());
        }
        // Disabling the context makes any later start() return early after logging.
        timer.setEnabled(false);
    }


    @Override
    public long getDelayMillis() {
        GuideConfig config = timer.getConfig();
        // Seconds become milliseconds: a delay of 5 gives 5000, and a null config gives 0.
        long delayMillis = (config == null ? 0 : config.getDelaySeconds()) * 1000;
        return delayMillis;
    }

    @Override
    public void resume() {
        if (!timerController.isTimeUp()) {
            LogUtils.logd(TAG, getTaskName() + TextDecoder.decode(""));
            return;
        }
        GuideConfig config = timer.getConfig();
        if (config == null || !checkConfig(config)) {
            return;
        }
        onTimeUp();
    }

    @Override
    public void pause() {
        timerController.cancel();
    }

    @Override
    public void attach(Context context) {
        // 重写，什么都不用做
    }

    @Override
    public void release() {
        // 重写，什么都不用干
    }
}
