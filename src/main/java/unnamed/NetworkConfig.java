/*
 * Builder that collects the settings StandardGraph reads when it is constructed: directedness,
 * self-loop and parallel-edge flags, node and edge orders, and expected sizes. Inherited fields
 * hold the node-side settings, and the fields declared here hold the self-loop flag, edge order
 * and edge count. Every setter changes this same instance and returns it for chaining. build
 * passes the builder to EditableNetworkImpl.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.Graphs;

@Beta
public final class NetworkConfig<N, E> extends GraphBuilderBase<N> {

    public boolean allowsSelfLoops;

    public ElementOrder<? super E> nodeOrder2;
    public Optional<Integer> expectedNodeCount2;

    /**
     * By default self loops are off and no expected edge count is set.
     */
    private NetworkConfig(boolean directed) {
        super(directed);
        this.allowsSelfLoops = false;
        this.nodeOrder2 = ElementOrder.OooO0Oo();
        this.expectedNodeCount2 = Optional.absent();
    }

    /**
     * Copies directedness, both flags and both orders from an existing network; expected counts
     * are not copied.
     */
    public static <N, E> NetworkConfig<N, E> copyOf(Network2<N, E> network) {
        return (new NetworkConfig<N, E>(network.directed()))
                .setAllowsSelfLoops(network.allowsSelfLoops())
                .setAllowsParallelEdges(network.allowsParallelEdges())
                .setNodeOrder(network.nodeOrder())
                .setEdgeOrder(network.edgeOrder());
    }

    public static NetworkConfig<Object, Object> directed() {
        return new NetworkConfig<Object, Object>(true);
    }

    public static NetworkConfig<Object, Object> undirected() {
        return new NetworkConfig<Object, Object>(false);
    }

    public NetworkConfig<N, E> setAllowsSelfLoops(boolean allowsSelfLoops) {
        this.allowsSelfLoops = allowsSelfLoops;
        return this;
    }

    public NetworkConfig<N, E> setAllowsParallelEdges(boolean allowsParallelEdges) {
        // The value goes into the inherited selfLoopsAllowed field, which StandardGraph copies
        // into its allowsParallelEdges.
        this.selfLoopsAllowed = allowsParallelEdges;
        return this;
    }

    public <N1 extends N, E1 extends E> EditableNetwork<N1, E1> build() {
        return new EditableNetworkImpl<N1, E1>(this);
    }

    /**
     * The order is stored in nodeOrder2, which StandardGraph uses as its edge order. self()
     * narrows the edge type on the same object rather than making a copy.
     */
    public <E1 extends E> NetworkConfig<N, E1> setEdgeOrder(ElementOrder<E1> edgeOrder) {

        NetworkConfig<N, E1> newBuilder = self();
        newBuilder.nodeOrder2 = Preconditions2.checkNotNull(edgeOrder);
        return newBuilder;
    }

    public NetworkConfig<N, E> setExpectedEdgeCount(int expectedEdgeCount) {
        // The count, after passing through Graphs.OooO0O0, goes into expectedNodeCount2, which
        // sizes the edge map in StandardGraph (default 20).
        this.expectedNodeCount2 = Optional.of(Graphs.OooO0O0(expectedEdgeCount));
        return this;
    }

    public NetworkConfig<N, E> setExpectedNodeCount(int expectedNodeCount) {
        this.expectedNodeCount = Optional.of(Graphs.OooO0O0(expectedNodeCount));
        return this;
    }

    public <N1 extends N> NetworkConfig<N1, E> setNodeOrder(ElementOrder<N1> nodeOrder) {

        NetworkConfig<N1, E> newBuilder = self();
        newBuilder.nodeOrder = Preconditions2.checkNotNull(nodeOrder);
        return newBuilder;
    }

    /** Returns this {@code NetworkConfig} instance, cast to type {@code NetworkConfig<N1, E1>}. */
    @SuppressWarnings("unchecked")
    private <N1 extends N, E1 extends E> NetworkConfig<N1, E1> self() {
        // The unchecked cast is valid because N1 and E1 only narrow the type parameters of the
        // same builder.
        return (NetworkConfig<N1, E1>) this;
    }
}
