/*
 * ViewModel for the modular screen that uses ModularDataProcessor as its presenter and passes
 * incoming module data to the base class unchanged.
 */
package com.lorvaria.cleaner.modular

import com.obraren.toolmodularui.ModularViewModel
import com.obraren.toolmodularui.bean.ModularBean

import unnamed.BaseModularPresenter
import unnamed.ModularDataProcessor

class CleanModuleModel : ModularViewModel() {

    override fun initRepo(): BaseModularPresenter {
        return ModularDataProcessor()
    }



    override fun updateData(data: List<ModularBean>) {
        super.updateData(data)

    }

}
