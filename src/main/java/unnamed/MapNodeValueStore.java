/*
 * Node-to-value store wrapping a single Map. predecessors, successors and nodes all return the
 * same unmodifiable view of the keys. create uses a HashMap with initial capacity 2 and load
 * factor 1. An instance made by copyOf wraps an ImmutableMap, so put, set, remove and delete on it
 * throw UnsupportedOperationException.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@link NodeConnections} backed by a {@link Map}.
 */
public final class MapNodeValueStore<N, V> implements NodeConnections<N, V> {

    private final Map<N, V> values;

    private MapNodeValueStore(Map<N, V> values) {
        this.values = Preconditions2.checkNotNull(values);
    }

    public static <N, V> MapNodeValueStore<N, V> create() {
        return new MapNodeValueStore<N, V>(new HashMap<N, V>(2, 1));
    }

    public static <N, V> MapNodeValueStore<N, V> copyOf(Map<N, V> values) {
        return new MapNodeValueStore<N, V>(ImmutableMap.copyOf(values));
    }

    @Override
    public Set<N> predecessors() {
        return nodes();
    }

    @Override
    public Set<N> successors() {
        return nodes();
    }

    @Override
    public Set<N> nodes() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public V getValue(N nodeId) { return values.get(nodeId);}

    @Override
    public void delete(N nodeId) {
        // Same as remove but discards the removed value.
        remove(nodeId);
    }

    @Override
    public V remove(N nodeId) {
        return this.values.remove(nodeId);
    }

    @Override
    public V put(N nodeId, V value) {
        return this.values.put(nodeId, value);
    }

    @Override
    public void set(N nodeId, V value) {
        // Same as put but discards the previous value.
        put(nodeId, value);
    }
}
