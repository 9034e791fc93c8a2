/*
 * Adds no members of its own; it only extends BaseMarker as a type marker.
 */
package unnamed;

public interface ConfigSource extends BaseMarker {
}
