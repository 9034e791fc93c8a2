/*
 * Adapts a Boolean network response to a plain callback: success forwards the received value, and
 * any failure is reported as false.
 */
package unnamed

import com.obraren.tool.network.response.IResponse

class BooleanResponseCallback(private val callback: (Boolean) -> Unit) : IResponse<Boolean> {
    fun notifyResult(hasRespond: Boolean) {
        callback.invoke(hasRespond)
    }

    override fun onFailure(code: String, msg: String) {
        callback.invoke(false)
    }

    override fun onSuccess(entity: Boolean) {
        notifyResult(entity)
    }
}
