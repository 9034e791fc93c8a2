/*
 * Marker interface that adds nothing to the AdCallback contract.
 */
package unnamed;

public interface ContentMarker extends AdCallback {
}
