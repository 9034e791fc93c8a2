/*
 * Concrete subclass of AbstractExtension that adds no members and inherits all behaviour.
 */
package unnamed;

public class BaseExtension extends AbstractExtension {
}
