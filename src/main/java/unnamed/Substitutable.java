/*
 * Declares `substitute`, which returns a declaration of type T rewritten by a TypeSubstitutor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface Substitutable<T extends Declaration> {
    @NotNull
    T substitute(@NotNull TypeSubstitutor substitutor);
}
