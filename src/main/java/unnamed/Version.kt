/*
 * Represents a three-part version whose ordering, equality and hash all rest on one packed Int,
 * while isAtLeast compares the stored components directly.
 */
package unnamed

/**
 * 版本信息，定义了一个版本的主版本，次级版本，以及补丁版本
 * 例如： "1.2.30"
 *
 * @constructor 初始化属性
 */
@SinceKotlin("1.1")
class Version(major: Int, minor: Int, patch: Int) : Comparable<Version> {

    /**
     * Packs the components as major*65536 + minor*256 + patch. For 1.2.30 that is 65536 + 512 + 30
     * = 66078, so packed order matches version order.
     */
    private val packed: Int = packComponents(major, minor, patch)

    /**
     * 版本的主要组件
     */
    val major: Int = major

    /**
     * 版本的次要组件
     */
    val minor: Int = minor

    /**
     * 版本的补丁组件
     */
    val patch: Int = patch

    /**
     * 创建 版本 对象, [patch] 属性默认值为 0
     */
    constructor(major: Int, minor: Int) : this(major, minor, 0)

    private fun packComponents(major: Int, minor: Int, patch: Int): Int {
        // Each component must fit in 0..255 so that its bits do not spill into the neighbouring
        // field of packed.
        if (major !in 0..MAX_COMPONENT || minor !in 0..MAX_COMPONENT || patch !in 0..MAX_COMPONENT)
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        return (major shl 16) + (minor shl 8) + patch
    }

    // 比较版本
    override fun compareTo(other: Version): Int {
        // The subtraction cannot overflow, because packed values lie in 0..16777215.
        return this.packed - other.packed
    }

    // 判断版本是否大于等于
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean =
        this.major > major || (this.major == major &&
                (this.minor > minor || this.minor == minor && this.patch >= patch))

    fun isAtLeast(major: Int, minor: Int): Boolean =
        this.major > major || (this.major == major && this.minor >= minor)

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else other is Version && packed == other.packed
    }

    override fun hashCode(): Int = packed
    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {

        // 版本属性的最大值
        const val MAX_COMPONENT = 0xFF

        @JvmField
        val ZERO: Version = VersionProvider.get()
    }
}
