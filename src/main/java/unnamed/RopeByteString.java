/*
 * Represents a byte sequence as a binary tree whose leaves are flat byte strings and whose inner
 * nodes each join a left and a right ByteString. concat chooses between copying small inputs into
 * one leaf, reusing or rotating an existing node, and rebuilding a lopsided tree through Builder,
 * guided by a table of Fibonacci minimum lengths per depth. Offset-based operations such as
 * copying, writing, hashing and UTF-8 checking send a range to the left child or the right child,
 * or split it at leftLength. LeafIterator walks the leaves in order and underpins byte iteration,
 * the input stream and equality.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Stack;

public class RopeByteString extends ByteString
{
    // Rebuilds a rope from its balanced subtrees
    public static class Builder
    {

        /**
         * Runs doCreate on the given builder; concat passes a new Builder for each rebuild.
         */
        public static ByteString create(Builder builder, ByteString bytestring, ByteString bytestring1){
            return builder.doCreate(bytestring, bytestring1);
        }

        private ByteString doCreate(ByteString bytestring, ByteString bytestring1)
        {
            // Both inputs are broken into balanced pieces on the stack in left-to-right order, so
            // the bottom of the stack holds the leftmost bytes.
            push(bytestring);
            push(bytestring1);
            ByteString bytestring2;
            ByteString bytestring3;
            // Pops from the right end and wraps each earlier piece as the new left child, giving a
            // right-leaning chain; e.g. a stack of A, B, C (bottom to top) becomes Rope(A, Rope(B,
            // C)).
            for(bytestring2 = stack.pop(); !stack.isEmpty(); bytestring2 = new RopeByteString(bytestring3, bytestring2))
                bytestring3 = stack.pop();

            return bytestring2;
        }

        /**
         * Returns the index of the largest Fibonacci length not above the given size. On a miss,
         * Arrays.binarySearch gives -(insertionPoint) - 1, which the next two lines turn into
         * insertionPoint - 1; e.g. size 4 in 1, 2, 3, 5, ... misses with -4, k becomes -3 and the
         * result is index 2 (length 3).
         */
        private int getMinLengthIndex(int i){
            int j = Arrays.binarySearch(RopeByteString.getFibonacciLengths(), i);
            if(j < 0)
            {
                int k = 1 + j;
                j = -k - 1;
            }
            return j;
        }

        private void insert(ByteString bytestring){
            // j is the next Fibonacci length above the piece's bucket and decides whether the
            // stack top is too small to sit beneath this piece.
            int i = getMinLengthIndex(bytestring.size());
            int j = RopeByteString.getFibonacciLengths()[i + 1];
            // If the stack is empty or its top is at least j long, the piece is pushed as is;
            // otherwise the smaller tops are merged first, so sizes keep growing toward the bottom
            // of the stack.
            if(!stack.isEmpty() && stack.peek().size() < j)
            {
                int k = RopeByteString.getFibonacciLengths()[i];
                ByteString bytestring1;
                // The top is always popped, then further tops shorter than fibonacciLengths[i] are
                // folded in as left children, which keeps the original byte order.
                for(bytestring1 = stack.pop(); !stack.isEmpty() && stack.peek().size() < k;)
                {
                    ByteString bytestring2 = stack.pop();
                    bytestring1 = new RopeByteString(bytestring2, bytestring1);
                }

                // Everything merged so far comes before the new piece, so it becomes the left
                // child.
                ByteString bytestring3 = new RopeByteString(bytestring1, bytestring);
                ByteString bytestring4;
                for(; !stack.isEmpty(); bytestring3 = new RopeByteString(bytestring4, bytestring3))
                {
                    // The threshold is recomputed from the merged node's own size on each round,
                    // so merging goes on while the next stack entry is too short to sit beneath
                    // the growing node.
                    int l = RopeByteString.getFibonacciLengths()[getMinLengthIndex(bytestring3.size()) + 1];
                    if(stack.peek().size() >= l)
                        break;
                    bytestring4 = stack.pop();
                }

                stack.push(bytestring3);
                return;
            } else
            {
                stack.push(bytestring);
                return;
            }
        }

        private void push(ByteString bytestring){
            // Balanced nodes go onto the stack whole; an unbalanced rope is split and its children
            // are pushed left first, recursing until only balanced pieces remain. Any other
            // unbalanced ByteString type is rejected with IllegalArgumentException.
            if(bytestring.isBalanced())
            {
                insert(bytestring);
                return;
            }
            if(bytestring instanceof RopeByteString)
            {
                RopeByteString ropebytestring = (RopeByteString)bytestring;
                push(ropebytestring.left);
                push(ropebytestring.right);
                return;
            } else
            {
                String s = String.valueOf(String.valueOf(bytestring.getClass()));
                throw new IllegalArgumentException((new StringBuilder(49 + s.length())).append("Has a new type of ByteString been created? Found ").append(s).toString());
            }
        }

        private final Stack<ByteString> stack;

        private Builder()
        {
            stack = new Stack<>();
        }

    }

    /**
     * Iterates the non-rope leaves of a tree from left to right. The stack holds ropes whose left
     * side has been entered but whose right side is still pending. nextLeaf is computed one step
     * ahead, so hasNext only tests it for null.
     */
    public static class LeafIterator implements Iterator<LiteralByteString>
    {

        // Pushes the ropes along the left edge and returns the leftmost leaf
        private LiteralByteString leftmostLeaf(ByteString bytestring){
            ByteString bytestring1 = bytestring;
            RopeByteString ropebytestring;
            for(; bytestring1 instanceof RopeByteString; bytestring1 = RopeByteString.getLeft(ropebytestring))
            {
                ropebytestring = (RopeByteString)bytestring1;
                stack.push(ropebytestring);
            }

            return (LiteralByteString)bytestring1;
        }

        /**
         * Pops the nearest pending rope and descends into its right child; zero-length leaves are
         * skipped by the loop, and null marks the end.
         */
        private LiteralByteString advanceLeaf(){
            LiteralByteString literalbytestring;
            do
            {
                if(stack.isEmpty())
                    return null;
                RopeByteString ropebytestring = stack.pop();
                literalbytestring = leftmostLeaf(RopeByteString.getRight(ropebytestring));
            } while(literalbytestring.isEmpty());
            return literalbytestring;
        }

        public boolean hasNext(){
            return nextLeaf != null;
        }

        /**
         * Returns the prefetched leaf and computes the following one before returning, so an
         * exhausted iterator throws NoSuchElementException rather than returning null.
         */
        public LiteralByteString next(){
            LiteralByteString literalbytestring = nextLeaf;
            if(literalbytestring == null){
                throw new NoSuchElementException();
            } else
            {
                nextLeaf = advanceLeaf();
                return literalbytestring;
            }
        }

        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        private final Stack<RopeByteString> stack;
        private LiteralByteString nextLeaf;


        /**
         * The first leaf is fetched eagerly, so a ByteString that is itself a leaf yields exactly
         * that one leaf.
         */
        private LeafIterator(ByteString bytestring){
            stack = new Stack<>();
            nextLeaf = leftmostLeaf(bytestring);
        }

    }

    /**
     * Byte-by-byte iterator over this rope; remaining starts at size() and counts down, and
     * hasNext depends on it alone.
     */
    public class RopeByteIterator implements ByteIterator
    {

        public Byte next(){
            return Byte.valueOf(nextByte());
        }

        public boolean hasNext(){
            return remaining > 0;
        }

        public byte nextByte(){
            // When the current leaf's iterator is used up, the next leaf is fetched; a call after
            // the last byte therefore gets NoSuchElementException from the leaf iterator.
            if(!currentIterator.hasNext())
                currentIterator = leafIterator.next().iterator();
            remaining = -1 + remaining;
            return currentIterator.nextByte();
        }

        public void remove(){
            throw new UnsupportedOperationException();
        }

        private final LeafIterator leafIterator;
        private ByteIterator currentIterator;
        public int remaining;

        private RopeByteIterator(){
            leafIterator = new LeafIterator(RopeByteString.this);
            currentIterator = leafIterator.next().iterator();
            remaining = RopeByteString.this.size();
        }

    }

    /**
     * InputStream over this rope's bytes that reads one leaf at a time. The absolute position is
     * consumedBeforeLeaf plus leafOffset, and available, mark and reset all rely on that sum.
     */
    public class RopeInputStream extends InputStream
    {

        /**
         * Moves to the next leaf only once the current one is fully read; consumedBeforeLeaf grows
         * by the finished leaf's length, so the absolute position stays the same. At the end
         * currentLeaf becomes null, which read and readFromLeaves treat as end of stream.
         */
        private void advance(){
            if(currentLeaf != null && leafOffset == currentLeafLength)
            {
                consumedBeforeLeaf = consumedBeforeLeaf + currentLeafLength;
                leafOffset = 0;
                if(leafIterator.hasNext())
                {
                    currentLeaf = leafIterator.next();
                    currentLeafLength = currentLeaf.size();
                    return;
                } else
                {
                    currentLeaf = null;
                    currentLeafLength = 0;
                    return;
                }
            } else
            {
                return;
            }
        }

        /**
         * Rewinds to the first leaf at position zero; used by the constructor and by reset.
         */
        private void initialize(){
            leafIterator = new LeafIterator(RopeByteString.this);
            currentLeaf = leafIterator.next();
            currentLeafLength = currentLeaf.size();
            leafOffset = 0;
            consumedBeforeLeaf = 0;
        }

        // Copies into abyte0, or only skips when abyte0 is null
        private int readFromLeaves(byte abyte0[], int i, int j){
            // k counts the bytes still wanted and l is the next write index in the array. Each
            // round takes at most what is left in the current leaf; e.g. with leaves of 3 and 5
            // bytes and a request for 6 from the start, 3 bytes come from the first leaf and 3
            // from the second, and 6 is returned. End of data gives -1 only when nothing was read
            // in this call.
            int k = j;
            int l = i;
            while(k > 0)
            {
                advance();
                if(currentLeaf == null)
                    if(k == j)
                        return -1;
                    else
                        return j - k;
                int i1 = Math.min(-leafOffset + currentLeafLength, k);
                if(abyte0 != null)
                {
                    currentLeaf.copyTo(abyte0, leafOffset, l, i1);
                    l += i1;
                }
                leafOffset = i1 + leafOffset;
                k -= i1;
            }
            return j - k;
        }


        public int available() throws IOException{
            int i = consumedBeforeLeaf;
            int j = leafOffset;
            return size() - (i + j);
        }

        public boolean markSupported(){
            return true;
        }

        public void mark(int i){
            // Records the absolute position; the read limit is not used.
            markIndex = consumedBeforeLeaf + leafOffset;
        }

        public int read(){
            advance();
            if(currentLeaf != null){
                LiteralByteString literalbytestring = currentLeaf;
                int i = leafOffset;
                leafOffset = 1 + leafOffset;
                // Masking with 255 returns bytes as 0 to 255, so only end of stream yields -1.
                return 255 & literalbytestring.byteAt(i);
            }else{
                return -1;
            }
        }

        public int read(byte abyte0[], int i, int j){
            Objects.requireNonNull(abyte0);
            // Rejects a negative offset, a negative length, or a length that would run past the
            // array end; comparing against abyte0.length - i cannot overflow the way i + j could.
            if(i < 0 || j < 0 || j > -i + abyte0.length)
                throw new IndexOutOfBoundsException();
            else
                return readFromLeaves(abyte0, i, j);
        }

        public long skip(long l){
            if(l < 0L)
                throw new IndexOutOfBoundsException();
            int i;
            // Skip counts above Integer.MAX_VALUE are clamped because readFromLeaves works in int;
            // the result is the number of bytes actually skipped, or -1 at the end.
            if(l > 2147483647L)
                i = 0x7fffffff;
            else
                i = (int)l;
            return readFromLeaves(null, 0, i);
        }

        /**
         * Resets to the start and skips forward markIndex bytes, so the cost grows with the mark
         * position. markIndex is 0 until mark is called, so a reset without a mark returns to the
         * beginning.
         */
        public synchronized void reset(){
            initialize();
            readFromLeaves(null, 0, markIndex);
        }

        private LeafIterator leafIterator;
        private LiteralByteString currentLeaf;
        private int currentLeafLength;
        private int leafOffset;
        private int consumedBeforeLeaf;
        private int markIndex;

        public RopeInputStream(){
            initialize();
        }
    }


    /**
     * Returns the shared array itself, so callers must not change it.
     */
    public static int[] getFibonacciLengths()
    {
        return fibonacciLengths;
    }

    public static ByteString getLeft(RopeByteString ropebytestring)
    {
        return ropebytestring.left;
    }

    public static ByteString getRight(RopeByteString ropebytestring)
    {
        return ropebytestring.right;
    }

    /**
     * Joins two ByteStrings and returns one input unchanged when the other is empty. Totals under
     * 128 bytes are copied into one flat leaf. When the left side is a rope whose right child plus
     * the new bytes stays under 128, only that child is flattened together with the new bytes.
     */
    public static ByteString concat(ByteString bytestring, ByteString bytestring1)
    {
        RopeByteString ropebytestring;
        if(bytestring instanceof RopeByteString)
            ropebytestring = (RopeByteString)bytestring;
        else
            ropebytestring = null;
        if(bytestring1.size() != 0)
        {
            if(bytestring.size() != 0)
            {
                int i = bytestring.size() + bytestring1.size();
                if(i < 128)
                    return concatLeaves(bytestring, bytestring1);
                if(ropebytestring != null && ropebytestring.right.size() + bytestring1.size() < 128)
                    return new RopeByteString(ropebytestring.left, concatLeaves(ropebytestring.right, bytestring1));
                // The rotation in the else branch is taken only when the left rope's left child is
                // deeper than its right child and the rope is deeper than the new piece; the new
                // piece is then attached to the shallower right child.
                if(ropebytestring == null || ropebytestring.left.getTreeDepth() <= ropebytestring.right.getTreeDepth() || ropebytestring.getTreeDepth() <= bytestring1.getTreeDepth())
                {
                    // j is the depth a plain join would have. If the total reaches
                    // fibonacciLengths[j], the node is balanced and built directly (e.g. depth 3
                    // needs at least 5 bytes); otherwise Builder redistributes the pieces.
                    int j = 1 + Math.max(bytestring.getTreeDepth(), bytestring1.getTreeDepth());
                    if(i >= fibonacciLengths[j])
                        return new RopeByteString(bytestring, bytestring1);
                    else
                        return Builder.create(new Builder(), bytestring, bytestring1);
                } else
                {
                    RopeByteString ropebytestring1 = new RopeByteString(ropebytestring.right, bytestring1);
                    return new RopeByteString(ropebytestring.left, ropebytestring1);
                }
            } else
            {
                return bytestring1;
            }
        } else
        {
            return bytestring;
        }
    }

    /**
     * Copies both inputs into one new array, the first then the second, and wraps it as a flat
     * leaf.
     */
    private static LiteralByteString concatLeaves(ByteString bytestring, ByteString bytestring1)
    {
        int i = bytestring.size();
        int j = bytestring1.size();
        byte abyte0[] = new byte[i + j];
        bytestring.copyTo(abyte0, 0, 0, i);
        bytestring1.copyTo(abyte0, 0, i, j);
        return new LiteralByteString(abyte0);
    }

    /**
     * Caches the sizes and the depth so later calls need no tree walk; depth is one more than that
     * of the deeper child, and hash starts at 0, meaning not yet computed.
     */
    private RopeByteString(ByteString bytestring, ByteString bytestring1)
    {
        hash = 0;
        left = bytestring;
        right = bytestring1;
        leftLength = bytestring.size();
        totalLength = leftLength + bytestring1.size();
        depth = 1 + Math.max(bytestring.getTreeDepth(), bytestring1.getTreeDepth());
    }

    /**
     * Copies k bytes from source offset i to target offset j. A range inside one child goes
     * straight to that child, while a range that crosses leftLength is split; e.g. with leftLength
     * 10, i 8 and k 5, 2 bytes come from the left and 3 from the right child starting at its
     * offset 0, written at target j + 2.
     */
    public void copyToInternal(byte abyte0[], int i, int j, int k)
    {
        if(i + k <= leftLength)
            left.copyToInternal(abyte0, i, j, k);
        else
        if(i >= leftLength)
        {
            right.copyToInternal(abyte0, i - leftLength, j, k);
        } else
        {
            int l = leftLength - i;
            left.copyToInternal(abyte0, i, j, l);
            right.copyToInternal(abyte0, 0, j + l, k - l);
        }
    }

    public int getTreeDepth()
    {
        return depth;
    }

    /**
     * A node counts as balanced when its length reaches the Fibonacci minimum for its depth; e.g.
     * depth 4 needs at least 8 bytes.
     */
    public boolean isBalanced()
    {
        return totalLength >= fibonacciLengths[depth];
    }

    public boolean isValidUtf8()
    {
        // The state left after scanning the left child seeds the scan of the right child, so both
        // children are checked as one sequence; a final state of 0 counts as valid.
        int i = left.partialIsValidUtf8(0, 0, leftLength);
        return right.partialIsValidUtf8(i, 0, right.size()) == 0;
    }

    public ByteIterator iterator()
    {
        return new RopeByteIterator();
    }

    public CodedInputStream newCodedInput()
    {
        return CodedInputStream.newInstance(new RopeInputStream());
    }

    /**
     * Same range routing as copyToInternal, passing the running UTF-8 state from the left part
     * into the right part.
     */
    public int partialIsValidUtf8(int i, int j, int k)
    {
        if(j + k <= leftLength)
            return left.partialIsValidUtf8(i, j, k);
        if(j >= leftLength)
        {
            return right.partialIsValidUtf8(i, j - leftLength, k);
        } else
        {
            int l = leftLength - j;
            return right.partialIsValidUtf8(left.partialIsValidUtf8(i, j, l), 0, k - l);
        }
    }

    /**
     * Same routing for hashing: the value returned for the left part is the starting value for the
     * right part.
     */
    public int partialHash(int i, int j, int k)
    {
        if(j + k <= leftLength)
            return left.partialHash(i, j, k);
        if(j >= leftLength)
        {
            return right.partialHash(i, j - leftLength, k);
        } else
        {
            int l = leftLength - j;
            return right.partialHash(left.partialHash(i, j, l), 0, k - l);
        }
    }

    /**
     * Returns 0 until hashCode has run.
     */
    public int peekCachedHashCode()
    {
        return hash;
    }

    /**
     * Copies all bytes into one array with toByteArray, then decodes them with the named charset.
     */
    public String toString(String s)
            throws UnsupportedEncodingException
    {
        return new String(toByteArray(), s);
    }

    /**
     * Same split as copyToInternal; the left part is written before the right, so the stream
     * receives the bytes in order.
     */
    public void writeToInternal(OutputStream outputstream, int i, int j)
            throws IOException
    {
        if(i + j <= leftLength)
            left.writeToInternal(outputstream, i, j);
        else
        if(i >= leftLength)
        {
            right.writeToInternal(outputstream, i - leftLength, j);
        } else
        {
            int k = leftLength - i;
            left.writeToInternal(outputstream, i, k);
            right.writeToInternal(outputstream, 0, j - k);
        }
    }

    /**
     * Cheap checks come first: identity, type, length, and the case where both are empty. If both
     * sides already have a cached hash and the two differ, the contents cannot be equal; otherwise
     * the bytes are compared.
     */
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(!(obj instanceof ByteString))
            return false;
        ByteString bytestring = (ByteString)obj;
        if(totalLength != bytestring.size())
            return false;
        if(totalLength == 0)
            return true;
        if(hash != 0)
        {
            int i = bytestring.peekCachedHashCode();
            if(i != 0 && hash != i)
                return false;
        }
        return rangeEquals(bytestring);
    }

    // Compares leaf by leaf; both sides have the same total length here
    private boolean rangeEquals(ByteString bytestring)
    {
        LeafIterator leafiterator = new LeafIterator(this);
        LiteralByteString literalbytestring = leafiterator.next();
        LeafIterator leafiterator1 = new LeafIterator(bytestring);
        LiteralByteString literalbytestring1 = leafiterator1.next();
        // i and j are offsets into the current leaf on each side, and k counts the bytes matched
        // so far. Each round compares the shorter remainder, and at least one side finishes its
        // leaf, so one of i or j is always 0; the leaf that starts at 0 calls equalsRange on the
        // other leaf at its offset.
        int i = 0;
        int j = 0;
        int k = 0;
        do
        {
            int l = literalbytestring.size() - i;
            int i1 = literalbytestring1.size() - j;
            int j1 = Math.min(l, i1);
            boolean flag;
            if(i == 0)
                flag = literalbytestring.equalsRange(literalbytestring1, j, j1);
            else
                flag = literalbytestring1.equalsRange(literalbytestring, i, j1);
            if(!flag)
                return false;
            int k1 = k + j1;
            // Reaching totalLength means every byte matched; going past it throws
            // IllegalStateException.
            if(k1 >= totalLength)
            {
                if(k1 != totalLength)
                    throw new IllegalStateException();
                return true;
            }
            if(j1 == l)
            {
                literalbytestring = leafiterator.next();
                i = 0;
            } else
            {
                i += j1;
            }
            if(j1 == i1)
            {
                literalbytestring1 = leafiterator1.next();
                j = 0;
            } else
            {
                j += j1;
            }
            k = k1;
        } while(true);
    }

    /**
     * Computed once and cached: the full range is hashed with totalLength as the seed, and a
     * result of 0 is replaced by 1 so that 0 keeps meaning not computed.
     */
    public int hashCode()
    {
        int i = hash;
        if(i == 0)
        {
            int j = totalLength;
            i = partialHash(j, 0, j);
            if(i == 0)
                i = 1;
            hash = i;
        }
        return i;
    }

    public int size()
    {
        return totalLength;
    }

    private final ByteString left;
    private final ByteString right;
    /**
     * Decides whether an offset falls in the left child or the right child.
     */
    private final int leftLength;
    private final int totalLength;
    private final int depth;
    /**
     * Filled lazily by hashCode; 0 means not yet computed.
     */
    private int hash;
    // Minimum length of a balanced rope for each tree depth
    private static final int fibonacciLengths[];

    static 
    {
        // Builds 1, 2, 3, 5, 8, ... by adding the last two values until int addition wraps to a
        // negative number, then appends Integer.MAX_VALUE so the deepest index still has an entry.
        ArrayList arraylist = new ArrayList();
        int i = 1;
        int next;
        for(int j = 1; j > 0; j = next)
        {
            arraylist.add(Integer.valueOf(j));
            next = i + j;
            i = j;
        }

        arraylist.add(Integer.valueOf(0x7fffffff));
        int ai[] = new int[arraylist.size()];
        fibonacciLengths = ai;
        for(int k = 0; k < ai.length; k++)
            ai[k] = ((Integer)arraylist.get(k)).intValue();

    }

}
