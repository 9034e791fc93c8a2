/*
 * Process-wide holder for the Application and its base Context, reached through a single companion
 * instance. onAttachBaseContext and onApplicationCreate store the two values. The getters then
 * prefer the Application and fall back to the base Context.
 */
package com.lorvaria.base

import android.app.Application
import android.content.Context

class CommonApp private constructor() {
    private var baseContext: Context? = null
    private var app: Application? = null
    var imageEngineKey: String? = null
    var currentWeatherSource: String? = null

    fun onAttachBaseContext(base: Context?) {
        baseContext = base
    }

    fun onApplicationCreate(application: Application) {
        app = application
    }

    fun getApplication(): Application? = app

    /**
     * Throws NullPointerException if neither setter has run yet; after onApplicationCreate, the
     * Application is always returned.
     */
    fun getContext(): Context = app ?: baseContext!!

    fun getAppContext(): Context = getContext().applicationContext

    /**
     * Returns the same Context as getContext.
     */
    fun OooO0OO(): Context = getContext()

    companion object {
        private val instance = CommonApp()

        @JvmStatic
        fun getInstance(): CommonApp = instance

        // Returns the same instance as getInstance.
        @JvmStatic
        fun OooO0O0(): CommonApp = instance
    }
}
