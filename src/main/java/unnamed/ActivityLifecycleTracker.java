/*
 * Keeps a static list of listeners and forwards Android activity lifecycle events to them.
 * register hooks Application callbacks that report an event code to EventCodeReporter for every
 * callback except save-state. It also keeps a count of started activities and a background flag in
 * KeyValueStore. When the count drops to zero, the flag is set, listeners hear onBackground and
 * FeatureSwitch is turned off. The next start clears the flag and sends onForeground, and a count
 * of one turns the switch on.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker {
    /**
     * The copy-on-write list lets the dispatch loops iterate a snapshot, so a listener may add or
     * remove listeners during a callback without a ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<ActivityListener>();
    /**
     * Storage key for the started-activity count, read and written in the start and stop
     * callbacks.
     */
    private static final String countKey = TextDecoder.decode("");
    /**
     * Storage key for the flag that marks the app as backgrounded; it is set when the count
     * reaches zero.
     */
    private static final String flagKey = TextDecoder.decode("");

    public static void notifyCreated(Activity activity) {
        dispatchCreated(activity);
    }

    public static void notifyForeground(Activity activity) {
        dispatchForeground(activity);
    }

    public static void notifyBackground(Activity activity) {
        dispatchBackground(activity);
    }

    public static void notifyDestroyed(Activity activity) {
        dispatchDestroyed(activity);
    }

    private static void dispatchCreated(Activity activity) {
        // Null entries are skipped, so a null listener added through addListener never causes a
        // crash here.
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onCreated(activity);
            }
        }
    }

    private static void dispatchForeground(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onForeground(activity);
            }
        }
    }

    private static void dispatchBackground(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onBackground(activity);
            }
        }
    }

    private static void dispatchDestroyed(Activity activity) {
        for (ActivityListener listener : listeners) {
            if (listener != null) {
                listener.onActivityDestroyed(activity);
            }
        }
    }

    public static void addListener(ActivityListener activityListener) {
        // contains compares with equals, so an equal listener is not added a second time.
        if (!listeners.contains(activityListener)) {
            listeners.add(activityListener);
        }
    }

    public static void removeListener(ActivityListener activityListener) {
        ActivityListener oldListener = null;
        // Finds the entry by identity (==), so an equal but different instance stays registered;
        // nothing happens if no entry matches.
        for (ActivityListener listener : listeners) {
            if (activityListener == listener) {
                oldListener = listener;
                break;
            }
        }
        if (oldListener != null) {
            listeners.remove(oldListener);
        }
    }

    /**
     * Each call registers another callback set, so if this runs twice, every start and stop is
     * counted twice.
     */
    public static void register(Application application) {
        String packageName = application.getPackageName();
        String processName = AppPackageUtils.getCurrentProcessName();
        // Only the process whose name equals the package name resets the count to 0 and the flag
        // to false; other processes keep whatever values are stored.
        if (packageName.equals(processName)) {
            KeyValueStore.putInt(countKey, 0);
            KeyValueStore.putBoolean(flagKey, false);
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityLifecycleTracker.notifyCreated(activity);
                EventCodeReporter.report(TextDecoder.decode(""), 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityLifecycleTracker.notifyDestroyed(activity);
                EventCodeReporter.report(TextDecoder.decode(""), 6);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + activity.getClass().getCanonicalName());
                EventCodeReporter.report(TextDecoder.decode(""), 4);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + activity.getClass().getCanonicalName());
                EventCodeReporter.report(TextDecoder.decode(""), 3);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AppVisibility.setVisible(true);
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + activity.getClass().getCanonicalName());
                EventCodeReporter.report(TextDecoder.decode(""), 2);

                // Count of started activities; the first one brings the app to the foreground
                int count = KeyValueStore.getInt(countKey, 0);
                count = count + 1;
                KeyValueStore.putInt(countKey, count);
                // The stored value is read back, and it is 1 only when this start follows a count
                // of 0; for example, a stored 0 becomes 1 and turns the switch on.
                if (KeyValueStore.getInt(countKey, 0) == 1) {
                    FeatureSwitch.setEnabled(true);
                }
                boolean isBackground = KeyValueStore.getBoolean(flagKey, false);
                // The flag is cleared before listeners are notified, so onForeground fires once
                // per return from the background and not on later starts.
                if (isBackground) {
                    SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""));
                    KeyValueStore.putBoolean(flagKey, false);
                    ActivityLifecycleTracker.notifyForeground(activity);
                    EventCodeReporter.report(TextDecoder.decode(""), 11);
                }
            }


            @Override
            public void onActivityStopped(Activity activity) {
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + activity.getClass().getCanonicalName());
                EventCodeReporter.report(TextDecoder.decode(""), 5);

                // Example: with two started activities, the first stop stores 1 and flag false,
                // and the second stores 0 and flag true and notifies onBackground.
                int count = KeyValueStore.getInt(countKey, 0);
                count = count - 1;
                KeyValueStore.putInt(countKey, count);
                KeyValueStore.putBoolean(flagKey, (count == 0 ? true : false));
                if (count == 0) {
                    SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""));
                    ActivityLifecycleTracker.notifyBackground(activity);
                    FeatureSwitch.setEnabled(false);
                    EventCodeReporter.report(TextDecoder.decode(""), 12);
                }

            }
        });
    }


    /**
     * Callbacks for listeners; onForeground comes only after an onBackground, never on the first
     * start after a reset.
     */
    public interface ActivityListener {

        public void onActivityDestroyed(final Activity activity);

        public void onCreated(final Activity activity);

        public void onForeground(final Activity activity);

        public void onBackground(final Activity activity);
    }

}
