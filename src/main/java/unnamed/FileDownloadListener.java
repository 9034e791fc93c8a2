package unnamed;

public abstract class FileDownloadListener {

    public FileDownloadListener() {
    }

    public FileDownloadListener(final int callbackProgressMinIntervalMillis) {
        DownloadLogger.warn(this, "not handle priority any more");
    }

    public void started(DownloadTask task) throws Throwable{
    }

    public void connected(DownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    public abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void pending(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void completed(DownloadTask task);

    public abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    public abstract void error(DownloadTask task, Throwable e);

    public abstract void warn(DownloadTask task);

    public void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    public boolean isInvalid() {
        return false;
    }

    public void blockComplete(DownloadTask task) {
    }
}
