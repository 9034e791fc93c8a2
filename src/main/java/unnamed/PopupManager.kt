/*
 * Process-wide singleton whose isShowing returns the value of AppPermissionUtils.dialogShowing at
 * the time of the call.
 */
package unnamed

class PopupManager private constructor() {

    fun isShowing(): Boolean = AppPermissionUtils.dialogShowing

    companion object {
        private val instance = PopupManager()

        @JvmStatic
        fun getInstance(): PopupManager = instance
    }
}
