/*
 * Holds a single process-wide switch, set through setEnabled and read through isEnabled.
 */
package unnamed

object FeatureSwitch {
    private var enabled = false

    @JvmStatic
    fun isEnabled() = !enabled

    @JvmStatic
    fun setEnabled(isEnable: Boolean) {
        enabled = isEnable
    }
}
