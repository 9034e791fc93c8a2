/*
 * Describes an array type as an element ClassId plus a nesting depth. It renders the type as
 * nested kotlin/Array wrappers and compares instances by both fields.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * 数组类型
 */
class ArrayClassId(
    /**
     * 数组元素类型
     */
    val classId: ClassId,
    /**
     * 数组的维度
     */
    val arrayDimensions: Int,
) {
    fun getElementClassId() = classId

    fun getDimensions() = arrayDimensions

    override fun toString(): String {
        val buf = StringBuilder()
        // For element X and two dimensions this yields kotlin/Array<kotlin/Array<X>>, while zero
        // dimensions yields X alone.
        repeat(arrayDimensions) {
            buf.append("kotlin/Array<")
        }
        buf.append(classId)
        repeat(arrayDimensions) {
            buf.append(">")
        }
        return buf.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ArrayClassId) return false

        other as ArrayClassId

        if (classId != other.classId) return false
        if (arrayDimensions != other.arrayDimensions) return false

        return true
    }

    override fun hashCode(): Int {
        // Agrees with equals, since both fields feed the hash and so equal instances hash alike.
        return classId.hashCode() * 31 + arrayDimensions
    }
}
