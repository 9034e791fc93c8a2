/*
 * Keeps a per-key counter that starts again from zero each day, storing the count and the day it
 * was written as two integers in preferences under the key plus a suffix.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;

public class DailyCounter
{
    private static final String TAG = "a94";
    /**
     * getCount and setCount build their keys from the same literal suffixes, so these constants
     * must stay equal to them.
     */
    public static final String COUNT_SUFFIX = "_dcount";
    public static final String DATE_SUFFIX = "_ddate";

    private final String key;
    private final Context context;

    public DailyCounter(final Context context, final String key) {
        this.key = key;
        this.context = context;
    }

    public static int today() {
        // Field 6 is Calendar.DAY_OF_YEAR, so the result runs from 1 to 366.
        return Calendar.getInstance().get(6);
    }

    // The stored count only applies when it was written on the current day of the year
    public int getCount() {
        if (today() == MmkvPrefsHelper.getInt(this.context, this.key + "_ddate", 0)) {
            return MmkvPrefsHelper.getInt(this.context, this.key + "_dcount", 0);
        }
        return 0;
    }

    public int increment() {
        // On a new day getCount yields 0, so the first increment of that day stores and returns 1.
        final int count = this.getCount() + 1;
        this.setCount(count);
        return count;
    }

    public void setCount(final int n) {
        MmkvPrefsHelper.putInt(this.context, this.key + "_dcount", n);
        // The date is stamped on every write, so any value set here counts as today's.
        final int today = today();
        MmkvPrefsHelper.putInt(this.context, this.key + "_ddate", today);
    }
}
