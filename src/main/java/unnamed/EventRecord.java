package unnamed;

import com.google.common.annotations.Beta;

@Beta
public class EventRecord {
    private final Object source;
    private final Object event;

    public EventRecord(Object source,
                       Object event) {
        this.source = NullChecks.checkNotNull(source);
        this.event = NullChecks.checkNotNull(event);
    }

    public Object getEvent() {
        return event;
    }

    public Object getSource() {
        return source;
    }

    @Override
    public String toString() {
        return ToStringSupport.toStringHelper(this)
                .add("source", source)
                .add("event", event)
                .toString();
    }
}
