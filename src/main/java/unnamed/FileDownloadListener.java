/*
 * Base class for per-task download callbacks on a BaseDownloadTask: six lifecycle events are
 * abstract and must be handled, the other hooks default to doing nothing, and isInvalid reports
 * false unless overridden.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.BaseDownloadTask;

public abstract class FileDownloadListener {

    public FileDownloadListener() {
    }

    /**
     * The interval argument is ignored; only a warning is logged.
     */
    public FileDownloadListener(final int callbackProgressMinIntervalMillis) {
        FileDownloadLog.w(this, "not handle priority any more");
    }

    /**
     * Unlike the other hooks, started may throw any Throwable to its caller.
     */
    public void started(BaseDownloadTask task) throws Throwable{
    }

    /**
     * Byte counts are int, so sizes above Integer.MAX_VALUE cannot be represented here.
     */
    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    public abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void completed(BaseDownloadTask task);

    public abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public abstract void error(BaseDownloadTask task, Throwable e);

    public abstract void warn(BaseDownloadTask task);

    public void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    public boolean isInvalid() {
        return false;
    }

    public void blockComplete(BaseDownloadTask task) {
    }
}
