/*
 * Abstract flag-set type with two singleton implementations: ActiveFlags derives a bit mask from
 * KindFilter.DEFAULT, and NoFlags yields 0. toString reports the simple subclass name.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class KindFilterFlagSet {

  public abstract int getFlags();

  public static final class ActiveFlags extends KindFilterFlagSet {

    @NotNull
    public static final ActiveFlags INSTANCE = new ActiveFlags();

    /**
     * Takes the bits the default filter includes and removes any that are excluded or disallowed,
     * e.g. included 0b1110, excluded 0b0100 and disallowed 0b1000 give 0b0010. It is computed
     * once, when the class is initialized.
     */
    private static final int flags =
        (KindFilter.DEFAULT.getIncluded()
            & ~(KindFilter.DEFAULT.getExcluded()
                | KindFilter.DEFAULT.getDisallowed()));

    private ActiveFlags() {}

    @Override
    public int getFlags() {
      return flags;
    }
  }

  public static final class NoFlags extends KindFilterFlagSet {

    @NotNull
    public static final NoFlags INSTANCE = new NoFlags();

    private NoFlags() {}

    @Override
    public int getFlags() {
      return 0;
    }
  }

  @Override
  public String toString() {
    return getClass().getSimpleName();
  }
}
