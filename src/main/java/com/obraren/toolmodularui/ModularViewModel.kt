package com.obraren.toolmodularui

import androidx.lifecycle.ViewModel
import com.obraren.toolmodularui.bean.ModularBean
import unnamed.BaseModularPresenter

abstract class ModularViewModel : ViewModel() {
    private val repo: BaseModularPresenter by lazy { initRepo() }
    var modules: List<ModularBean> = emptyList()
        private set

    abstract fun initRepo(): BaseModularPresenter

    open fun updateData(data: List<ModularBean>) {
        modules = data
    }

    fun requestData(modularId: Int) {
        repo.loadModules(modularId) { updateData(it) }
    }
}
