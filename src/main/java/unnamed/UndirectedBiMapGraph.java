package unnamed;

import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Node connections backed by a bimap from edges to their adjacent nodes.
 */
public final class UndirectedBiMapGraph<N, E> extends AbstractBiMapGraph<N, E> {
  public UndirectedBiMapGraph(Map<E, N> bimap) {
    super(bimap);
  }

  /**
   * Constructs an instance backed by an immutable copy of the provided {@code bimap}.
   */
  public static <N, E> UndirectedBiMapGraph<N, E> copyOf(Map<E, N> bimap) {
    return new UndirectedBiMapGraph<>(ImmutableBiMap.copyOf(bimap));
  }

  /**
   * Constructs an instance backed by an empty mutable bimap.
   */
  public static <N, E> UndirectedBiMapGraph<N, E> create() {
    Map<E, N> bimap = HashBiMap.create(2);
    return new UndirectedBiMapGraph<>(bimap);
  }

  @Override
  public Set<N> nodes() {
    return Collections.unmodifiableSet(((TwoWayMap) edgeToNodeMap).valueSet());
  }

  @Override
  public Set<E> incidentEdges(N node) {
    return new EdgeSet<>(((TwoWayMap) edgeToNodeMap).inverse(), node);
  }
}
