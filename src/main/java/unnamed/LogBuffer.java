package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class LogBuffer {
    public static final LinkedList<LogEvent> events = new LinkedList<>();
    public static final LinkedList<String> messages = new LinkedList<>();

    public static int drainEvents(ArrayList<LogEvent> toAdd) {
        synchronized (events) {
            int count = events.size();
            toAdd.addAll(events);
            events.clear();
            return count;
        }
    }

    public static void addEvent(LogEvent event) {
        synchronized (events) {
            if (events.size() > 300) {
                events.poll();
            }
            events.add(event);
        }
    }

    public static void addMessages(String[] messages) {
        synchronized (LogBuffer.messages) {
            if (LogBuffer.messages.size() > 300) {
                LogBuffer.messages.poll();
            }
            LogBuffer.messages.addAll(Arrays.asList(messages));
        }
    }
}
