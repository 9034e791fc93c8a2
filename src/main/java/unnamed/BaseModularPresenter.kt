/*
 * Contract for loading the ModularBean list of a given modular id and handing it to a callback
 * rather than returning it.
 */
package unnamed

import com.obraren.toolmodularui.bean.ModularBean

abstract class BaseModularPresenter {
    abstract fun loadModules(modularId: Int, callback: (List<ModularBean>) -> Unit)
}
