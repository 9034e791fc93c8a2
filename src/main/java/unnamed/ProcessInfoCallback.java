/*
 * Receives a process entry together with its new checked state.
 */
package unnamed;

import com.lorvaria.cleaner.data.AppProcessInfo;

public interface ProcessInfoCallback {
    void onProcessChecked(AppProcessInfo appProcessInfo, boolean isChecked);
}
