/*
 * Holds everything needed for one ad load: the worker, ad type, code id, an optional listener,
 * context, request params, scene and timeout. Lombok's @Data generates the accessors. slotId has
 * hand-written ones, which Lombok keeps and does not generate again.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import lombok.Data;

/**
 * 类描述：广告加载信息
 */

@Data
public class AdWorkerInfo {

    /** 广告请求AdWorker */
    private AdWorker adWorker;

    /** 广告类型 */
    private int adType;
    /** 广告代码位 */
    private String codeId;
    /** 广告回调 */
    @Nullable
    private IAdListener adListener;
    /** 上下文对象 */
    private Context context;
    /** 广告请求参数 */
    private AdWorkerParams workerParams;
    /** 使用场景 */
    private String scene;
    /** 超时时长 */
    private int timeout;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    private String slotId;
}
