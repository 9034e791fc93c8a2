package com.quavafen.base_clean.core

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper

class CleanEngine {
    companion object {
        private val main = Handler(Looper.getMainLooper())

        @JvmStatic
        fun startScan(context: Context, callback: (Long, Boolean) -> Unit, listener: Any?) = scanJunk(context, callback, listener)

        // the junk this app may reach: its cache folders
        @JvmStatic
        fun scanJunk(context: Context, callback: (Long, Boolean) -> Unit, listener: Any?) {
            Thread {
                val size = listOfNotNull(context.cacheDir, context.externalCacheDir)
                    .sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }
                main.post { callback(size, false) }
            }.start()
        }

        @JvmStatic
        fun cleanSystemMemory(context: Context, callback: (Long, Boolean) -> Unit, listener: Any?) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val before = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
            am.runningAppProcesses?.filter { it.processName != context.packageName }
                ?.forEach { p -> p.pkgList?.forEach { am.killBackgroundProcesses(it) } }
            val after = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
            main.post { callback(maxOf(0L, after.availMem - before.availMem), true) }
        }
    }
}
