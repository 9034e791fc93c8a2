/*
 * Immutable value holding two icon ints, a name and an open flag.
 */
package unnamed

data class IconState(
    val normalIc: Int,
    val selectIc: Int,
    val name: String,
    val isOpen: Boolean,
)
