/*
 * Declares a final BaseBridge subclass that adds no members.
 */
package unnamed;

public final class DefaultWebBridge extends BaseBridge {
}
