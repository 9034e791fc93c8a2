/*
 * Base for callbacks that receive values through onNext, or an error.
 */
package unnamed;

public abstract class ResultObserver<T> implements ExtendedAdCallback {
    public abstract void onNext(T value);
    public abstract void onError(Throwable e);
}
