package com.alnenor.neo.domain.communication

import com.alnenor.neo.domain.model.FormatValueModel

object CommunicationClass {

    //    inputType
    //    0 - не выбрано
    //    1 - readonly
    //    2 - числовое поле
    //    3 - спинер
    //    4 - пин код
    //    5 - таблица-кнопка изменения состояния
    //    6 - таблица кнопками ds, sh1, sh2
    //    7 - ввод времени
    //    8 - Поле пароля
    //    9 - поле текста
    //    10- ввод даты поверки
    //    11 - спинер ИВ 8
    // Maps a raw value and its description id to a display value, an input type and an optional spinner list.
    fun formatReadValue(value: String, descriptionId: String, isReadOnly: Boolean): FormatValueModel {
        var formatValue = value
        var type = 1
        var toSpinner = listOf<String>()
        var tooltipText: String? = null


        if(!isReadOnly) {
            type = 2
        }

        when (descriptionId) {
            "mqttLogin",
            "tbServerAddrPortGasCloud",
            "mqttClientId",
            "tbServerAddrPort",
            "mqttPassword",
            "tbServerAddrPortMqtt"-> type = 8
        }

        if(descriptionId == "tbApnName") {
            type = 9
        }

        if(descriptionId == "tbBalance") {
            type = 8
        }

        if(descriptionId == "tbApnUser") {
            type = 9
        }

        if(descriptionId ==  "tbApnPwd") {
            type = 9
        }

        if(descriptionId ==  "potrebName") {
            type = 9
        }

        if(descriptionId ==  "potrebAddress") {
            type = 9
        }

        if(descriptionId == "mb_gprsSchedType"){
            type = 3
            toSpinner = listOf("Каждый день", "Каждый 10-й день", "Раз в месяц")
        }

        when(descriptionId){
            "mb_contractDay",
            "mb_contractHour",
            "mb_terrMax",
            "mb_terrMin",
            "mb_p",
            "mb_ksgf",
            "mb_tMax",
            "mb_tMin",
            "mb_qcTerm"
            -> type = 2
        }

        if(descriptionId == "mb_pov_mode") {
            type = 3
            toSpinner = listOf("Отключен", "Включен", "Тарировка")
        }

        if(descriptionId == "mb_magnetOption"){
            type = 3
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.")
        }

        if(descriptionId == "mb_flowMinOption"){
            type = 11
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.")
        }

        if(descriptionId == "mb_flowMaxOption"){
            type = 11
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.")
        }

        if(descriptionId == "mb_tOptionMin"){
            type = 3
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.", "Использовать подстановочное значение температуры")
        }
        if(descriptionId == "mb_tOptionMax"){
            type = 3
            toSpinner = listOf("Только запись в журнал", "Использовать договорное значение расхода в С.У.", "Использовать подстановочное значение температуры")
        }

        if(descriptionId == "Vwk1111111111"){
            type = 3
            toSpinner = listOf("Нет", "Да")
        }


        if(descriptionId ==  "mb_temperMeasTime") {
            type = 3
            formatValue = formatTempMeasTime(value)
            toSpinner = listOf("20 сек", "40 сек", "60 сек")
        }

        if(descriptionId ==  "mqttAuthType"){
            type = 3
            toSpinner = listOf("Нет", "Сервер", "Сервер + Клиент", "Клиент") }

            if(descriptionId ==  "onlyGprs"){
            type = 3
            toSpinner = listOf("Авто", "Только 2G", "LTE/2G", "Только LTE") }

        when(descriptionId){
            "mb_lcdRotateOn",
            "sendGasCloud",
            "logLte",
            "gasAnalizator",
            "Vwk",
            "mb_lcdAlwaysOn",
            "atm_pres",
            "logSuccess",
            "cal_koeff_new",
            "sendMqtt",
            "mqttTsl",
            "reset_pass_post_eanble",
            "mb_gprsEmailSendEnabled",
            "sendNeo"

            -> type = 5
        }

        if(descriptionId ==  "mb_poverkaDate") {
            formatValue = formatDate(value)
            if(!isReadOnly) {
            type = 10
            }
        }

        if(descriptionId ==  "mb_poverkaDate") {
            formatValue = formatDate(value)
            if(!isReadOnly) {
            type = 10
            }
        }

        if(descriptionId ==  "mb_gprsHhmm") {
            formatValue = formatTime(value)
            type = 7
        }

        if(descriptionId ==  "mbr_electroPlomba") {
            formatValue = formatPlombNum(value)
        }

        if(descriptionId ==  "mbr_bleWorking" ||
                descriptionId ==  "mbr_gprsWorking") {
            formatValue = formatStatusWork(value)
        }

        if(descriptionId ==  "mbr_licRegistered") {
            formatValue = formatStatusLic(value)
        }

        if(descriptionId ==  "iv_errors") {
            formatValue = getErrorsNums(value).toString()
            tooltipText = getErrorsDescr(formatValue)
        }

        if(descriptionId ==  "mbr_storeErrorsSaved") {
            formatValue = getErrorsNums(value).toString()
            tooltipText = getErrorsDescr(formatValue)
        }


        if(descriptionId ==  "lic_state") {
            type = 1
            formatValue = "Не зарегистрирована"
            if (value == "0"){
            formatValue = "Зарегистрирована"
            }
        }

        if(descriptionId ==  "mb_flowMin") {
            type = 3
            toSpinner = listOf("Нет действий", "Использовать минимальное значение расхода в С.У.")
        }


        if(descriptionId ==  "mb_pov_state") {
            formatValue = formatPoverkaState(value)
        }

        when(descriptionId){
            "resBatUnCalib",
            "resBatCalib",
            "mbr_reserveBatteryVolt",
            "mainBatCalib",
            "mainBatUnCalib",
            "mbr_mainBatteryVolt"
            -> formatValue = formatRound(value, "float", 100)
        }

        if(descriptionId ==  "mbr_gprsErrors") {
            formatValue = formatGprsErrorText(value)
        }

        if(descriptionId ==  "valve_state") {
            formatValue = formatValveState(value)
        }

        if(descriptionId ==  "serverLog") {
            formatValue = formatServerLog(value)
        }

        when(descriptionId){
            "mbr_gprsStateMqtt",
            "mbr_gprsState",
            "mbr_gprsStateGasCloud"
            -> formatValue = formatServerState(value)
        }

        if(descriptionId ==  "mqttReason") {
            formatValue = mqttCode(value)
        }

        if(descriptionId ==  "mbr_povTimeCheck") {
            formatValue = toHoursMinurtesSeconds(value)
        }

        when(descriptionId){
            "mbr_srv_nexttsMqtt",
            "mbr_srv_nextts",
            "mbr_srv_nexttsGasCloud"
            -> formatValue = getDateTime(value)
        }

        if(descriptionId ==  "mbr_vdda") {
            formatValue = formatRound(value, "float", 100)
        }

        when(descriptionId){
            "mbr_calibratedTempUnlimited",
            "mbr_tempInternal",
            "mbr_tempInternalSaved",
            "mbr_uncalibratedTemp"
            -> formatValue = formatRound(value, "float", 10)
        }


        if(descriptionId ==  "iv_t") {
            formatValue = formatRound(value, "float", 100)
        }

        if(descriptionId ==  "iv_p" ||
                descriptionId ==  "iv_atm") {
            formatValue = formatRound(value, "float", 1000)
        }

        if(descriptionId ==  "iv_ksgf") {
            formatValue = formatRound(value, "float", 10000)
        }

        if(descriptionId ==  "mbr_vstStart") {
            formatValue = formatRoundVolumePoverka(value)
        }

        if(descriptionId ==  "vall_ctr") {
            formatValue = formatRoundVolume(value)
        }

        if(descriptionId ==  "iv_flowst") {
            formatValue = formatRoundFlow(value)
        }
        when(descriptionId){
            "mbr_uncal_flow",
            "mbr_cal_flow"
            -> {
                formatValue = formatRoundFlowCal(value)
                type = 1
            }
        }

        when(descriptionId){
            "mbr_cal_koef1",
            "mbr_uncal_koeff1"
            -> {
                type = 1
                formatValue = formatRoundKoeff1(value)
            }
        }

        if(descriptionId ==  "ipAddress"){
            formatValue = value
        }

        if(descriptionId ==  "mbr_vstEnd") {
            formatValue = formatRoundVolumePoverka(value)
        }

        if(descriptionId ==  "vstall_ctr") {
            formatValue = formatRoundVolume(value)
        }


        if(descriptionId ==  "vsterrall_ctr") {
            formatValue = formatRoundVolume(value)
        }

        if(descriptionId ==  "lteVersion") {
            formatValue = formatVerLte(value)
        }


        if(descriptionId ==  "simBalance") {
            formatValue = formatSimBalance(value)
        }

        when(descriptionId){
            "mbr_stats_timeTotal",
            "mbr_stats_timeDisp",
            "mbr_stats_timeGprs",
            "mbr_stats_timeGprsNewBat",
            "mbr_stats_timeUsbNewBat",
            "mbr_stats_timeUsb",
            "mbr_stats_timeBleSleepNewBat",
            "mbr_stats_timeNewBat",
            "mbr_stats_timeBleSleep",
            "mbr_stats_timeDispNewBat"
            -> formatValue = formatSecToHour(value)
        }

        if(descriptionId ==  "mbr_powerBoosterFailed") {
            try {
                val booaser = value.toInt()
                if (booaser != 0) {
                    formatValue = "Есть"
                } else {
                    formatValue = "Нет"
                }
            } catch (e: Exception) {
                // a non-numeric value is shown as is
            }
        }

        if(descriptionId ==  "mbr_stats_timeLeft") {
            formatValue = formatRound(value, "float", 10)
        }

        if(descriptionId ==  "bat_start") {
            formatValue = formatRound(value, "float", 10)
        }

        if(descriptionId ==  "mbr_verionDate" ||
                descriptionId ==  "mbr_bootVerionDate" ) {
            formatValue = formatDate(value)
        }

        if(descriptionId ==  "mbr_fullVersion" ||
                descriptionId ==  "mbr_bootVersion") {
            formatValue = formatVersionPO(value)
        }



        when(descriptionId){
            "mbr_calibratedTempUnlimited",
            "resBatUnCalib",
            "mbr_tempInternal",
            "mbr_tempInternalSaved",
            "resBatCalib",
            "mbr_uncalibratedTemp",
            "mainBatCalib",
            "mainBatUnCalib"
            -> {
                formatValue = formatRound(value, "float", 100)
                type = 1
            }
        }


        when(descriptionId){
            "flowSense",
            "flowMax",
            "flowMin"
            -> {
                formatValue = formatRound(value, "float", 1000)
                type = 1
            }
        }

        when(descriptionId){
            "sizeSertCli",
            "sizeSertServ",
            "sizeKeyCli"
                -> type = 1
        }


        when(descriptionId){
            "maxBatteryCap"
                -> {
            }
        }

        if(descriptionId == "reg_code"){
            type = 1
        }


        if(descriptionId ==  "mb_ctrType"){
            type = 3
            toSpinner = listOf("Не задан", "G1.6", "G2.5", "G4", "G5", "G6", "G10", "G16", "G25", "G40", "G65", "G100")
        }
        if(descriptionId ==  "mb_valveType"){
            type = 3
            toSpinner = listOf("Не установлен", "Одинарный", "Двойной", "Шаровой")
        }

        when(descriptionId){
            "mbr_gprsPlanNeo",
            "mbr_gprsPlanMqtt",
            "mbr_gprsPlanGasCloud"
                -> formatValue = formatPlan(value)
        }


        if(descriptionId ==  "mb_valvePol"){
            type = 3
            toSpinner = listOf("Прямая", "Обратная")
        }

        if(descriptionId ==  "depDate") {
            formatValue = formatDate(value)
        }

        if(descriptionId ==  "depStatus") {
            formatValue = descriptionDeppas(value)
        }


        if(descriptionId ==  "mbr_ctrType") {
            formatValue = formatFlowType(value)
        }

        val result =FormatValueModel(formatValue, type, toSpinner, tooltipText)
        return result
    }
}
