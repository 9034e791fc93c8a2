/*
 * Reports pure mode from the pure_mode flag kept in KeyValueStore.
 */
package unnamed

object ChannelHelper {

    fun isPureMode(): Boolean = KeyValueStore.getBoolean("pure_mode")
}
