package unnamed

import java.util.Locale

class SizeFormatter {
    companion object {
        private val UNITS = arrayOf("B", "KB", "MB", "GB")

        @JvmStatic
        fun format(size: Long?): String {
            var value = (size ?: 0L).toDouble()
            var unit = 0
            while (value >= 1024 && unit < UNITS.size - 1) {
                value /= 1024
                unit++
            }
            return String.format(Locale.US, "%.1f%s", value, UNITS[unit])
        }

        // the number part of a formatted size, e.g. "12.5" of "12.5MB"
        @JvmStatic
        fun format(text: String?): String = Regex("[0-9.]+").find(text ?: "")?.value ?: ""
    }
}
