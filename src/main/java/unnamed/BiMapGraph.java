/*
 * Stores a graph as two bidirectional maps, edge to source node and edge to target node. create
 * starts with empty mutable hash bimaps, and copyOf makes immutable copies. Because a BiMap's
 * values must be unique, each node can be the source of at most one edge and the target of at most
 * one edge. A duplicate throws IllegalArgumentException on put or on copy. incidentEdges looks
 * edges up through the inverse of the target map, which maps node to edge.
 */
package unnamed;

import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class BiMapGraph<N, E> extends GraphBase<N, E> {

    public BiMapGraph(Map<E, N> edgeToSource, Map<E, N> edgeToTarget, int numberOfEdges) {
        super(edgeToSource, edgeToTarget, numberOfEdges);
    }

    public static <N, E> BiMapGraph<N, E> create() {
        return new BiMapGraph<N, E>(HashBiMap.<E, N>create(2),
                        HashBiMap.<E, N>create(2),
                        0);
    }

    /**
     * numberOfEdges is passed through as given and is not checked against the map sizes.
     */
    public static <N, E> BiMapGraph<N, E> copyOf (Map<E, N> edgeToSource, Map<E, N> edgeToTarget, int numberOfEdges) {
        return new BiMapGraph<N, E>(ImmutableBiMap.copyOf(edgeToSource),
                        ImmutableBiMap.copyOf(edgeToTarget), numberOfEdges);
    }

    @Override
    public Set<N> successors() {
        return Collections.unmodifiableSet(((uf0) edgeToTarget).values_2());
    }

    @Override
    public Set<N> predecessors() {
        return Collections.unmodifiableSet(((uf0) edgeToSource).values_2());
    }

    @Override
    public Set<E> incidentEdges(N node) {
        return new EdgeSet<>(((uf0) edgeToTarget).inverse(), node);
    }
}
