/*
 * Overrides seven DownloadTask callbacks (started, completed, error, pending, progress, paused,
 * warn) with empty bodies, so a subclass can override only the events it needs.
 */
package unnamed;

public class EmptyTaskListener extends cz0 {

    @Override
    public void started(DownloadTask task) {

    }

    @Override
    public void completed(DownloadTask task) {

    }

    @Override
    public void error(DownloadTask task, Throwable e) {

    }

    @Override
    public void pending(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    public void warn(DownloadTask task) {

    }
}
