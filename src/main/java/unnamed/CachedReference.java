/*
 * Holds a value softly, enqueues itself on the owner's queue once the value is cleared, and
 * registers itself with that owner when constructed.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.lang.ref.SoftReference;

@GwtIncompatible
public abstract class CachedReference<T> extends SoftReference<T> implements CompletionTask {
    public CachedReference(T referent, ReferenceQueueOwner queueOwner) {
        super(referent, queueOwner.queue);
        queueOwner.register();
    }
}
