/*
 * Declares a lookup that returns a non-null value for a key, given a function that produces it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public interface KeyedLoader<K, V> {
    @NotNull
    V load(K k, @NotNull Function0<? extends V> action);
}
