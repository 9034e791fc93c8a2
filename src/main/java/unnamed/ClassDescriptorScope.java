/*
 * Declares non-null accessors for an enclosing DescriptorContainer, a QualifiedName and a Kotlin
 * reflection MemberScope.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface ClassDescriptorScope extends DescriptorElement {
    @NotNull
    DescriptorContainer getOuterDescriptor();

    @NotNull
    QualifiedName getClassDescriptor();

    @NotNull
    MemberScope getMemberScope();
}
