/*
 * Adds no members to BaseSdkListener; implementers receive exactly its callbacks.
 */
package unnamed;

public interface AdSdkListener extends BaseSdkListener {
}
