package unnamed

class PopupManager private constructor() {

    fun isShowing(): Boolean = PermissionUtils3.dialogShowing

    companion object {
        private val instance = PopupManager()

        @JvmStatic
        fun getInstance(): PopupManager = instance
    }
}
