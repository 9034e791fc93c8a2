/*
 * Subtype of AdCallback that declares no methods of its own.
 */
package unnamed;

public interface ExtendedAdCallback extends AdCallback {
}
