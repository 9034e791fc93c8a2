/*
 * ViewModel holding the app list as LiveData; its value stays null until set.
 */
package com.lorvaria.cleaner.module.home.boost.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo

class QuickenModel : ViewModel() {
    val appList = MutableLiveData<ArrayList<BoostAppInfo>>()
}
