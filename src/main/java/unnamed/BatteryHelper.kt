/*
 * Reads the current battery charge as an integer percentage from the system BatteryManager, using
 * the app-wide context held by CommonApp.
 */
package unnamed

import android.content.Context
import android.os.BatteryManager
import com.lorvaria.base.CommonApp

object BatteryHelper {

    fun getBatteryLevel(): Int {
        val manager = CommonApp.getInstance().getContext().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }
}
