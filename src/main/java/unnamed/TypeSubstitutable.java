/*
 * Descriptor element that can give a non-nullable form of itself or a copy rewritten by a
 * TypeSubstitutor; substitute may return null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeSubstitutable extends DescriptorElement{
    @NotNull
    TypeSubstitutable makeNotNullable();

    @Nullable
    TypeSubstitutable substitute(@NotNull TypeSubstitutor TypeSubstitutor);
}
