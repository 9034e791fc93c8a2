/*
 * Turns a byte count into text through FileSizeFormatter, or keeps only the leading digits and
 * dots of a size text.
 */
package unnamed

class SizeFormatter {
    companion object {

        fun format(bytes: Long): String = FileSizeFormatter.formatSize(bytes)

        fun format(sizeText: String): String = Regex("^[0-9.]*").find(sizeText)?.value ?: ""
    }
}
