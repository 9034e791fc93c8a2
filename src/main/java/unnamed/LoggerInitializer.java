package unnamed;

// TaggedLogger's class set-up; the first commit shows nothing that it sets up (no printer of it is known).
public final class LoggerInitializer {
    public static void initialize() {
    }
}
