/*
 * Singleton that asks for the core permissions and runs the given action only when the result is
 * RESULT_GRANTED. Any other result is dropped without telling the caller.
 */
package com.lorvaria.cleaner.utils

import androidx.fragment.app.FragmentActivity
import unnamed.AppPermissionUtils

class PermissionUtils private constructor() {

    fun requestPermissions(activity: FragmentActivity, onGranted: () -> Unit) {
        AppPermissionUtils.requestCorePermissions(activity) { state ->
            if (state == AppPermissionUtils.PermissionCallback.RESULT_GRANTED) {
                onGranted()
            }
        }
    }

    companion object {
        private val instance = PermissionUtils()

        @JvmStatic
        fun getInstance(): PermissionUtils = instance
    }
}
