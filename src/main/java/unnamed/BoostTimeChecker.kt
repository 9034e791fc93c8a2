/*
 * Tells whether a timestamp lies within an interval before now; the default interval is 30
 * minutes, 1,800,000 ms.
 */
package unnamed

import java.util.concurrent.TimeUnit

object BoostTimeChecker {

    fun getInterval(): Long = TimeUnit.MINUTES.toMillis(30)

    fun isWithin(time: Long, interval: Long): Boolean = System.currentTimeMillis() - time < interval
}
