/*
 * Forwards every multimap call to the SetMultimap returned by delegate(). Only the methods whose
 * SetMultimap signature returns a Set are overridden here, so callers get Set results instead of
 * the broader Collection type that ForwardingMultimap declares.
 */
package unnamed;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.SetMultimap;
import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Map;
import java.util.Set;

/**
 * 值为 Set 的多值 Map，所有操作委托给 delegate()
 *
 */
@GwtCompatible
public abstract class DelegatingSetMultimap<K, V> extends ForwardingMultimap<K, V> implements SetMultimap<K, V> {

    /**
     * Subclasses supply the backing multimap, and each method below calls it again on every use.
     */
    @Override
    public abstract SetMultimap<K, V> delegate();

    @Override
    public Set<Map.Entry<K, V>> entries() {
        return delegate().entries();
    }

    @Override
    public Set<V> get(K key) {
        return delegate().get(key);
    }

    @CanIgnoreReturnValue
    @Override
    public Set<V> removeAll(Object key) {
        // The removed values come back exactly as the delegate returns them, as a Set.
        return delegate().removeAll(key);
    }

    @CanIgnoreReturnValue
    @Override
    public Set<V> replaceValues(K key, Iterable<? extends V> values) {
        return delegate().replaceValues(key, values);
    }
}
