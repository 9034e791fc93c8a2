/*
 * Provides one lazily created SingletonManager per class loader. The nested Holder, and with it
 * INSTANCE, is initialized on the first getInstance call, and JVM class-initialization locking
 * ensures a single construction even when first calls are concurrent.
 */
package unnamed;

public class SingletonManager extends BaseManager {

    public static class Holder {
        private static final SingletonManager INSTANCE = new SingletonManager();

        private Holder() {
        }

        public static SingletonManager getInstance() {
            return Holder.INSTANCE;
        }
    }

    private SingletonManager() {
    }


    public static SingletonManager getInstance() {
        return Holder.getInstance();
    }
}
