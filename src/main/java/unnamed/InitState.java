package unnamed;

public class InitState {
    private static boolean ready;

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
