package com.lorvaria.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel
import unnamed.BottomToolItem
import unnamed.HomeTopScanData
import unnamed.MiddleFeatureItem

class HomePageViewModel : ViewModel() {
    private val source = HomeFragmentViewModel()

    val topScanData: LiveData<HomeTopScanData> = Transformations.map(source.topScanData) {
        HomeTopScanData(it.state, it.fileSizeUnit, it.fileSizeText)
    }
    val middleFeaturesList: LiveData<List<MiddleFeatureItem>> = Transformations.map(source.middleFeaturesList) { list ->
        list.map { MiddleFeatureItem(it.title, it.routerPath, it.icon, it.msg) }
    }
    val bottomToolsList: LiveData<List<BottomToolItem>> = Transformations.map(source.bottomToolsList) { list ->
        list.map { BottomToolItem(it.title, it.msgSpannable, it.buttonText, it.icon, it.routerUri) }
    }

    fun generateRandomJunk() = source.generateRandomJunk()

    fun refreshData() = source.refreshData()
}
