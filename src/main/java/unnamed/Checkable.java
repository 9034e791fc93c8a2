/*
 * Adds one yes-or-no check, isAllowed, to what Annotated3 declares.
 */
package unnamed;

public interface Checkable extends Annotated3 {

    boolean isAllowed();
}
