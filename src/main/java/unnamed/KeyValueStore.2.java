package unnamed;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {

    public static MMKV getMmkv(String mmapId) {
        return MmkvFactory.getMmkv(mmapId);
    }
}
