/*
 * Adds no members beyond AdWorkerContract, so an implementer needs only that contract's methods.
 */
package unnamed;

public interface AdInterstitialContract extends AdWorkerContract {

}
