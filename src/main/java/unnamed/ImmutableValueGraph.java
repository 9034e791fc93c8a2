/*
 * Builds an immutable copy of a valued graph by computing each node's connections, with their edge
 * values, up front and handing them to AbstractValueGraph together with GraphBuilders.from(graph)
 * and the edge count. copyOf hands back an input that is already an ImmutableValueGraph instead of
 * copying it.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.errorprone.annotations.Immutable;

@Beta
@Immutable(containerOf = {"N", "V"})
public final class ImmutableValueGraph<N, V> extends AbstractValueGraph<N, V> {

    private ImmutableValueGraph(ValuedGraph<N, V> graph) {
        super(GraphBuilders.from(graph), Oooo0oo(graph), graph.edges().size());
    }

    public static <N, V> ImmutableValueGraph<N, V> copyOf(ValuedGraph<N, V> graph) {
        return (graph instanceof ImmutableValueGraph)
                ? (ImmutableValueGraph<N, V>) graph
                : new ImmutableValueGraph<>(graph);
    }

    // For an argument already typed as immutable, nothing is copied; it is returned after the null
    // check.
    @Deprecated
    public static <N, V> ImmutableValueGraph<N, V> copyOf(ImmutableValueGraph<N, V> graph) {
        return Preconditions2.checkNotNull(graph);
    }

    // Connections of one node, each neighbour mapped to the value of its edge.
    private static <N, V> NodeConnections<N, V> Oooo0o0(
            ValuedGraph<N, V> graph, N node) {
        // An absent edge maps to null, the default passed to edgeValueOrDefault.
        Function<N, V> edgeToValueFn =
                new Function<N, V>() {
                    @Override
                    public V apply(N target) {
                        return graph.edgeValueOrDefault(node, target, null);
                    }
                };
        // A directed graph keeps predecessors apart from valued successors; an undirected one
        // stores only adjacent nodes with values.
        return graph.isDirected()
                ? MapBackedGraph.copyOf(graph.predecessors(node), Maps.OooOO0(graph.successors(node), edgeToValueFn))
                : MapNodeValueStore.copyOf(Maps.OooOO0(graph.adjacentNodes(node), edgeToValueFn));
    }

    private static <N, V> ImmutableMap<N, NodeConnections<N, V>> Oooo0oo(
            ValuedGraph<N, V> graph) {
        ImmutableMap.Builder<N, NodeConnections<N, V>> nodeConnectionsBuilder = ImmutableMap.builder();
        // The order of graph.nodes() becomes the key order of the map, since ImmutableMap keeps
        // insertion order.
        for (N node : graph.nodes()) {
            nodeConnectionsBuilder.put(node, Oooo0o0(graph, node));
        }
        return nodeConnectionsBuilder.OooO00o();
    }

    @Override
    public ElementSet<N> OooOOo0() {
        return new ElementSet<>(this);
    }
}
