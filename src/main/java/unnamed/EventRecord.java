/*
 * Immutable pair of a source object and the event it produced, with a readable toString. The
 * constructor rejects null for either argument through checkNotNull, so neither getter returns
 * null.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;

@Beta
public class EventRecord {
    private final Object source;
    private final Object event;

    public EventRecord(Object source,
                       Object event) {
        this.source = Preconditions.checkNotNull(source);
        this.event = Preconditions.checkNotNull(event);
    }

    public Object getEvent() {
        return event;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("source", source)
                .add("event", event)
                .toString();
    }
}
