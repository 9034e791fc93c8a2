/*
 * Provider that exposes a TypeRefiner and an OverridingUtil on top of TypeSystemProvider. DEFAULTS
 * holds a singleton whose TypeChecker is built once, in a static initialiser, from
 * TypeRefiner.Default.INSTANCE.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

import org.jetbrains.annotations.NotNull;

public interface OverridingProvider extends TypeSystemProvider {
    final class Defaults {
        private static final TypeChecker typeChecker;
        public static final Defaults INSTANCE = new Defaults();

        static {
            typeChecker = new TypeChecker(TypeRefiner.Default.INSTANCE);
        }

        private Defaults() {
        }

        @NotNull
        public final TypeChecker getTypeChecker() {
            return typeChecker;
        }
    }

    @NotNull
    Defaults DEFAULTS = Defaults.INSTANCE;

    @NotNull
    TypeRefiner getTypeSystem();

    @NotNull
    OverridingUtil getOverridingUtil();
}
