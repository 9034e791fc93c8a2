/*
 * A single shared consumer that cancels the Subscription it receives; any other argument fails the
 * cast with ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

public final class GlobalConsumer implements ConsumerApi {
    public static final GlobalConsumer INSTANCE = new GlobalConsumer();

    @Override
    public final void accept(Object subscription) {
        SubscriptionHelper.Canceller.cancel((Subscription) subscription);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return ConsumerDefaults.andThen(this, after);
    }
}
