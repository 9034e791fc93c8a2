/*
 * Holds a static no-op onResp that takes an IWxCallback and a response and ignores both.
 */
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.obraren.sceneadsdk.base.beans.wx.IWxCallback;

public final class WxCallbackDefaults {
    public static void $default$onResp(IWxCallback callback, BaseResp baseResp) {
    }
}
