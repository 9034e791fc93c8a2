/*
 * Declares no members of its own; it only extends CharHelper.
 */
package unnamed;

public final class DefaultStub extends CharHelper {
}
