/*
 * Reports CLEAN when the public Movies folder holds any bytes, otherwise NORMAL, calling back
 * synchronously.
 */
package unnamed

import com.lorvaria.cleaner.utils.HomeCleanViewState

object VideoCleanMonitor {

    fun checkState(callback: (HomeCleanViewState) -> Unit) {
        callback(if (VideoJunkSize.getSize() > 0) HomeCleanViewState.CLEAN else HomeCleanViewState.NORMAL)
    }
}
