/*
 * Blocks the current thread in steps of 200 ms and swallows any exception thrown while sleeping.
 */
package unnamed

import java.util.Random

object SleepUtils {

    private const val tag = "bu"

    fun sleepRandom() {
        // nextInt(5) gives 0 to 4, so this sleeps 2 to 6 units, which is 400 to 1200 ms.
        sleepUnits(Random().nextInt(5) + 2)
    }

    fun sleepDefault() {
        sleepUnits()
    }

    fun sleepUnits(units: Int = 1) {
        try {
            Thread.sleep(units * 200L)
        } catch (ignore: Exception) {
        }
    }

    fun <T> joinSet(set: Set<T>): String {
        var str = "Set{"
        set.forEach {
            str += "$it, "
        }
        set.size
        return str
    }

    fun areLongsEqual(first: Long, second: Long): Boolean {
        return NumberUtils.longsEqual(first, second)
    }
}
