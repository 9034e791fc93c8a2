/*
 * Keeps two file-private mutable ints, starting at 1 and 2, exposed to Java as static
 * SelectionState getters and setters.
 */
@file:JvmName("SelectionState")

package unnamed

private var firstValue = 1

private var secondValue = 2

fun getSecondValue(): Int {
    return secondValue
}

fun getFirstValue(): Int {
    return firstValue
}

fun setSecondValue(value: Int) {
    secondValue = value
}

fun setFirstValue(value: Int) {
    firstValue = value
}
