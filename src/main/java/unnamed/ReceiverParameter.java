/*
 * Gives a receiver parameter the fixed name "<this>" and fills the descriptor interface with fixed
 * answers. It has no type parameters, value parameters, overridden descriptors or receivers, no
 * source, and the default visibility, and it is its own original. Its type comes from
 * `getValue()`, which subclasses supply. `substitute` rebuilds the receiver around a substituted
 * type. Null checks on arguments and results report through `notNullViolation`, which turns a
 * numeric code into a message and an exception type.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ReceiverParameter extends NamedDeclaration implements ReceiverParameterDescriptor {
    /**
     * One shared name, so every instance reports "<this>" whatever annotations it receives.
     */
    private static final DeclarationName RECEIVER_NAME = DeclarationName.fromString("<this>");

    public ReceiverParameter(@NotNull AnnotationSet annotations) {
        super(
                annotations,
                RECEIVER_NAME
        );
        // The check can only run after `super(...)`, because the superclass call must come first.
        // A null argument becomes an IllegalArgumentException through code 0.
        if (annotations == null) {
            notNullViolation(0);
        }

    }

    @NotNull
    public Collection<? extends SubstitutableFunctionDescriptor> getOverriddenDescriptors() {
        Set set = Collections.emptySet();
        if (set == null) {
            notNullViolation(5);
        }

        return set;
    }

    /**
     * Double dispatch: passes itself and `data` to the visitor's receiver-parameter hook and
     * returns whatever the visitor yields.
     */
    public <R, D> R accept(NodeVisitor<R, D> visitor, D data) {
        return visitor.visitReceiverParameter(this, data);
    }

    public KotlinType getReturnType() {
        return getType();
    }

    /**
     * A receiver has no receivers of its own, so both receiver getters return null.
     */
    @Nullable
    public ReceiverParameterDescriptor getDispatchReceiverParameter() {
        return null;
    }

    @Nullable
    public ReceiverParameterDescriptor getExtensionReceiverParameter() {
        return null;
    }

    @NotNull
    public SourceElement getSource() {
        SourceElement source = SourceElement.NONE;
        if (source == null) {
            notNullViolation(8);
        }

        return source;
    }

    @NotNull
    public KotlinType getType() {
        // The type is read from the receiver value returned by `getValue()`. A null type raises
        // IllegalStateException via code 3.
        KotlinType type = getValue().getType();
        if (type == null) {
            notNullViolation(3);
        }

        return type;
    }

    @NotNull
    public List<TypeParameterDescriptor> getTypeParameters() {
        List list = Collections.emptyList();
        if (list == null) {
            notNullViolation(2);
        }

        return list;
    }

    @NotNull
    public DeclarationKind getVisibility() {
        DeclarationKind declarationKind = DeclarationKinds.DEFAULT_KIND;
        if (declarationKind == null) {
            notNullViolation(6);
        }

        return declarationKind;
    }

    public boolean declaresDefaultValue() {
        return false;
    }

    @NotNull
    public List<ValueParameterDescriptor> getValueParameters() {
        List list = Collections.emptyList();
        if (list == null) {
            notNullViolation(4);
        }

        return list;
    }

    /**
     * Delegates to `getOriginalDescriptor`, which returns this, so the receiver counts as its own
     * original.
     */
    public ContainingDeclaration getOriginal() {
        return getOriginalDescriptor();
    }

    @NotNull
    public ParameterDescriptor getOriginalDescriptor() {
        return this;
    }

    /**
     * No user data is stored here, so every key yields null.
     */
    @Nullable
    public <V> V getUserData(SubstitutableFunctionDescriptor.UserDataKey<V> key) {
        return null;
    }

    @Nullable
    public ReceiverParameterDescriptor substitute(@NotNull TypeSubstitutor substitutor) {
        // A null substitutor becomes an IllegalArgumentException naming 'substitutor' in
        // `substitute`, through code 1.
        if (substitutor == null) {
            notNullViolation(1);
        }

        // When `OooOO0O()` returns true, the receiver is returned as is and no type work is done.
        if (substitutor.OooOO0O()) {
            return this;
        } else {
            KotlinType type;
            // A receiver owned by a ClassDeclaration is substituted with OUT_VARIANCE. Every other
            // receiver uses INVARIANT.
            if (this.getContainingDeclaration() instanceof ClassDeclaration) {
                type = substitutor.OooOOOo(this.getType(), Variance.OUT_VARIANCE);
            } else {
                type = substitutor.OooOOOo(this.getType(), Variance.INVARIANT);
            }

            // A null substituted type makes the whole substitution fail, returning null.
            if (type == null) {
                return null;
            } else {
                // If the substitutor gave back the very same type object, this is reused.
                // Otherwise a new ReceiverParameterImpl keeps the containing declaration and
                // annotations but wraps the new type in a TypeReceiverValue.
                return (ReceiverParameterDescriptor)(type == this.getType() ? this : new ReceiverParameterImpl(this.getContainingDeclaration(), new TypeReceiverValue(type), this.getAnnotations()));
            }
        }
    }

    private static void notNullViolation(int i) {
        Object[] args = new Object[3];
        String format;
        switch(i) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                format = "@NotNull method %s.%s must not return null";
                break;
            default:
                format = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        }

        switch(i) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // The return-value format has two %s, so the array shrinks to two slots and then
                // falls through into the shared filling code. Codes 0 and 1 keep three slots:
                // parameter name, class and method.
                args = new Object[2];
            default:
                switch(i) {
                    case 1:
                        args[0] = "substitutor";
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/AbstractReceiverParameterDescriptor";
                        break;
                    default:
                        args[0] = "annotations";
                }

                switch(i) {
                    case 2:
                        args[1] = "getTypeParameters";
                        break;
                    case 3:
                        args[1] = "getType";
                        break;
                    case 4:
                        args[1] = "getValueParameters";
                        break;
                    case 5:
                        args[1] = "getOverriddenDescriptors";
                        break;
                    case 6:
                        args[1] = "getVisibility";
                        break;
                    case 7:
                        args[1] = "getOriginal";
                        break;
                    case 8:
                        args[1] = "getSource";
                        break;
                    default:
                        args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/impl/AbstractReceiverParameterDescriptor";
                }

                switch(i) {
                    case 1:
                        args[2] = "substitute";
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        break;
                    default:
                        args[2] = "<init>";
                }

                String message = String.format(format, args);
                // Null results throw IllegalStateException, while null arguments throw
                // IllegalArgumentException.
                switch(i) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        throw new IllegalStateException(message);
                    default:
                        throw new IllegalArgumentException(message);
                }
        }
    }
}
