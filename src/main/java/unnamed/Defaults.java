/*
 * Creates one shared instance and three pools once, at class load, and exposes only the first pool
 * through its getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Defaults {
    @NotNull
    public static final Defaults instance = new Defaults();
    private static final Pools.Pool primaryPool = Pools.PoolFactory.create();
    private static final Pools.Pool secondaryPool = Pools.PoolFactory.create();
    /**
     * This must follow secondaryPool, since static fields initialize in textual order.
     */
    private static final Pools.Pool tertiaryPool = Pools.PoolFactory.createFrom(Defaults.secondaryPool);

    private Defaults() {
    }

    public final Pools.Pool getPrimaryPool() {
        return primaryPool;
    }
}
