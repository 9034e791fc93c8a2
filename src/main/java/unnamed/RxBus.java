/*
 * Process-wide event bus over a serialized PublishSubject; both accessors return the same
 * instance. toSerialized lets onNext come from several threads while observers still get events
 * one at a time. A PublishSubject delivers only events emitted after subscription.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return instance;
    }

    public static RxBus getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable subscribe(Consumer<T> consumer) {
        return bus.subscribe(event -> consumer.accept((T) event));
    }
}
