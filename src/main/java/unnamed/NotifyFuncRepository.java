/*
 * Hands out notification function items in rotation, with a separate position kept for each slot.
 * Each item is built from three parallel arrays of names, icons and types that share one index.
 */
package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.notification.NotifyFuncItem;
import com.lorvaria.cleaner.view.notification.NotificationViewNew.NotifyConstants;

public class NotifyFuncRepository {
    private static final int[] NAMES = {R.string.notify_func_junk_clean, R.string.notify_func_cpu_cooler,
            R.string.notify_func_phone_boost, R.string.notify_func_power_saving};
    private static final int[] ICONS = {R.drawable.notify_func_junk_clean, R.drawable.notify_func_cpu_cooler,
            R.drawable.notify_func_phone_boost, R.drawable.notify_func_power_saving};
    private static final int[] TYPES = {NotifyConstants.JUNK_CLEAN, NotifyConstants.CPU_COOLER,
            NotifyConstants.PHONE_BOOST, NotifyConstants.POWER_SAVING};
    // slot 1 takes the even items, slot 2 the odd ones, so the two slots never show the same function
    private static final int[] next = {0, 0, 1};

    public static NotifyFuncItem getItem(int slot) {
        // slot must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        int i = next[slot];
        // Advances by two around the four entries, e.g. slot 2 yields 1, then 3, then 1 again,
        // while slot 1 yields 0, 2, 0.
        next[slot] = (i + 2) % TYPES.length;
        // The name string is resolved through AppContext on every call.
        Context context = AppContext.getContext();
        return new NotifyFuncItem(context.getString(NAMES[i]), ICONS[i], TYPES[i]);
    }
}
