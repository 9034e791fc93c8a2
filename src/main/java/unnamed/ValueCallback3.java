package unnamed;

public interface ValueCallback3 {
    void onValueSet(int value);
}
