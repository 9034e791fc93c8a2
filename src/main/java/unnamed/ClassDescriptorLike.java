/*
 * A read-only description of a class-like declaration. It exposes the qualified name, the members
 * (fields, methods, constructors, nested classes and record component names), the supertypes, the
 * type parameters, the kind flags and the enclosing class, on top of what ClassifierDescriptor,
 * MemberModifiers and Annotated4 contribute.
 */
package unnamed;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassDescriptorLike extends ClassifierDescriptor, MemberModifiers, Annotated4 {
    /**
     * Nullable, so callers must be ready for a declaration that reports no qualified name.
     */
    @Nullable
    FqName getFqName();

    @NotNull
    Collection<PlainFunctionDescriptor> getFields();

    @NotNull
    Collection<DeclarationName> getRecordComponentNames();

    @NotNull
    Collection<TypedItem> getMethods();

    @NotNull
    Collection<TypeDescriptor> getNestedClasses();

    boolean isEnum();

    boolean isInterface();

    boolean isInline();

    boolean isSealed();

    boolean isValue();

    boolean isData();

    @Nullable
    LightClassOriginKind getLightClassOriginKind();

    @NotNull
    Collection<TypeDescriptor> getSupertypes();

    @NotNull
    Collection<EventSource> getConstructors();

    @NotNull
    Collection<TypedEntry> getTypeParameters();

    /**
     * Nullable; check it before walking outward through enclosing classes.
     */
    @Nullable
    ClassDescriptorLike getContainingClass();
}
