/*
 * Marker type that adds no members to ConfigSource.
 */
package unnamed;

public interface MarkerInterface extends ConfigSource {}
