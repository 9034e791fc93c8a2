package unnamed

import android.app.ActivityManager
import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Computes how much memory is in use as a whole percentage, from ActivityManager.MemoryInfo.
 */
object BoostScore {

    fun getScore(): BigDecimal {
        val info = ActivityManager.MemoryInfo()
        (AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // Avoids dividing by zero when total memory is reported as zero or less.
        if (info.totalMem <= 0) return BigDecimal.ZERO
        // (total − available) × 100 ÷ total, rounded half-up to 0 places; total 8000 with 3000
        // available gives 62.5, which rounds to 63.
        return BigDecimal.valueOf((info.totalMem - info.availMem) * 100).divide(BigDecimal.valueOf(info.totalMem), 0, RoundingMode.HALF_UP)
    }
}
