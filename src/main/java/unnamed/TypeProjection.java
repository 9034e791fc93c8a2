/*
 * Kotlin type projection: its type, its variance, whether it is a star projection, and OooO00o
 * refinement.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeProjection extends ot3 {

    @NotNull
    TypeProjection OooO00o(@NotNull TypeRefiner refiner);

    boolean isStarProjection();

    @NotNull
    Variance getProjectionKind();

    @NotNull
    KotlinType getType();
}
