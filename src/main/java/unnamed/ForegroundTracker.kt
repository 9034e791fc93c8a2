/*
 * Tracks whether the app has a started activity by counting activity start and stop callbacks on
 * the application. initialize turns the debug, network and log flags off, sets up ARouter and then
 * registers the callbacks. isForeground reads the state those callbacks keep.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lorvaria.base.utils.LogUtils

open class ForegroundTracker(application: Application) : ApplicationDelegate(application) {

    private var activityCount = 0

    private var inBackground = true

    override fun isForeground(): Boolean {
        return !inBackground
    }

    override fun initialize() {
        DebugFlags.setDebug(false)
        NetworkFlags.setEnabled(false)
        LogUtils.setDebug(false)

        // Runs after the flags are set, so its DebugFlags check sees the value set just above.
        setupServices()

        registerLifecycleCallbacks()
    }

    private fun setupServices() {
        if (DebugFlags.isDebug()) {
            ARouter.openDebug()
            ARouter.openLog()
        }
        ARouter.init(getApplication())
    }

    private fun registerLifecycleCallbacks() {
        // If getApplication returns null, nothing is registered and isForeground stays false.
        getApplication()?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                LogHelper.logAndRecord(TextDecoder.decode(""), "${activity.javaClass.simpleName}${TextDecoder.decode("")}")
                activityCount++
                inBackground = false
            }

            override fun onActivityStopped(activity: Activity) {
                LogHelper.logAndRecord(TextDecoder.decode(""), "${activity.javaClass.simpleName}${TextDecoder.decode("")}")
                // Example: when A starts B, B starts first (count 2) and then A stops (count 1).
                // Only the last stop brings the count to 0 and marks the app as in background.
                activityCount--
                if (activityCount == 0) {
                    inBackground = true
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

            override fun onActivityDestroyed(activity: Activity) = Unit

            override fun onActivityPaused(activity: Activity) = Unit

            override fun onActivityResumed(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }
}
