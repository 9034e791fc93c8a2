/*
 * Adds no members to BaseDelegate and inherits all of its behavior unchanged.
 */
package unnamed;

public class PlaceholderDelegate extends BaseDelegate {
}
