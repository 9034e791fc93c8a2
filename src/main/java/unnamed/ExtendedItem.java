/*
 * Subclass of BaseItem that declares no members and inherits all its behaviour.
 */
package unnamed;

public class ExtendedItem extends BaseItem {
}
