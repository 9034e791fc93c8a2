/*
 * Holds settings shared by graph builders: directedness, fixed at construction, plus mutable
 * self-loop, node-order and expected-node-count options.
 */
package unnamed;

import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;

public abstract class GraphBuilderBase<N> {
    public final boolean directed;
    public boolean selfLoopsAllowed;
    public ElementOrder<N> nodeOrder;
    public Optional<Integer> expectedNodeCount;

    public GraphBuilderBase(boolean directed) {
        this.selfLoopsAllowed = false;
        this.nodeOrder = ElementOrder.insertion();
        // Absent means no node count was supplied.
        this.expectedNodeCount = Optional.absent();
        this.directed = directed;
    }
}
