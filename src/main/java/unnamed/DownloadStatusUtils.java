/*
 * Defines byte status codes for download tasks, two static checks over a current and next status,
 * and small sign predicates. Both checks share one guard: an unchanged status passes only from
 * CONNECTED or BLOCK_COMPLETE, and a negative current status returns false. isValidTransition then
 * returns true only for a small per-state set of next statuses. isIllegalTransition returns true
 * for every next status outside a small per-state exception list.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 针对下载任务状态的判断条件
 */

public class DownloadStatusUtils {
    //等待中
    public static final byte PENDING = 1;
    //重试中
    public static final byte RETRY = 6;
    //连接中
    public static final byte CONNECTED = 3;
    //开始下载
    public static final byte STARTED = 2;
    //下载中
    public static final byte PROGRESS = 4;
    //部分下载完成
    public static final byte BLOCK_COMPLETE = 5;
    //本地
    public static final byte STATE_LOCAL = 10;
    //远程
    public static final byte STATE_REMOTE = 11;

    //下载错误
    public static final byte ERROR = -1;
    //下载暂停
    public static final byte PAUSED = -2;
    //下载完成
    public static final byte COMPLETED = -3;
    //缓存预警
    public static final byte WARN = -4;
    //无状态
    public static final byte INVALID = 0;

    /**
     * 禁止下载状态的转换
     * @param currentStatus 当目前的状态
     * @param nextStatus 下一个状态
     */
    public static boolean isIllegalTransition(int currentStatus, int nextStatus) {
        // Repeats pass only from CONNECTED or BLOCK_COMPLETE: (3, 3) goes on to the checks, while
        // (4, 4) returns false at the else branch.
        if (currentStatus == CONNECTED || currentStatus == BLOCK_COMPLETE || currentStatus != nextStatus) {

            if (isNegative(currentStatus)) {
                // Illegal.
                return false;
            }

            // A current status from PENDING to RETRY moving into STATE_LOCAL or STATE_REMOTE is
            // not flagged; for example (6, 11) returns false before the switch.
            if (currentStatus >= PENDING && currentStatus <= RETRY && nextStatus >= STATE_LOCAL && nextStatus <= STATE_REMOTE) {
                // is internal status change.
                return false;
            }
            // Each case returns true for every next status except the ones it lists; PROGRESS (4)
            // and the local and remote states fall to default, so (4, 2) returns true.
            switch (currentStatus) {
                case PENDING:
                    return !(nextStatus == INVALID); //不等于0
                case STARTED:
                    return !(nextStatus == INVALID || nextStatus == PENDING || nextStatus == RETRY); //不等于0 && 不等于1 && 不等于6
                case CONNECTED:
                    return !(nextStatus == INVALID || nextStatus == PENDING || nextStatus == STARTED || nextStatus == RETRY); //不等于0 && 不等于1 && 不等于2 && 不等于6
                case BLOCK_COMPLETE:
                    // From BLOCK_COMPLETE only PENDING and RETRY escape the flag; for example (5,
                    // 2) and (5, 5) both return true.
                    return !(nextStatus == PENDING || nextStatus == RETRY); // 不等于1 && 不等于6
                case RETRY:
                    return !(nextStatus == PENDING || nextStatus == INVALID); //不等于0 && 不等于1
                default:
                    return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断当前的状态是否满足过渡
     * @param currentStatus 当前状态
     * @param nextStatus 下一个状态
     */
    public static boolean isValidTransition(int currentStatus, int nextStatus) {
        // Same guard as isIllegalTransition: (2, 2) returns false, while (5, 5) reaches the switch
        // and returns true.
        if (currentStatus == CONNECTED || currentStatus == BLOCK_COMPLETE || currentStatus != nextStatus) {

            if (isNegative(currentStatus)) {
                // Illegal.
                return false;
            }

            // PAUSED and ERROR are accepted from any non-negative current status that passes the
            // guard, so (0, -2) returns true.
            if (nextStatus == PAUSED) {
                return true;
            }

            if (nextStatus == ERROR) {
                return true;
            }

            switch (currentStatus) {
                case PENDING:
                    return (nextStatus == RETRY); //等于6
                case STARTED:
                case CONNECTED:
                    return (nextStatus == COMPLETED || nextStatus == CONNECTED || nextStatus == BLOCK_COMPLETE);//等于-3 || 等于3 || 等于5
                case BLOCK_COMPLETE:
                case RETRY:
                    return (nextStatus == STARTED || nextStatus == BLOCK_COMPLETE); // 等于2 || 等于5
                //本地状态可以转换为远程状态
                case STATE_LOCAL:
                    return (nextStatus == STATE_REMOTE); //等于11
                //远程状态可以转换为预警、完成或重新等待下载的状态
                case STATE_REMOTE:
                    return (nextStatus == WARN || nextStatus == COMPLETED || nextStatus == PENDING); //-4 || -3 || 1
                // Together with the two cases above, this gives the chain 0 → 10 → 11, then -4, -3
                // or back to 1.
                case INVALID:
                    return (nextStatus == STATE_LOCAL); //本地状态
                // PROGRESS (4) matches no case, so from it only PAUSED and ERROR count as valid.
                default:
                    return false;
            }
        } else {
            return false;
        }
    }



    /**
     * 判断当前的状态是否是初始的状态，或者是连接状态
     * @param downloadTask 当前下载任务
     */
    public static boolean isInitialOrConnected(BaseDownloadTask downloadTask) {
        // The raw values 0 and 3 equal INVALID and CONNECTED.
        return downloadTask.getStatus() == 0 || downloadTask.getStatus() == 3;
    }

    /**
     * Both comparisons are strict, so INVALID (0) is neither positive nor negative.
     */
    public static boolean isPositive(int currentStatus) {
        return currentStatus > 0;
    }

    public static boolean isNegative(int currentStatus) {
        return currentStatus < 0;
    }
}
