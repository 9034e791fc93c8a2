package unnamed;

public interface Constants {
    interface StringKeys {
        String KEY_1 = TextDecoder.decode("");
        String KEY_2 = TextDecoder.decode("");
        String KEY_3 = TextDecoder.decode("");
        String KEY_4 = TextDecoder.decode("");
        String KEY_5 = TextDecoder.decode("");
        String KEY_6 = TextDecoder.decode("");
        String KEY_7 = TextDecoder.decode("");
        String KEY_8 = TextDecoder.decode("");
        String KEY_9 = TextDecoder.decode("");
        String KEY_10 = TextDecoder.decode("");
        String KEY_11 = TextDecoder.decode("");
        String KEY_12 = TextDecoder.decode("");
        String KEY_13 = TextDecoder.decode("");
        String KEY_14 = TextDecoder.decode("");
        String KEY_15 = TextDecoder.decode("");
        String KEY_16 = TextDecoder.decode("");
    }

    interface Labels {
        String LABEL_1 = TextDecoder.decode("");
        String LABEL_2 = TextDecoder.decode("");
        String LABEL_3 = TextDecoder.decode("");
    }

    interface Modes {
        int MODE_1 = 1;
        int MODE_2 = 2;
        int MODE_3 = 3;
        int MODE_4 = 4;
    }
}
