/*
 * Callback with three hooks, each taking a running download task; the first two return a boolean
 * and the third returns nothing.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface RatingListener {

    boolean onFirst(BaseDownloadTask.IRunningTask entry);

    boolean onSecond(BaseDownloadTask.IRunningTask entry);

    void onThird(BaseDownloadTask.IRunningTask entry);

}
