/*
 * A future that forwards both checkedGet overloads to the TimedFuture returned by delegate(),
 * which subclasses supply. SimpleForwardingFuture fixes that delegate once, in its constructor,
 * after passing it through Preconditions2.checkNotNull. All other future behaviour comes from
 * DelegatingListenableFuture.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@Deprecated
@Beta
@GwtIncompatible
public abstract class ForwardingFuture<V, X extends Exception> extends DelegatingListenableFuture<V>
    implements TimedFuture<V, X> {

  @Override
  @CanIgnoreReturnValue
  public V checkedGet() throws X {
    return delegate().checkedGet();
  }

  @Override
  @CanIgnoreReturnValue
  public V checkedGet(long timeout, TimeUnit unit) throws TimeoutException, X {
    return delegate().checkedGet(timeout, unit);
  }

  /**
   * Narrows the delegate's declared type to TimedFuture, which is what allows the checkedGet calls
   * above to compile.
   */
  @Override
  public abstract TimedFuture<V, X> delegate();

  @Deprecated
  @Beta
  public abstract static class SimpleForwardingFuture<V, X extends Exception>
      extends ForwardingFuture<V, X> {

    private final TimedFuture<V, X> futureDelegate;

    public SimpleForwardingFuture(TimedFuture<V, X> future) {
      this.futureDelegate = Preconditions2.checkNotNull(future);
    }

    @Override
    public final TimedFuture<V, X> delegate() {
      return futureDelegate;
    }
  }
}
