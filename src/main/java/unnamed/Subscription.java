/*
 * Handle for cancelling a subscription or requesting n more items.
 */
package unnamed;

public interface Subscription {

    void cancel();

    void request(long n);
}
