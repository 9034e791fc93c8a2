/*
 * Counts down a number of remaining inputs and lazily builds one shared set of seen exceptions,
 * with every atomic step delegated to a helper picked once when the class loads. That helper uses
 * field updaters on the two volatile fields, or locks the instance if the updaters cannot be
 * created. Subclasses fill each fresh set through addSeenExceptions before getOrInitSeenExceptions
 * publishes it, so callers get a set that already holds the earlier exceptions.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;
import com.google.j2objc.annotations.ReflectionSupport;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

@GwtCompatible(emulated = true)
@ReflectionSupport(ReflectionSupport.Level.FULL)
public abstract class ErrorAggregator {
  private static final Logger logger = Logger.getLogger(ErrorAggregator.class.getName());

  /**
   * Only the two nested subclasses can extend this, because the constructor is private.
   */
  public abstract static class AtomicHelper {
    private AtomicHelper() {/* nop */}
    public abstract void compareAndSetSeenExceptions(
        ErrorAggregator aggregator, Set<Throwable> expect, Set<Throwable> update);

    public abstract int decrementAndGetRemaining(ErrorAggregator aggregator);
  }

  private static final AtomicHelper atomicHelper;

  static {
    Throwable thrownReflectionFailure = null;
    AtomicHelper helper;
    // The updaters look up their fields by the exact names OoooOoo and Ooooo00, so renaming either
    // field makes this throw and selects the locking helper.
    try {
      // the field names are looked up by reflection
      helper = new ReflectionAtomicHelper(
          AtomicReferenceFieldUpdater.newUpdater(ErrorAggregator.class, Set.class, "OoooOoo"),
          AtomicIntegerFieldUpdater.newUpdater(ErrorAggregator.class, "Ooooo00"));
    } catch (Throwable reflectionFailure) {
      helper = new SynchronizedAtomicHelper();
      thrownReflectionFailure = reflectionFailure;
    }
    atomicHelper = helper;

    if (thrownReflectionFailure != null) {
      // Logged only after atomicHelper is assigned, so the class still initializes, using the
      // fallback.
      logger.log(Level.SEVERE, "SafeAtomicHelper is broken!", thrownReflectionFailure);
    }
  }

  /**
   * Null until the first getOrInitSeenExceptions call publishes a set; this class only ever sets
   * it from null.
   */
  private volatile Set<Throwable> OoooOoo = null;
  private volatile int Ooooo00;

  /**
   * The count starts here; e.g. with 3, the third decrementRemainingAndGet call returns 0.
   */
  public ErrorAggregator(int remainingFutures) {
    this.Ooooo00 = remainingFutures;
  }

  public abstract void addSeenExceptions(Set<Throwable> seen);

  public final int decrementRemainingAndGet() {
    return atomicHelper.decrementAndGetRemaining(this);
  }

  /**
   * Several threads may each see null, build a set and fill it, but only the first compare-and-set
   * from null wins; rereading the field makes every caller return that published set and discards
   * the other copies.
   */
  public final Set<Throwable> getOrInitSeenExceptions() {
    Set<Throwable> seenExceptionsLocal = OoooOoo;
    if (seenExceptionsLocal == null) {
      seenExceptionsLocal = Sets.newConcurrentHashSet();
      addSeenExceptions(seenExceptionsLocal);
      atomicHelper.compareAndSetSeenExceptions(this, null, seenExceptionsLocal);

      seenExceptionsLocal = OoooOoo;
    }

    return seenExceptionsLocal;
  }

  public static final class SynchronizedAtomicHelper extends AtomicHelper {
    private SynchronizedAtomicHelper() {/* nop */}

    @Override
    public void compareAndSetSeenExceptions(
        ErrorAggregator aggregator, Set<Throwable> expect, Set<Throwable> update) {
      synchronized (aggregator) {
        if (aggregator.OoooOoo == expect) {
          aggregator.OoooOoo = update;
        }
      }
    }

    @Override
    public int decrementAndGetRemaining(ErrorAggregator aggregator) {
      synchronized (aggregator) {
        return --aggregator.Ooooo00;
      }
    }
  }

  public static final class ReflectionAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater<ErrorAggregator, Set<Throwable>> seenExceptionsUpdater;
    public final AtomicIntegerFieldUpdater<ErrorAggregator> remainingUpdater;

    public ReflectionAtomicHelper(
        AtomicReferenceFieldUpdater seenExceptionsUpdater,
        AtomicIntegerFieldUpdater remainingUpdater) {
      this.seenExceptionsUpdater = seenExceptionsUpdater;
      this.remainingUpdater = remainingUpdater;
    }

    @Override
    public void compareAndSetSeenExceptions(
        ErrorAggregator aggregator, Set<Throwable> expect, Set<Throwable> update) {
      // The boolean result is ignored; a losing caller learns the winner only by rereading the
      // field.
      seenExceptionsUpdater.compareAndSet(aggregator, expect, update);
    }

    @Override
    public int decrementAndGetRemaining(ErrorAggregator aggregator) {
      return remainingUpdater.decrementAndGet(aggregator);
    }
  }

}
