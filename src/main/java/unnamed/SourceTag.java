/*
 * A marker interface that adds no members to MarkerBase.
 */
package unnamed;

public interface SourceTag extends MarkerBase {
}
