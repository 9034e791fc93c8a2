/*
 * Holds the id, title, content, progress and max of one system notification, and tracks a pending
 * state against the last applied one; subclasses build and post the notification in
 * showNotification. refresh applies the pending state and reports whether it differed, and update
 * sets progress and max and then refreshes. The NotificationManager is fetched lazily from
 * FileDownloadHelper's app context, which must be available before the first cancel or
 * getNotificationManager call.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadHelper;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 进度通知封装
 */
public abstract class ProgressNotification {

    private NotificationManager notificationManager;

    /**
     * targetState is the requested state and currentState the last one applied. Both start at 0,
     * so no change is reported until a different target is set.
     */
    private int targetState = 0;
    private int currentState = 0;

    private int id;
    private String title;
    private String content;
    private int progress;
    private int max;

    public ProgressNotification(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getMax() {
        return max;
    }

    public abstract void showNotification(boolean stateChanged, int state, boolean refresh);

    public void cancel() {
        // Uses the current id, so calling setId after posting makes cancel act on the new id.
        getNotificationManager().cancel(id);
    }

    /**
     * 是否需要更新
     */
    public void refresh(boolean refresh) {
        // Arguments are evaluated left to right, so hasStateChanged runs before applyTargetState
        // copies the target; reversed, it would always report false. Example: current 0 and target
        // 2 give showNotification(true, 2, refresh), and a second refresh gives (false, 2,
        // refresh).
        showNotification(hasStateChanged(), applyTargetState(), refresh);
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getProgress() {
        return progress;
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) FileDownloadHelper.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public int applyTargetState() {
        return currentState = targetState;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasStateChanged() {
        return currentState != targetState;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTargetState(int targetState) {
        this.targetState = targetState;
    }

    public void setPendingState(int targetState) {
        this.targetState = targetState;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Always passes refresh as true, so showNotification is reached even when the state has not
     * changed.
     */
    public void update(int progress, int max) {
        this.progress = progress;
        this.max = max;
        refresh(true);
    }
}
