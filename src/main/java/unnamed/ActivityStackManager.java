/*
 * Keeps a process-wide stack of live activities, which callers push and remove as activities come
 * and go, and answers queries against it. It can return the top activity, the screen URL of the
 * top activity and of the one below it, and whether an activity of a given class is present, and
 * it can finish activities by instance, by class or all at once. Separately it holds a current
 * activity, which setCurrentActivity replaces and reports to a single registered listener, and a
 * static stopped flag that isForeground inverts.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.Stack;

public class ActivityStackManager {
    /**
     * Created eagerly; getInstance builds a new one only if this field is null.
     */
    private static ActivityStackManager instance = new ActivityStackManager();

    private static final String TAG = "if";

    /**
     * Index 0 holds the oldest pushed activity and the top holds the newest; resetActivityStack
     * sets it to null, and pushActivity recreates it.
     */
    private Stack<Activity> activityStack = new Stack<>();

    private Activity currentActivity;

    private ActivityChangeListener changeListener;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * On API 17 and later, where isDestroyed exists, a destroyed activity also counts as invalid;
     * on older releases only null and finishing are checked.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    /**
     * Returns the top activity's screen URL only when at least two activities are tracked and the
     * top implements ScreenAutoTracker; otherwise, including for a null stack, it returns an empty
     * string.
     */
    public String getCurrentScreenUrl() {
        if (activityStack != null && !activityStack.empty()) {
            int size = activityStack.size();
            if (size > 1) {
                Activity activity = activityStack.peek();
                if (activity instanceof ScreenAutoTracker) {
                    String screenUrl = ((ScreenAutoTracker) activity).getScreenUrl();
                    return screenUrl;
                }
            }
        }
        return "";
    }

    /**
     * Matches on the exact runtime class, so an instance of a subclass does not match its parent
     * class.
     */
    public boolean containsActivity(Class<?> activity) {
        for (Activity tempActivity : activityStack) {
            if (tempActivity.getClass().equals(activity)) {
                return true;
            }
        }
        return false;
    }

    public void resetActivityStack() {
        this.activityStack = null;
    }

    /**
     * Scans the whole stack and keeps the last match, so when several instances share the class,
     * the most recently pushed one wins; null if none match.
     */
    @Nullable
    public Activity findActivity(Class<?> activity) {
        Activity resultActivity = null;
        for (Activity tempActivity : activityStack) {
            if (tempActivity.getClass().equals(activity)) {
                resultActivity = tempActivity;
            }
        }
        return resultActivity;
    }

    /**
     * Drops the instance from tracking before asking it to finish; a null argument is ignored.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Pops from the top down, so activities finish newest first and the stack ends empty.
     */
    public void finishAllActivities() {
        while (!activityStack.empty()) {
            Activity activity = activityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes only the most recently pushed instance of exactly this class; with no match,
     * finishActivity receives null and does nothing.
     */
    public void finishActivityByClass(Class<?> cls) {
        Activity finishActivity = null;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity = activity;
            }
        }
        finishActivity(finishActivity);
    }

    public @Nullable
    Activity getTopActivity() {
        // Returns null for a stack that is null or empty; otherwise returns the last pushed
        // activity without removing it.
        if (activityStack == null || activityStack.empty() || activityStack.size() <= 0) {
            return null;
        }
        return activityStack.peek();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Reads the activity just below the top, at index size - 2, so with three tracked activities
     * it reads index 1. Returns an empty string if fewer than two are tracked or that activity is
     * not a ScreenAutoTracker.
     */
    public String getPreviousScreenUrl() {
        if (activityStack != null && !activityStack.empty()) {
            int size = activityStack.size();
            if (size > 1) {
                Activity activity = activityStack.get(size - 2);
                if (activity instanceof ScreenAutoTracker) {
                    String nextScreenUrl = ((ScreenAutoTracker) activity).getScreenUrl();
                    return nextScreenUrl;
                }
            }
        }
        return "";
    }

    /**
     * Static, so it is shared by every instance; it stays false until setStopped(true) is called.
     */
    private static boolean stopped = false;

    public boolean isForeground() {
        return !stopped;
    }


    /**
     * Ignores null, and recreates the stack if resetActivityStack cleared it; pushing the same
     * instance twice is not prevented.
     */
    public void pushActivity(Activity activity) {
        if (activity != null) {
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.push(activity);
        }

    }

    /**
     * Stack.remove drops only the first occurrence of the instance; a null activity or null stack
     * makes this a no-op.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * A null argument changes nothing and sends no notification; any other call notifies, even
     * when the same activity is set again.
     */
    public void setCurrentActivity(Activity activity) {
        if (activity != null) {
            currentActivity = activity;
            if (changeListener != null) {
                changeListener.onActivityChanged();
            }
        }
    }

    public void setStopped(boolean isStop) {
        stopped = isStop;
    }

    /**
     * Removes the first occurrence of the instance from the stack without finishing it.
     */
    public void discardActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Only one listener is held; a later call replaces it, and null stops notifications.
     */
    public void setChangeListener(ActivityChangeListener listener) {
        this.changeListener = listener;
    }



    /**
     * The callback receives no argument, so the listener must read the new activity through
     * getCurrentActivity.
     */
    public interface ActivityChangeListener {
        void onActivityChanged();
    }

}
