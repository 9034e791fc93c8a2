/*
 * Stores the time of the last recordToday call in private shared preferences and later compares it
 * with the current time. Both methods do nothing, or return false, when SceneAdSdk has no
 * application.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.Calendar;

public class DailyRecord {


    private static final String PREFS_NAME = TextDecoder.decode("");
    private static final String KEY_LAST_DATE = TextDecoder.decode("");

    public static boolean isSameDayAsLast() {
        Application app = SceneAdSdk.getApplication();
        if (app != null) {
            SharedPreferences prefs = SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long ms = prefs.getLong(KEY_LAST_DATE, 0);
            // 0 is the default from getLong, so a missing entry reads as "never recorded".
            if (ms == 0) {
                return false;
            }

            Calendar lastDate = Calendar.getInstance();
            lastDate.setTimeInMillis(ms);
            Calendar today = Calendar.getInstance();
            // Only the DAY_OF_MONTH fields of the stored time and the current time are compared,
            // both taken in the default time zone.
            return today.get(Calendar.DAY_OF_MONTH) == lastDate.get(Calendar.DAY_OF_MONTH);
        }
        return false;
    }


    public static void recordToday() {
        Application app = SceneAdSdk.getApplication();
        if (app != null) {
            Calendar today = Calendar.getInstance();
            long ms = today.getTimeInMillis();

            // apply updates the in-memory preferences at once and writes to disk later, so a
            // following isSameDayAsLast already sees the new time.
            SceneAdSdk.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putLong(KEY_LAST_DATE, ms).apply();
        }
    }
}
