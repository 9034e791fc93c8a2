package unnamed;

/**
 * 计时器功能接口
 */
public interface TimedTask {
    /**
     * 开始计时
     */
    void start();

    /**
     * 结束计时
     */
    void stop();

    /**
     * 已活动的时间
     * @return 持续时间毫秒数
     */
    long getElapsedMillis();
}
