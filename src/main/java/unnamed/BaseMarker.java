/*
 * Marker interface that adds no members to TreeBase.
 */
package unnamed;

public interface BaseMarker extends TreeBase {}
