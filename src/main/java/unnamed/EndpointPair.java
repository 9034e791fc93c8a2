/*
 * Represents the two endpoints of a graph edge: an ordered source-to-target pair for directed
 * graphs, or an unordered pair otherwise. forGraph and forNetwork pick the kind from isDirected,
 * and the private constructor limits subclasses to the two nested ones. Directed equality and
 * printing depend on order. Undirected treats [a, b] and [b, a] as equal and gives them the same
 * hash. An ordered pair never equals an unordered one.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.collect.Iterators;
import com.google.errorprone.annotations.Immutable;

@Immutable(containerOf = "N")
@Beta
public abstract class EndpointPair<N> implements Iterable<N> {
    private final N nodeU;
    private final N nodeV;

    public static <N> EndpointPair<N> forGraph(Graph<?> graph, N node1, N node2) {
        return graph.isDirected() ? ordered(node1, node2) : unordered(node1, node2);
    }

    public static <N> EndpointPair<N> forNetwork(Network2<?, ?> network, N node1, N node2) {
        return network.isDirected() ? ordered(node1, node2) : unordered(node1, node2);
    }

    public static <N> EndpointPair<N> ordered(N source, N target) {
        return new EndpointPair.Directed(source, target);
    }

    // The nodes are stored swapped so that callers do not rely on an order of an unordered pair.
    public static <N> EndpointPair<N> unordered(N nodeU, N nodeV) {
        return new EndpointPair.Undirected(nodeV, nodeU);
    }

    /**
     * Returns the other endpoint of the given node, checking nodeU first. For a self-loop both
     * slots match, so nodeV, which is the same node, is returned. A node in neither slot throws
     * IllegalArgumentException.
     */
    public final N adjacentNode2(Object node) {
        if (node.equals(this.nodeU)) {
            return this.nodeV;
        } else if (node.equals(this.nodeV)) {
            return this.nodeU;
        } else {
            throw new IllegalArgumentException("EndpointPair " + this + " does not contain node " + node);
        }
    }

    public abstract boolean isOrdered();

    public final NodeIterator<N> iterator() {
        return Iterators.OooOoo0(this.nodeU, this.nodeV);
    }

    public final N nodeU() {
        return this.nodeU;
    }

    public final N nodeV() {
        return this.nodeV;
    }

    public abstract N source2();

    public abstract N target2();

    /**
     * The constructor is private, so only the nested Directed and Undirected classes can extend
     * this type.
     */
    private EndpointPair(N nodeU, N nodeV) {
        this.nodeU = Preconditions2.checkNotNull(nodeU);
        this.nodeV = Preconditions2.checkNotNull(nodeV);
    }

    public abstract boolean equals(Object obj);

    public abstract int hashCode();

    public static final class Undirected<N> extends EndpointPair<N> {
        private Undirected(N nodeU, N nodeV) {
            super(nodeU, nodeV);
        }

        public N source2() {
            // An undirected pair has no source or target, so both accessors throw.
            throw new UnsupportedOperationException("Cannot call source()/target() on a EndpointPair from an undirected graph. Consider calling adjacentNode(node) if you already have a node, or nodeU()/nodeV() if you don't.");
        }

        public N target2() {
            throw new UnsupportedOperationException("Cannot call source()/target() on a EndpointPair from an undirected graph. Consider calling adjacentNode(node) if you already have a node, or nodeU()/nodeV() if you don't.");
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EndpointPair)) {
                return false;
            }
            EndpointPair<?> other = (EndpointPair) obj;
            // Ordered and unordered pairs are never equal, even when they hold the same nodes.
            if (isOrdered() != other.isOrdered()) {
                return false;
            }
            // If the nodeU values match, only nodeV must also match. Otherwise the pair can still
            // equal a reversed one, so [a, b] equals [b, a].
            if (nodeU().equals(other.nodeU())) {
                return nodeV().equals(other.nodeV());
            }
            if (!nodeU().equals(other.nodeV()) || !nodeV().equals(other.nodeU())) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // A sum does not depend on order, so pairs that are equal under the crossed check
            // above also get the same hash.
            return nodeU().hashCode() + nodeV().hashCode();
        }

        public String toString() {
            return "[" + nodeU() + ", " + nodeV() + "]";
        }

        public boolean isOrdered() {
            return false;
        }
    }

    public static final class Directed<N> extends EndpointPair<N> {
        private Directed(N source, N target) {
            super(source, target);
        }

        public N source2() {
            return nodeU();
        }

        public N target2() {
            return nodeV();
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EndpointPair)) {
                return false;
            }
            EndpointPair<?> other = (EndpointPair) obj;
            if (isOrdered() != other.isOrdered()) {
                return false;
            }
            // The other pair is known to be ordered here, so its source2 and target2 cannot throw.
            return source2().equals(other.source2()) && target2().equals(other.target2());
        }

        public int hashCode() {
            return HashCodes.hash(source2(), target2());
        }

        public String toString() {
            return "<" + source2() + " -> " + target2() + ">";
        }

        public boolean isOrdered() {
            return true;
        }
    }
}
