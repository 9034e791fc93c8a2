/*
 * Kotlin type that forwards member scope, annotations, nullability, parameters and declaration
 * descriptor to whatever getDelegate returns. Subclasses supply the delegate. toString prints the
 * delegate only while isComputed is true, which is the default.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingType extends KotlinType {
    @Override
    @NotNull
    public MemberScope getMemberScope() {
        return this.getDelegate().getMemberScope();
    }

    @Override
    @NotNull
    public AnnotationSet getAnnotations() {
        return this.getDelegate().getAnnotations();
    }

    @Override
    @NotNull
    public final UnwrappedType getUnwrappedDelegate() {
        // 逐层展开委托，直到遇到非委托类型
        KotlinType delegate;
        // Follows the chain of delegates. For A delegating to B, and B delegating to C, which is
        // not a DelegatingType, the result is C. The cast requires that last type to be an
        // UnwrappedType.
        for (delegate = this.getDelegate(); delegate instanceof DelegatingType; delegate = ((DelegatingType) delegate).getDelegate()) {
        }

        return (UnwrappedType) delegate;
    }

    @Override
    public boolean isMarkedNullable() {
        return this.getDelegate().isMarkedNullable();
    }

    @Override
    @NotNull
    public List<TypeProjection> getParameters() {
        return this.getDelegate().getParameters();
    }

    @Override
    @NotNull
    public TypeShape getDeclarationDescriptor() {
        return this.getDelegate().getDeclarationDescriptor();
    }

    public boolean isComputed() {
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return this.isComputed() ? this.getDelegate().toString() : "<Not computed yet>";
    }

    @NotNull
    public abstract KotlinType getDelegate();

    public DelegatingType() {
        // Nothing is passed to the parent constructor, since the delegate supplies all forwarded
        // data.
        super(null);
    }
}
