/*
 * Adds no members of its own; it only extends MarkerInterface as a type marker.
 */
package unnamed;

public interface ScopedSource extends MarkerInterface {
}
