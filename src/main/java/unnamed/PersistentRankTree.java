/*
 * Stores values under long keys in an immutable, weight-balanced binary search tree. Each node's
 * key is an offset from its parent's key, and only the root's key is absolute. get, put and remove
 * subtract the current node's key before descending, so each step works in the child's frame.
 * Rotations in balance, and the withKey calls, rewrite offsets so that every moved subtree keeps
 * its absolute keys. Updates copy only the path they touch and reuse untouched subtrees. The
 * size-zero node shared as EMPTY ends every branch.
 */
package unnamed;

public final class PersistentRankTree<V> {
    /**
     * Node count of this subtree. It is 0 only for the sentinel built by the no-argument
     * constructor, whose children are null.
     */
    private final int size;
    /**
     * Offset from the parent node's key, or the absolute key at the root. Example: a root of 10
     * whose right child stores 5 means the child's absolute key is 15, so get(15) goes right with
     * 15 - 10 = 5 and matches.
     */
    private final long key;
    private final V value;
    private final PersistentRankTree<V> left;
    private final PersistentRankTree<V> right;

    private PersistentRankTree() {
        this.size = 0;
        this.key = 0;
        this.value = null;
        this.left = null;
        this.right = null;
    }

    /**
     * Walks to the leftmost node, adding offsets along the way, giving this subtree's smallest key
     * in the parent's frame. It must be called on a non-empty tree, because the sentinel's left is
     * null.
     */
    private long sumKeys() {
        if (left.size == 0) return this.key;
        else return this.left.sumKeys() + this.key;
    }

    private PersistentRankTree<V> withChildren(PersistentRankTree<V> left, PersistentRankTree<V> right) {
        // The identity check lets updates that change nothing, such as removing an absent key,
        // return this without allocating.
        if (left == this.left && right == this.right) return this;
        return balance(this.key, this.value, left, right);
    }

    private static <V> PersistentRankTree<V> balance(
        long key, V value, PersistentRankTree<V> left, PersistentRankTree<V> right
    ) {
        // With at most one node below, no rotation is tried and the node is built directly at the
        // end.
        if (left.size + right.size > 1) {
            // A side is too heavy when it has at least five times as many nodes as the other.
            // Example: left 5 and right 1 rotates; left 2 and right 0 also rotates, since 2 >= 0.
            if (left.size >= 5 * right.size) { // left too big
                PersistentRankTree<V> ll = left.left;
                PersistentRankTree<V> lr = left.right;
                // Use a single rotation when the inner grandchild has fewer than twice the outer
                // grandchild's nodes; otherwise the inner grandchild is lifted by a double
                // rotation.
                if (lr.size < 2 * ll.size) { // single right rotation
                    // left becomes the parent at offset left.key + key. The old parent sits under
                    // it at -left.key. lr moves across and gets left.key added back, so its
                    // absolute keys stay the same.
                    return new PersistentRankTree<>(
                        left.key + key, // parent
                        left.value, // parent
                        ll, // left
                        new PersistentRankTree<>(
                            -left.key, // right
                            value, // right
                            lr.withKey(lr.key + left.key), // right
                            right // right
                        )
                    );
                }
                else { // double right rotation
                    PersistentRankTree<V> lrl = lr.left;
                    PersistentRankTree<V> lrr = lr.right;
                    // lr rises two levels, so its offset absorbs left.key and key. Each subtree it
                    // hands down is re-offset against its new parent.
                    return new PersistentRankTree<>(
                        left.key + lr.key + key, // parent
                        lr.value, // parent
                        new PersistentRankTree<>(
                            -lr.key, // left
                            left.value, // left
                            ll, // left
                            lrl.withKey(lrl.key + lr.key) // left
                        ),
                        new PersistentRankTree<>(
                            -left.key - lr.key, // right
                            value, // right
                            lrr.withKey(lrr.key + lr.key + left.key), // right
                            right // right
                        )
                    );
                }
            }
            else if (right.size >= 5 * left.size) { // right too big
                PersistentRankTree<V> rl = right.left;
                PersistentRankTree<V> rr = right.right;
                if (rl.size < 2 * rr.size) { // single left rotation
                    // Mirror of the single right rotation: right rises, the old parent moves down
                    // at -right.key, and rl gains right.key.
                    return new PersistentRankTree<>(
                        right.key + key, // parent
                        right.value, // parent
                        new PersistentRankTree<>(
                            -right.key, // left
                            value, // left
                            left, // left
                            rl.withKey(rl.key + right.key) // left
                        ),
                        rr // right
                    );
                }
                else { // double left rotation
                    PersistentRankTree<V> rll = rl.left;
                    PersistentRankTree<V> rlr = rl.right;
                    return new PersistentRankTree<>(
                        rl.key + right.key + key, // parent
                        rl.value, // parent
                        new PersistentRankTree<>(
                            -right.key - rl.key, // left
                            value, // left
                            left, // left
                            rll.withKey(rll.key + rl.key + right.key) // left
                        ),
                        new PersistentRankTree<>(
                            -rl.key, // right
                            right.value, // right
                            rlr.withKey(rlr.key + rl.key), // right
                            rr // right
                        )
                    );
                }
            }
        }
        // Already balanced: the node is built as given, and its size is derived in the
        // constructor.
        return new PersistentRankTree<>(key, value, left, right);
    }

