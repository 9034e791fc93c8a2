package unnamed;

public interface KeyHolder {
    interface Keys {
        String KEY = StringDecoder.decode("");
    }
}
