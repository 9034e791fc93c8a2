package unnamed;

import com.sdk.engine.UUIDType;

public interface UuidResultCallback {
    /**
     * 生成结果回调方法
     *
     * @param type 生成类型
     * @param uuid 最终生成的uuid
     */
    void onResult(@UUIDType int type, String uuid);
}
