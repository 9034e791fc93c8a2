package com.quavafen.base_clean.core

import android.app.ActivityManager
import android.content.Context
import java.io.File

class CleanEngine {
    companion object {

        fun cleanSystemMemory(context: Context, callback: (Long, Boolean) -> Unit, tag: Any?) {
            Thread {
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val before = availMem(manager)
                manager.runningAppProcesses?.filter { it.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE }
                    ?.flatMap { it.pkgList?.toList() ?: emptyList() }
                    ?.filter { it != context.packageName }
                    ?.forEach { manager.killBackgroundProcesses(it) }
                callback(maxOf(0L, availMem(manager) - before), true)
            }.start()
        }

        fun scanJunk(context: Context, callback: (Long?, Boolean?) -> Unit, tag: Any?) {
            startScan(context, { size, skipped -> callback(size, skipped) }, tag)
        }

        fun startScan(context: Context, callback: (Long, Boolean) -> Unit, tag: Any?) {
            Thread {
                callback(listOfNotNull(context.cacheDir, context.externalCacheDir).sumOf { sizeOf(it) }, false)
            }.start()
        }

        private fun availMem(manager: ActivityManager): Long =
            ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }.availMem

        private fun sizeOf(file: File): Long =
            if (file.isFile) file.length() else file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
    }
}
