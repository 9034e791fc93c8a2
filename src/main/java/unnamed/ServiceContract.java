/*
 * Marker interface adding nothing to BaseContract.
 */
package unnamed;

public interface ServiceContract extends BaseContract {}
