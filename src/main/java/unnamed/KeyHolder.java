package unnamed;

public interface KeyHolder {
    interface Keys {
        String KEY = TextDecoder.decode("");
    }
}
