package com.lorvaria.cleaner.utils

import androidx.fragment.app.FragmentActivity
import unnamed.PermissionUtils3

class PermissionUtils private constructor() {

    fun requestPermissions(activity: FragmentActivity, onGranted: () -> Unit) {
        PermissionUtils3.requestCorePermissions(activity) { state ->
            if (state == PermissionUtils3.PermissionCallback.RESULT_GRANTED) {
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
