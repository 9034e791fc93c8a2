/*
 * Measures the public Movies folder's total size and formats it for display, rescanning on each
 * call.
 */
package unnamed

import android.os.Environment
import java.io.File

object VideoJunkSize {

    fun getSize(): Long = sizeOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES))

    fun getSizeText(): String = FileSizeFormatter.formatSize(getSize())

    /**
     * A missing or unreadable directory gives a null listFiles(), which counts as 0L.
     */
    private fun sizeOf(file: File): Long =
        if (file.isFile) file.length() else file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
}
