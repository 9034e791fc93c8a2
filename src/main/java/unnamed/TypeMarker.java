/*
 * A marker interface that adds no members to BaseMarker2 and only names a subtype.
 */
package unnamed;

public interface TypeMarker extends BaseMarker2 {}