    private PersistentRankTree<V> withKey(long key) {
        // The shared sentinel has no meaningful key, so it is returned unchanged. A node already
        // at the target offset is also returned as is.
        if (this.size == 0 || key == this.key) return this;
        else return new PersistentRankTree<>(key, this.value, this.left, this.right);
    }

    public V get(long key) {
        // Missing keys end at the sentinel and return null, which is indistinguishable from a
        // stored null value.
        if (this.size == 0) return null;
        else if (key < this.key) return this.left.get(key - this.key);
        else if (key > this.key) return this.right.get(key - this.key);
        else return this.value;
    }

    public PersistentRankTree<V> remove(long key) {
        if (this.size == 0) return this;
        // The child works in its own frame, so the key is shifted by this.key before descending.
        if (key < this.key) return this.withChildren(this.left.remove(key - this.key), this.right);
        else if (key > this.key) return this.withChildren(this.left, this.right.remove(key - this.key));
        else { // key == this.key
            // With one child, that child replaces this node, and adding this.key converts its
            // offset to this node's parent frame. Example: node 10 with only a right child of 5
            // becomes a node with key 15.
            if (this.left.size == 0) return this.right.withKey(this.right.key + this.key);
            else if (this.right.size == 0) return this.left.withKey(this.left.key + this.key);
            else {
                // With two children, the in-order successor (the smallest key in the right
                // subtree) takes this node's place.
                long rightSum = this.right.sumKeys();
                long sumKey = rightSum + this.key;
                // sumKey - this.key equals rightSum, the successor's key in the right child's
                // frame.
                V sumVal = this.right.get(sumKey - this.key);
                PersistentRankTree<V> rightRemoved = this.right.remove(sumKey - this.key);
                // The remaining right subtree's offset was relative to this node; it is
                // re-expressed against the successor's key, as is the left child's below.
                PersistentRankTree<V> rightMoved =
                    rightRemoved.withKey(rightRemoved.key + this.key - sumKey);
                return balance(
                    sumKey, sumVal,
                    this.left.withKey(this.left.key + this.key - sumKey),
                    rightMoved
                );
            }
        }
    }

    public PersistentRankTree<V> put(long key, V value) {
        // Inserting into the sentinel builds a leaf whose two children are this same sentinel.
        if (this.size == 0) return new PersistentRankTree<>(key, value, this, this);
        else if (key < this.key) return withChildren(this.left.put(key - this.key, value), this.right);
        else if (key > this.key) return withChildren(this.left, this.right.put(key - this.key, value));
        else if (value == this.value) return this;
        else return new PersistentRankTree<>(key, value, this.left, this.right);
    }

    public static final PersistentRankTree<Object> EMPTY = new PersistentRankTree<>();

    private PersistentRankTree(long key, V value, PersistentRankTree<V> left, PersistentRankTree<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        // size is computed from the children, so both must be non-null; the sentinel supplies size
        // 0.
        this.size = left.size + 1 + right.size;
    }
}
