/*
 * A contract that extends BaseContract with a single readiness query.
 */
package unnamed;

public interface Readiness extends BaseContract
{
    boolean isReady();
}
