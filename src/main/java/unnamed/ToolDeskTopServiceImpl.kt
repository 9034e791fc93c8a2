/*
 * Exposes the desktop-shown query as an ARouter service and forwards the caller's callback to
 * ApiClient, wrapped so that failures arrive as false.
 */
package unnamed

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.tool.router.service.ILaunchModuleService

/**
 * 模块app入口(这里负责对外提供api)
 *
 */
@Route(path = "/toollaunch/provider/ToolDeskTopService")
class ToolDeskTopServiceImpl : ILaunchModuleService {

    override fun queryDeskTopShown(callback: (Boolean) -> Unit) {
        ApiClient.getInstance().requestDeskTopShown(BooleanResponseCallback(callback))
    }

    override fun init(context: Context?) {}
}
