/*
 * Contract for a type-like classifier: refinement into another TypeShape, an optional declaration,
 * a denotability flag, built-ins, type parameters and supertypes.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeShape extends ClassifierBase {
    @NotNull
    TypeShape refine(@NotNull TypeRefiner refiner);

    @Nullable
    KotlinTypeModel getDeclarationDescriptor();
    boolean isDenotable();

    @NotNull
    BuiltInsHolder getBuiltIns();
    @NotNull
    List<TypeParameterDescriptor> getParameters();

    @NotNull
    Collection<KotlinType> getSupertypes();
}
