/*
 * A Callback2 parameterized by P and R, with no added members.
 */
package unnamed;

public interface Transformer<P, R> extends Callback2<P, R> {
}
