/*
 * Network view kept in two maps. nodeConnections maps each node to its NodeConnections, which
 * answer every adjacency, edge and neighbour query. edgeNodes maps each edge to one endpoint, its
 * reference node. An edge's other endpoint is found by asking that node's connections.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.common.graph.ElementOrder;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StandardGraph<N, E> extends NetworkBase<N, E> {
    public final MapView<N, NodeConnections<N, E>> nodeConnections;

    private final boolean allowsParallelEdges;

    public final MapView<E, N> edgeNodes;

    private final boolean allowsSelfLoops;

    private final boolean directed;
    private final ElementOrder<N> nodeOrder;
    private final ElementOrder<E> edgeOrder;

    public StandardGraph(NetworkConfig<? super N, ? super E> builder) {
        // Builds the maps from the builder's orders, using the expected counts or defaults of 10
        // nodes and 20 edges.
        this(builder,

                builder.nodeOrder.OooO0OO(builder.expectedNodeCount.or(10)),

        builder.nodeOrder2.OooO0OO(
                builder.expectedNodeCount2.or(20)));



    }

    @Override
    public boolean allowsParallelEdges() {
        return allowsParallelEdges;
    }

    @Override
    public Iterable successors(Object node) {
        return successorNodes((N) node);
    }

    @Override
    public Iterable predecessors(Object node) {
        return predecessorNodes((N) node);
    }

    @Override
    public Set<E> edges() {
        return edgeNodes.keySet();
    }

    @Override
    public boolean directed() {
        return directed;
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return nodeOrder;
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return getNodeConnections(node).adjacentNodes();
    }

    @Override
    public Set<E> incidentEdgesOf(N node) {
        return getNodeConnections(node).incidentEdges();
    }

    @Override
    public Set<N> nodes() {
        return nodeConnections.keySet();
    }

    @Override
    public Set<E> outEdges(N node) {
        return getNodeConnections(node).outEdges();
    }

    @Override
    public boolean allowsSelfLoops() {
        return allowsSelfLoops;
    }

    @Override
    public Set<E> edgesConnecting2(N nodeU, N nodeV) {
        // Looking up nodeU first makes an unknown nodeU throw even when nodeU and nodeV are the
        // same reference.
        NodeConnections<N, E> connectionsU = getNodeConnections(nodeU);

        // When self loops are disallowed and both arguments are the same reference, no edge can
        // connect them, so an empty set is returned without checking nodeV.
        if (!allowsSelfLoops && nodeU == nodeV) {
            return ImmutableSet.of();
        }

        Preconditions2.checkArgument(
                this.containsNode(nodeV),
                "Node %s is not an element of this graph.",
                nodeV);
        return connectionsU.edgesConnecting(nodeV);
    }

    @Override
    public EdgeEndpoints<N> incidentNodes(E edge) {

        // For example, an edge stored under reference node A yields A here, and A's connections
        // supply the opposite endpoint B, giving endpoints (A, B).
        N nodeU = getEdgeNode(edge);
        N nodeV = nodeConnections.get(nodeU).adjacentNode(edge);
        return EdgeEndpoints.forNetwork(this, nodeU, nodeV);
    }

    @Override
    public ElementOrder<E> edgeOrder() {
        return edgeOrder;
    }

    @Override
    public Set<E> inEdges(N node) {
        return getNodeConnections(node).inEdges();
    }

    /**
     * A missing node and a node mapped to null both lead to the IllegalArgumentException after the
     * node is passed to Preconditions2.checkNotNull.
     */
    public final NodeConnections<N, E> getNodeConnections(N node) {

        NodeConnections<N, E> connections = nodeConnections.get(node);

        if (connections == null) {
            Preconditions2.checkNotNull(node);
            throw new IllegalArgumentException(String.format("Node %s is not an element of this graph.", node));
        }
        return connections;
    }

    /**
     * Returns the edge's reference node and fails the same way as getNodeConnections for an edge
     * that is absent or null.
     */
    public final N getEdgeNode(E edge) {

        N endpoints = edgeNodes.get(edge);

        if (endpoints == null) {
            Preconditions2.checkNotNull(edge);
            throw new IllegalArgumentException(String.format("Edge %s is not an element of this graph.", edge));
        }
        return endpoints;
    }

    public final boolean containsEdge(E edge) {
        return edgeNodes.containsKey(edge);
    }

    public final boolean containsNode(N node) {
        return nodeConnections.containsKey(node);
    }

    @Override
    public Set<N> successorNodes(N node) {

        return getNodeConnections(node).successors();
    }

    @Override
    public Set<N> predecessorNodes(N node) {

        return getNodeConnections(node).predecessors();
    }

    public StandardGraph(
            NetworkConfig<? super N, ? super E> builder,
            Map<N, NodeConnections<N, E>> nodeConnections,
            Map<E, N> edgeToReferenceNode) {
        this.directed = builder.directed;
        this.allowsSelfLoops = builder.allowsSelfLoops;
        this.allowsParallelEdges = builder.selfLoopsAllowed;
        // Only the results of OooO00o on the builder's orders are kept; nodeOrder2 provides the
        // edge order.
        this.nodeOrder = (ElementOrder<N>) builder.nodeOrder.OooO00o();
        this.edgeOrder = (ElementOrder<E>) builder.nodeOrder2.OooO00o();
        // A TreeMap gets a SortedMapView so the node view keeps its sorted type; any other map
        // gets a plain MapView.
        this.nodeConnections =
                (nodeConnections instanceof TreeMap)
                        ? new SortedMapView<N, NodeConnections<N, E>>(nodeConnections)
                        : new MapView<N, NodeConnections<N, E>>(nodeConnections);
        this.edgeNodes = new MapView<>(edgeToReferenceNode);
    }
}
