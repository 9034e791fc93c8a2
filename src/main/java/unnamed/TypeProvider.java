/*
 * Exposes one nullable Kotlin TypeParameterDescriptor through getType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import org.jetbrains.annotations.Nullable;

public interface TypeProvider {
    @Nullable
    TypeParameterDescriptor getType();
}
