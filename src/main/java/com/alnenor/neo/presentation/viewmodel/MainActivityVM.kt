/*
 * Groups MutableLiveData fields, one list per data group plus an integer error code, with no logic
 * of its own. Whatever writes these fields supplies all of their content, and observers see only
 * the most recent value.
 */
package com.alnenor.neo.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alnenor.neo.domain.ble.BleDeviceModel
import com.alnenor.neo.domain.model.ArchiveEventModel
import com.alnenor.neo.domain.model.ParamModel

import javax.inject.Inject

/**
 * The fields are var, so assigning a new LiveData to one leaves observers attached to the old
 * instance.
 */
class MainActivityVM @Inject constructor() : ViewModel() {

    // General
    var devicesNeoList: MutableLiveData<List<BleDeviceModel>> = MutableLiveData()

    // Main
    var paramModelList: MutableLiveData<List<ParamModel>> = MutableLiveData()

    // Settings
    var paramModelMainSettingsList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    /**
     * Each field starts with no value set, so observers get nothing until the first setValue or
     * postValue.
     */
    var paramModelSystemSettingsList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    var paramModelCalibrateList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    var paramModelLinkSettingsList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    var paramModelStatsList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    var paramModelPoverkaList: MutableLiveData<List<ParamModel>> = MutableLiveData()

    // Options
    var paramAuthList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    var paramGeneralInfoList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    var serverParamList: MutableLiveData<List<ParamModel>> = MutableLiveData()
    /**
     * This is the only list of ArchiveEventModel; every other list field holds ParamModel.
     */
    var archiveEventModelList: MutableLiveData<List<ArchiveEventModel>> = MutableLiveData()

    // Software
    var softwareParamList: MutableLiveData<List<ParamModel>> = MutableLiveData()

    // Errors
    var errorFromService: MutableLiveData<Int> = MutableLiveData()

}
