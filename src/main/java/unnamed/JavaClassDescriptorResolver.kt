/*
 * Forwards class lookups to resolver, which must be assigned before the first call.
 */
package unnamed

class JavaClassDescriptorResolver : ClassResolver {

    lateinit var resolver: JavaDescriptorResolver

    override fun findClassDescriptor(javaClass: ClassDescriptorLike): BaseMarker2? {
        return resolver.resolveClass(javaClass)
    }
}
