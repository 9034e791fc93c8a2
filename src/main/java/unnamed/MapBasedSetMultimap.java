/*
 * Narrows a MapBasedMultimap so that its views are typed as sets: entries, get, removeAll and
 * replaceValues call the parent and cast the result to Set. These casts hold only when the
 * delegate yields set-valued collections. unfiltered and toMultimap both return the delegate cast
 * to BackingMultimap.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

/**
 * Set-valued variant of {@link MapBasedMultimap}.
 */
@GwtCompatible
public final class MapBasedSetMultimap<K, V> extends MapBasedMultimap<K, V> implements MultiValueMap<K, V> {
    public MapBasedSetMultimap(BackingMultimap<K, V> delegate,
                               KeyFilter<? super K> filter) {
        super(delegate, filter);
    }


    @Override
    public KeyValueMultimap unfiltered() {
        return toMultimap();
    }

    @Override
    public Set<Map.Entry<K, V>> createEntries() {
        return new EntrySet();
    }

    @Override
    public Set<Map.Entry<K, V>> entries() {
        return (Set<Map.Entry<K, V>>) super.entries();
    }

    @Override
    public Set<V> get(K key) {
        return (Set<V>) super.get(key);
    }

    @Override
    public Set<V> removeAll(Object key) {
        return (Set<V>) super.removeAll(key);
    }

    @Override
    public Set<V> replaceValues(K key, Iterable<? extends V> values) {
        return (Set<V>) super.replaceValues(key, values);
    }

    @Override
    public BackingMultimap<K, V> toMultimap() {
        return (BackingMultimap<K, V>) delegate;
    }

    /**
     * Entry view whose equals and hashCode follow the java.util.Set contract through Guava's Sets
     * helpers, so it equals any set holding the same entries.
     */
    public class EntrySet extends BaseValueCollection implements Set<Map.Entry<K, V>> {
        @Override
        public boolean equals(Object o) {
            return Sets.equalsImpl(this, o);
        }

        @Override
        public int hashCode() {
            return Sets.hashCodeImpl(this);
        }
    }
}
