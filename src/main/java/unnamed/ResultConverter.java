/*
 * A Kotlin Function1 from P to R under its own named type.
 */
package unnamed;

public interface ResultConverter<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
