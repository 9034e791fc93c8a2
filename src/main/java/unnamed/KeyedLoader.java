package unnamed;

import org.jetbrains.annotations.NotNull;

public interface KeyedLoader<K, V> {
    @NotNull
    V load(K k, @NotNull Action<? extends V> action);
}
