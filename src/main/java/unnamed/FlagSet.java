/*
 * Declares three boolean flags and a no-op implementation, NoOpFlags, whose singleton INSTANCE2
 * reports every flag as false. The interface constant INSTANCE refers to the Holder singleton,
 * which does not implement FlagSet and has no members besides its own instance. Both singletons
 * are built in static initializers.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface FlagSet {
    boolean isEnabled();

    boolean isVisible();

    boolean isExpanded();

    @NotNull
    public static final FlagSet.Holder INSTANCE = FlagSet.Holder.INSTANCE;

    public final class Holder {
        public static final FlagSet.Holder INSTANCE;

        static {
            FlagSet.Holder instance = new FlagSet.Holder();
            INSTANCE = instance;
        }

        private Holder() {
        }
    }

    public static final class NoOpFlags implements FlagSet {
        @NotNull
        public static final FlagSet.NoOpFlags INSTANCE2;

        private NoOpFlags() {
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isExpanded() {
            return false;
        }

        static {
            FlagSet.NoOpFlags instance = new FlagSet.NoOpFlags();
            INSTANCE2 = instance;
        }
    }
}
