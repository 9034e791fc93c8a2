/*
 * Holds two string constants decoded through TextDecoder once, when the companion initialises.
 */
package unnamed

interface KeyConstants2 {
    companion object {
        @JvmField
        val stringOne: String = TextDecoder.decode("")
        @JvmField
        val stringTwo: String = TextDecoder.decode("")
    }
}
