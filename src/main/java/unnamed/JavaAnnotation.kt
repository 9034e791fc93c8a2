/*
 * Abstracts a Java annotation's class id, arguments, source and two flags.
 */
package unnamed

interface JavaAnnotation : JavaElement {
    fun getFqName(): ClassId?
    fun getArguments(): Collection<Node>
    fun isIdeOnly(): Boolean = false
    fun getSource(): ClassDescriptorLike?
    fun isFromJava(): Boolean = false
}
