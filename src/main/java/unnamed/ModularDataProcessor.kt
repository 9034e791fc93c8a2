/*
 * Module loader whose loadModules calls back at once with an empty list, whatever the id.
 */
package unnamed

import com.obraren.toolmodularui.bean.ModularBean

class ModularDataProcessor : BaseModularPresenter() {

    override fun loadModules(modularId: Int, callback: (List<ModularBean>) -> Unit) {
        callback(emptyList())
    }
}
