package com.alnenor.neo.presentation.activity

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.alnenor.neo.R
import com.alnenor.neo.databinding.ActivityMainBinding
import com.alnenor.neo.domain.ble.BleClass
import com.alnenor.neo.domain.ble.BleDeviceModel
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.frameparams.ActivateParamsClass
import com.alnenor.neo.domain.frameparams.ArchiveParamsClass
import com.alnenor.neo.domain.frameparams.AuthParamsClass
import com.alnenor.neo.domain.frameparams.CalibrateParamsClass
import com.alnenor.neo.domain.frameparams.ConnectSettingsParamsClass
import com.alnenor.neo.domain.frameparams.CurrentSettingsParamsClass
import com.alnenor.neo.domain.frameparams.DisableDispTestParamsClass
import com.alnenor.neo.domain.frameparams.DisablePoverkaParamsClass
import com.alnenor.neo.domain.frameparams.GeneralInfoParamsClass
import com.alnenor.neo.domain.frameparams.MainNavParamsClass
import com.alnenor.neo.domain.frameparams.MainSettingsParamsClass
import com.alnenor.neo.domain.frameparams.PoverkaParamsClass
import com.alnenor.neo.domain.frameparams.ServerSyncParamsClass
import com.alnenor.neo.domain.frameparams.SoftwareParamsClass
import com.alnenor.neo.domain.frameparams.StatsParamsClass
import com.alnenor.neo.domain.frameparams.SystemSettingsParamsClass
import com.alnenor.neo.domain.modbus.ModbusJavaClass
import com.alnenor.neo.domain.model.ArchModel
import com.alnenor.neo.domain.model.ArchiveEventModel
import com.alnenor.neo.domain.model.ChangesModel
import com.alnenor.neo.domain.model.EventsModel
import com.alnenor.neo.domain.model.FlowCalNeoModel
import com.alnenor.neo.domain.model.ModbusModel
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.fragment.ParamModelSortComparator
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.inject.Inject
import kotlin.concurrent.thread

class MainActivity : AppCompatActivity() {

    companion object {
        // Длительность поиска и ожидание ответа счетчика, мс
        const val SEARCH_PERIOD = 10000L
        const val RESPONSE_TIMEOUT = 2000L
    }

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModelCommon: MainActivityVM
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var drawerLayout: DrawerLayout

    // Настройки приложения (SharedPreferences) и их ключи
    val APP_PREFERENCES = "neo_settings"
    val ID_NAME = "app_id"
    val TOKEN_NAME = "token"
    val TOKEN_CNT = "token_cnt"
    val TOKEN_TYPE = "token_type"
    val TOKEN_VALID_NAME = "token_valid"
    val TOKEN_FRAGMENT_NAME = "token_fragment"
    val CLOUD_ID = "cloud_id"
    // Число оффлайн-использований полученного токена
    val OFFLAIN_TOKEN = 10

    // Окна (наборы параметров экранов)
    val READ_AUTH_WINDOW = 1
    val GENERAL_INFO_WINDOW = 2
    val CURRENT_PARAMS_WINDOW = 3
    val MAIN_SETTINGS_WINDOW = 4
    val SYSTEM_SETTINGS_WINDOW = 5
    val LINK_SETTINGS_WINDOW = 6
    val STATS_WINDOW = 7
    val POVERKA_WINDOW = 8
    val SERVER_WINDOW = 9
    val SOFTWARE_WINDOW = 10
    val CALIBRAETE_WINDOW_1 = 11

    // Команды счетчику, которых не называют ModbusJavaClass, EventClass и ChangeClass:
    // COILS 4023 - клапан: 1 - открыть, 0 - закрыть
    // HOLDING 8010, UInt32 - установка часов: местное время телефона в секундах от 01.01.1970
    // HOLDING 8100 - обмен токеном: команда (1 - запрос, 2 - ответ), 8101-8116 - данные по байту в регистре,
    //   8120-8132 - ответ счетчика (13 слов)
    // HOLDING 8050, float - длительность измерения поверки, с; HOLDING 8052, float - объем измерения поверки, м³
    // COILS 4018 - старт измерения поверки
    // HOLDING 8060 - калибровка канала температуры в точке (0 - -30 °C, 1 - +60 °C), 8061 - сброс калибровки точки;
    //   8062, 8063 - то же для основной батареи (0 - 3,3 В, 1 - 3,6 В); 8064, 8065 - для резервной батареи
    // COILS 4039 - внеочередное измерение температуры и напряжений
    // COILS 4047 - сброс статистики (событие ECODE_STATS_RESET); STRING 40 - ключ лицензии, выданный сервисом лицензий
    // COILS 4044 - отправить данные на сервер сейчас, 4045 - запросить баланс сим-карты (ответ сети - в строке 23)
    // 0x72 (ModbusJavaClass.ZaprosUpdate) - блок образа ПО: номер блока с 0, до UPDATE_CHUNK байт; ответ 1 - блок принят
    // 0x69 (ModbusJavaClass, ACTIVATEBATTERY) - новая батарея: MD5 номера счетчика и стартовая емкость, %; ответ 1 - принята
    val COIL_VALVE = 4023
    val HOLDING_CLOCK = 8010
    val HOLDING_TOKEN_COMMAND = 8100
    val HOLDING_TOKEN_ANSWER = 8120
    // Сброс ошибок (EventClass, ECODE_RESET_ERROR): магнит, основной отсек, максимальный и минимальный расход,
    // температура, батарейный отсек, газоанализатор, утечка, атмосферное давление; перезагрузка; тест дисплея
    val COILS_RESET_ERRORS = listOf(4011, 4012, 4013, 4014, 4022, 4030, 4038, 4049, 4051)
    val COIL_RESTART = 4020
    val COIL_TEST_DISP = 4010
    // Системные сбросы (EventClass): ошибки измерительного модуля, калибровки температуры, памяти, калибровки основной
    // и резервной батарей; архивы и журналы; заводской сброс; попытки ввода пароля поставщика
    val COILS_RESET_SYSTEM_ERRORS = listOf(4015, 4016, 4021, 4033, 4035)
    val COIL_RESET_ARCHIVES = 4004
    val COIL_RESET_FACTORY = 4003
    val COIL_RESET_PASSWORD_TRIES = 4050
    val COIL_RESET_STATS = 4047
    val STRING_LICENCE_KEY = 40
    val HOLDING_POV_TIME = 8050
    val HOLDING_POV_VOLUME = 8052
    val COIL_POV_START = 4018
    val HOLDING_CALIB_TEMP = 8060
    val HOLDING_CALIB_MAINBAT = 8062
    val HOLDING_CALIB_RESBAT = 8064
    val COIL_MEAS = 4039
    val UPDATE_CHUNK = 128
    val UPDATE_ACCEPTED = "1"
    val COIL_SEND_GPRS = 4044
    val COIL_GET_BALANCE = 4045
    // Активация батареи (EventClass, ECODE_RESET_ERROR) - начало депассивации новой батареи
    val COIL_ACTIVATE_BATTERY = 4026

    // Поиск и подключение
    @Volatile
    var STOP_SEARCH = true
    var findDevicesNeo = mutableListOf<BluetoothDevice>()
    private val devicesNeo = mutableListOf<BleDeviceModel>()
    private lateinit var ble: BleClass

    // Обмен со счетчиком: один запрос за раз по одной связи
    private val modbus = ModbusJavaClass()
    private val Utils = CommunicationClass()
    private val requests = Executors.newSingleThreadExecutor { Thread(it, "neo-requests").apply { isDaemon = true } }
    private val queuedReads = HashMap<Int, MutableList<(Boolean) -> Unit>>()
    @Volatile
    private var currentWindow = -1

    // Опрос счетчика: период в тиках по 250 мс и флаг занятости экрана
    var responseSleep = 4
    @Volatile
    var isFragmentRead = false
    var serviceSelectedWindow = 1

    // Уровень доступа
    var enableToWrite = false
    var enableToService = false
    var enableToFactory = false
    var enableToWriteArchive = false
    var isAutoServiceAuth = false
    var isAutoFactoryAuth = false
    var isTokenServiceActivate = false
    var isTokenActivate = false
    var isTokenPostavshikServiceActivate = false
    var procIdService = ""
    var datetimeService = ""
    var deviceNumServce = ""

    // Данные счетчика
    var boardVers = ""
    var fwVers = ""
    var deviceNum = ""
    var imei = ""
    var dogovor = ""
    var calFlow = ""
    var isAtmMeas = ""
    var IMEI_MODEM: String? = null
    var SN_MODEM: String? = null
    val appVer = "Android.v1"

    // Дисплей, QR, обновление, сертификат
    var isTestDisp = false
    // Экран, закрываясь, выключает тест дисплея: запись DisableDispTestParamsClass
    var disableDispTest = false
        set(value) {
            field = value
            if (value) requests.execute {
                DisableDispTestParamsClass().createList().forEach { writeModel(it) }
                field = false
            }
        }
    var isQrCodeScan = false
    @Volatile
    var stopUpdate = false
    val SERT_SELECTED = "getSertServer.php"
    // Байт сертификата в одном пакете 0x73
    val SERT_CHUNK = 128

    // Архивы: число записей и шаг чтения
    var ARCH_HOUR_CNT = 0
    var ARCH_DAY_CNT = 0
    var ARCH_MONTH_CNT = 0
    var EVENTS_CNT = 0
    var CHANGES_CNT = 0
    var ARCH_HOUR_STEP = 10
    var ARCH_DAY_STEP = 10
    var ARCH_MONTH_STEP = 1
    var EVENTS_STEP = 64
    var CHANGES_STEP = 40
    @Volatile
    var stopReadArchive = false
    var listHourToArch = mutableListOf<ArchModel>()
    var listDayToArch = mutableListOf<ArchModel>()
    var listMonthToArch = mutableListOf<ArchModel>()
    var listEventsToArch = mutableListOf<EventsModel>()
    var listChangesToArch = mutableListOf<ChangesModel>()
    var listChangesOrigToArch = mutableListOf<ChangesModel>()
    var archiveListParams = listOf<ParamModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as FlowMeterApplication).component.fragmentComponentFactory().create().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModelCommon = ViewModelProvider(this, viewModelFactoryCommon)[MainActivityVM::class.java]

        setSupportActionBar(binding.toolBar)
        drawerLayout = binding.drawerLayout
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHostFragment.navController
        appBarConfiguration = AppBarConfiguration(binding.navView.menu, drawerLayout)
        setupActionBarWithNavController(navController, appBarConfiguration)
        binding.navView.setupWithNavController(navController)

        // Идентификатор приложения создается один раз
        val prefs = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE)
        if (prefs.getString(ID_NAME, "").isNullOrEmpty()) {
            prefs.edit().putString(ID_NAME, UUID.randomUUID().toString()).apply()
        }

        ble = BleClass(applicationContext)
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        if (permissions.any { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ble.stopScan()
        ble.disconnect()
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    // Журнал обмена: teLog - сообщения, teLogTx/teLogRx - отправленные и полученные пакеты, teLogErr - ошибки
    fun addLog(text: String) = runOnUiThread { binding.teLog.text = text }

    fun addLogTx(text: String) = runOnUiThread { binding.teLogTx.text = "Tx: $text" }

    fun addLogRx(text: String) = runOnUiThread { binding.teLogRx.text = "Rx: $text" }

    fun addLogErr(text: String) = runOnUiThread { binding.teLogErr.text = text }

    // Колбэки экранов выполняются в главном потоке; экран, закрытый до конца обмена, его уже не получает
    // (его requireActivity() бросает IllegalStateException, пустая привязка - NullPointerException)
    private fun <T> post(cb: (T) -> Unit, value: T) {
        Handler(Looper.getMainLooper()).post {
            try {
                cb(value)
            } catch (e: IllegalStateException) {
            } catch (e: NullPointerException) {
            }
        }
    }

    fun isCalFlow(): String = calFlow

    // Поиск и подключение
    fun reSearch() {
        findDevicesNeo.clear()
        devicesNeo.clear()
        viewModelCommon.devicesNeoList.postValue(emptyList())
        if (!ble.startScan(SEARCH_PERIOD, ::onDeviceFound) { STOP_SEARCH = true }) {
            addLogErr("Bluetooth недоступен")
            STOP_SEARCH = true
        }
    }

    private fun onDeviceFound(device: BluetoothDevice, name: String, rssi: Int) {
        if (findDevicesNeo.any { it.address == device.address }) return
        findDevicesNeo.add(device)
        devicesNeo.add(BleDeviceModel(name, device.address, Utils.getDistanceFromRssiBle(rssi)))
        viewModelCommon.devicesNeoList.postValue(devicesNeo.toList())
    }

    fun connectDevice(device: BluetoothDevice) {
        ble.stopScan()
        STOP_SEARCH = true
        addLog("Подключение к ${device.address}")
        ble.connect(device, { isReady ->
            if (isReady) requests.execute { readMainNav() } else addLogErr("Не удалось подключиться к ${device.address}")
        }, { addLogErr("Связь со счетчиком потеряна") })
    }

    // После подключения: уровень доступа, версии, номер, IMEI и идентификатор процессора счетчика
    private fun readMainNav() {
        val list = readParams(MainNavParamsClass().createList(), true)
        if (list == null) {
            addLogErr("Не удалось прочитать параметры счетчика")
            return
        }
        fun value(name: String) = list.find { it.name == name }?.data ?: ""
        isAtmMeas = value("atm_pres_main_nav")
        calFlow = value("cal_koeff_new_main_nav")
        boardVers = value("hv_main_nav")
        setAccessLevel(value("auth_user_group_main_nav").toIntOrNull() ?: 1)
        deviceNum = value("mbr_serialNum_main_nav")
        deviceNumServce = deviceNum
        datetimeService = readMeterClock()
        SN_MODEM = deviceNum
        imei = value("imei_nav")
        IMEI_MODEM = imei
        procIdService = value("proc_id_nav").replace(' ', '-')
        dogovor = value("mb_contractHour_nav")
        isTestDisp = value("mb_test_disp_nav") == "1"
        fwVers = value("mbr_fullVersion_nav")
        addLog("Счетчик № $deviceNum, уровень доступа: ${Utils.formatAccessLevel(value("auth_user_group_main_nav"))}")
        runOnUiThread {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            navController.navigate(R.id.frCurrentSettings)
        }
    }

    // Время счетчика для сервиса паролей: ГГГГММДДччммсс
    private fun readMeterClock(): String {
        val clock = CurrentSettingsParamsClass().createCurrentSettingsList(boardVers).find { "cd_datetime" in it.name } ?: return ""
        return readValues(clock)?.joinToString("") { it.orEmpty().padStart(2, '0') } ?: ""
    }

    // Уровни доступа: 1 - не авторизован, 2 - пользователь, 4 - поставщик, 8 - сервисный центр, 16 - производитель
    private fun setAccessLevel(level: Int) {
        enableToWriteArchive = level >= 2
        enableToWrite = level >= 4
        enableToService = level >= 8
        enableToFactory = level >= 16
    }

    // Запросы к счетчику
    fun clearFragment() {
        currentWindow = -1
    }

    fun clearWindow(window: Int) {
        windowData(window)?.postValue(emptyList())
    }

    // Чтение окна; window = -1 - повтор текущего окна. cb(false) - запрос в очереди, cb(true) - обмен завершен.
    // Запросы окна, пришедшие, пока его чтение ждет очереди, получают ответ этого же чтения
    fun sendRequestToRead(window: Int, cb: (Boolean) -> Unit) {
        if (window != -1) currentWindow = window
        val readWindow = currentWindow
        post(cb, false)
        if (readWindow == -1) {
            post(cb, true)
            return
        }
        synchronized(queuedReads) {
            val waiting = queuedReads[readWindow]
            if (waiting != null) {
                waiting.add(cb)
                return
            }
            queuedReads[readWindow] = mutableListOf(cb)
        }
        requests.execute {
            val waiting = synchronized(queuedReads) { queuedReads.remove(readWindow) }
            readParams(windowParams(readWindow), isReadOnly(readWindow))?.let { fillWindow(readWindow, it) }
            waiting?.forEach { post(it, true) }
        }
    }

    // Запись измененных параметров окна и его повторное чтение
    fun sendRequestToWrite(list: List<ParamModel>?, window: Int, cb: (Boolean) -> Unit) {
        currentWindow = window
        sendCommand(window, cb) { list.orEmpty().filter { it.data != it.prevData }.forEach { writeParam(it) } }
    }

    // Команда счетчику в очереди запросов и повторное чтение окна; cb(false) - в очереди, cb(true) - выполнена
    private fun sendCommand(window: Int, cb: (Boolean) -> Unit, command: () -> Unit) {
        post(cb, false)
        requests.execute {
            command()
            readParams(windowParams(window), isReadOnly(window))?.let { fillWindow(window, it) }
            post(cb, true)
        }
    }

    // Запись системных настроек: cb получает прочитанное окно, при неудачном обмене - список с элементом "---200"
    fun sendRequestToWriteSystem(list: MutableList<ParamModel>, window: Int, cb: (List<ParamModel>?) -> Unit) {
        currentWindow = window
        requests.execute {
            val isWritten = list.filter { it.data != it.prevData }.all { writeParam(it) }
            val read = if (isWritten) readParams(windowParams(window), isReadOnly(window)) else null
            post(cb, read?.sortedWith(ParamModelSortComparator())
                ?: listOf(ParamModel("---200", "", 0, "", "", "", "", sort = 0, type = 0, description = "", tooltipText = null, hidden = null)))
        }
    }

    private fun windowParams(window: Int): List<ModbusModel> = when (window) {
        READ_AUTH_WINDOW -> AuthParamsClass().createAuthParamsList()
        GENERAL_INFO_WINDOW -> GeneralInfoParamsClass().createGeneralInfoParamsList()
        CURRENT_PARAMS_WINDOW -> CurrentSettingsParamsClass().createCurrentSettingsList(boardVers)
        MAIN_SETTINGS_WINDOW -> MainSettingsParamsClass().createMainSettingsList(boardVers)
        SYSTEM_SETTINGS_WINDOW -> SystemSettingsParamsClass().createSystemSettingsList(enableToFactory, fwVers)
        LINK_SETTINGS_WINDOW -> ConnectSettingsParamsClass().createConnectSettingsList(fwVers)
        STATS_WINDOW -> StatsParamsClass().createStatsParamsList(fwVers)
        POVERKA_WINDOW -> PoverkaParamsClass().createPoverkaParamsList(isAtmMeas)
        SERVER_WINDOW -> ServerSyncParamsClass().createServerParamsList(fwVers)
        SOFTWARE_WINDOW -> SoftwareParamsClass().createSoftwareParamsList()
        CALIBRAETE_WINDOW_1 -> CalibrateParamsClass().createSystemSettingsList(enableToFactory)
        else -> emptyList()
    }

    private fun windowData(window: Int): MutableLiveData<List<ParamModel>>? = when (window) {
        READ_AUTH_WINDOW -> viewModelCommon.paramAuthList
        GENERAL_INFO_WINDOW -> viewModelCommon.paramGeneralInfoList
        CURRENT_PARAMS_WINDOW -> viewModelCommon.paramModelList
        MAIN_SETTINGS_WINDOW -> viewModelCommon.paramModelMainSettingsList
        SYSTEM_SETTINGS_WINDOW -> viewModelCommon.paramModelSystemSettingsList
        LINK_SETTINGS_WINDOW -> viewModelCommon.paramModelLinkSettingsList
        STATS_WINDOW -> viewModelCommon.paramModelStatsList
        POVERKA_WINDOW -> viewModelCommon.paramModelPoverkaList
        SERVER_WINDOW -> viewModelCommon.serverParamList
        SOFTWARE_WINDOW -> viewModelCommon.softwareParamList
        CALIBRAETE_WINDOW_1 -> viewModelCommon.paramModelCalibrateList
        else -> null
    }

    private fun isReadOnly(window: Int) =
        window != MAIN_SETTINGS_WINDOW && window != SYSTEM_SETTINGS_WINDOW && window != LINK_SETTINGS_WINDOW && window != POVERKA_WINDOW

    // Окно, где вводят значения, получает только изменившиеся: повторное чтение не стирает то, что вводится на экране
    private fun fillWindow(window: Int, list: List<ParamModel>) {
        val sorted = list.sortedWith(ParamModelSortComparator())
        val isEditable = !isReadOnly(window) || window == READ_AUTH_WINDOW
        windowData(window)?.let {
            if (!isEditable || it.value?.map { p -> p.name to p.data } != sorted.map { p -> p.name to p.data }) it.postValue(sorted)
        }
    }

    // Один обмен: запрос в журнал Tx, ответ в Rx; ошибки (нет ответа, контрольная сумма) - в журнал ошибок
    private fun exchange(request: ByteArray?): ByteArray? {
        if (request == null) return null // для такой области и типа запрос не строится
        addLogTx(ModbusJavaClass.byteToHex(request))
        val answer = ble.exchange(request, RESPONSE_TIMEOUT)
        if (answer == null) {
            addLogErr(if (ble.isConnected) "Нет ответа от счетчика" else "Нет связи со счетчиком")
            return null
        }
        addLogRx(ModbusJavaClass.byteToHex(answer))
        if (answer[0] != request[0] || answer.last() != modbus.getCRC(answer)) {
            addLogErr("Ошибка CRC: ${ModbusJavaClass.byteToHex(answer)}")
            return null
        }
        if (answer[1].toInt() and 0x80 != 0) {
            addLogErr("Счетчик отклонил запрос, код ${answer[2]}")
            return null
        }
        return answer
    }

    private fun readValues(m: ModbusModel): Array<String?>? {
        if (m.area == "STRING") {
            val answer = exchange(modbus.ZaprosString("Чтение", m.address, m.register.toByte(), "")) ?: return null
            return arrayOf(modbus.OtvetString(answer, "Чтение", m.register)[0])
        }
        val answer = exchange(modbus.ZaprosModbas(m.area, "Чтение", m.address, m.register, m.type, m.count, m.order, "")) ?: return null
        val values = modbus.OtvetModbas(answer, "Чтение", m.address, m.register, m.type, m.count, m.order, "")
        if (values[m.count] != "Нет ошибок") {
            addLogErr("${m.name}: ${values[m.count]}")
            return null
        }
        return values.copyOf(m.count)
    }

    // Значения модели -> параметры окна; лишние значения (счетчик больше числа имен) относятся к последнему имени
    private fun readParams(models: List<ModbusModel>, isReadOnly: Boolean): List<ParamModel>? {
        val result = mutableListOf<ParamModel>()
        for (m in models) {
            val values = readValues(m) ?: return null
            for (i in m.name.indices) {
                val raw = if (i == m.name.size - 1 && values.size > m.name.size) joinValues(m.name[i], values.copyOfRange(i, values.size))
                    else values.getOrNull(i) ?: ""
                val formatted = Utils.formatReadValue(raw, m.name[i], isReadOnly)
                val typeOfData = when (m.type) {
                    "String" -> -1
                    "float", "double" -> 1
                    else -> 0
                }
                result.add(ParamModel(m.name[i], m.area, m.register + i * Utils.getAddToRegister(m.type), m.type, m.order,
                    formatted.data, formatted.data, m.min.getOrNull(i), m.max.getOrNull(i), m.sort.getOrElse(i) { 0 },
                    formatted.type, m.name[i], formatted.spinnerArray, formatted.tooltipText, null, typeOfData))
            }
        }
        return result
    }

    // Дата и время счетчика читаются шестью словами: год, месяц, день, час, минута, секунда
    private fun joinValues(name: String, values: Array<String?>): String {
        val v = values.map { it ?: "" }
        return if (name == "cd_datetime" && v.size == 6)
            "${v[2].padStart(2, '0')}.${v[1].padStart(2, '0')}.${v[0]} ${v[3].padStart(2, '0')}:${v[4].padStart(2, '0')}:${v[5].padStart(2, '0')}"
        else v.joinToString(" ")
    }

    private fun writeParam(p: ParamModel): Boolean {
        val value = if (p.name == "mb_temperMeasTime") Utils.formatTempMeasTimeWrite(p.data) else p.data
        val request = if (p.area == "STRING") modbus.ZaprosString("Запись", 1, p.register.toByte(), value)
            else modbus.ZaprosModbas(p.area, "Запись", 1, p.register, p.typeModbus, 1, p.order, value)
        addLog("Запись ${p.name} = $value")
        return exchange(request) != null
    }

    private fun writeModel(m: ModbusModel, value: String = m.write!!): Boolean =
        exchange(modbus.ZaprosModbas(m.area, "Запись", 1, m.register, m.type, m.count, m.order, value)) != null

    private fun writeCoil(register: Int, isOn: Boolean): Boolean =
        exchange(modbus.ZaprosModbas("COILS", "Запись", 1, register, "bool", 1, "", if (isOn) "1" else "0")) != null

    // Авторизация: уровень входа "0".."3" (0 - выход из уровня доступа), затем уровень доступа читается из счетчика
    fun signIn(login: String, password: String, cb: (Boolean) -> Unit) {
        sendCommand(READ_AUTH_WINDOW, cb) {
            if (login == "0") {
                exchange(modbus.ZaprosModbas("LOGOUT", "Запись", 1, 0, "", 0, "DC BA", ""))
                readAccessLevel()
            } else login(login, password)
        }
    }

    private fun login(login: String, password: String) {
        val answer = exchange(modbus.ZaprosModbas("LOGIN", "Запись", 1, 0, login, 0, "", password)) ?: return
        if (modbus.OtvetModbas(answer, "LOGIN", 1, 0, "", 0, "", "")[0] != "2") addLogErr("Неверный пароль")
        readAccessLevel()
    }

    private fun readAccessLevel() {
        val level = readParams(MainNavParamsClass().createList().filter { "auth_user_group_main_nav" in it.name }, true)?.firstOrNull()?.data ?: return
        setAccessLevel(level.toIntOrNull() ?: 1)
        addLog("Уровень доступа: ${Utils.formatAccessLevel(level)}")
    }

    // Счетчик меняет пароль уровня доступа, на котором приложение авторизовано
    fun changePassword(login: String, password: String, cb: (Boolean) -> Unit) {
        sendCommand(READ_AUTH_WINDOW, cb) {
            val answer = exchange(modbus.ZaprosModbas("SMENAPAROLYA", "Запись", 1, 0, login, 0, "DC BA", password)) ?: return@sendCommand
            if (modbus.OtvetModbas(answer, "SMENAPAROLYA", 1, 0, "", 0, "", "")[0] == "2") addLog("Пароль изменен")
            else addLogErr("Пароль не изменен")
            readAccessLevel()
        }
    }

    // Сервисный центр, производитель и поставщик входят с паролем, который сервис производителя выдает для этого счетчика
    fun signInService(id: String, cb: (Boolean) -> Unit) {
        sendCommand(READ_AUTH_WINDOW, cb) {
            loginWithIssued(Utils.getPassword(id, procIdService, datetimeService, deviceNumServce), "3")
            isTokenServiceActivate = enableToService
        }
    }

    fun signInFactory(id: String, cb: (Boolean) -> Unit) {
        sendCommand(READ_AUTH_WINDOW, cb) {
            loginWithIssued(Utils.getPassword2(id, procIdService, datetimeService, deviceNumServce, imei), "3")
            isTokenServiceActivate = enableToService
        }
    }

    // Попытка одна за подключение
    fun signInPostavshik(id: String, cb: (Boolean) -> Unit) {
        isTokenPostavshikServiceActivate = true
        sendCommand(CURRENT_PARAMS_WINDOW, cb) { loginWithIssued(Utils.getPassword(id, procIdService, datetimeService, deviceNumServce), "2") }
    }

    // Токен пользователя, выданный сервисом производителя, служит паролем уровня поставщика
    fun activateToken(token: String, tokenCnt: Int, cb: (Boolean) -> Unit) {
        sendCommand(CURRENT_PARAMS_WINDOW, cb) {
            loginWithIssued(token, "2")
            isTokenActivate = enableToWrite
        }
    }

    private fun loginWithIssued(password: String, login: String) {
        if (password == "") addLogErr("Доступ не выдан сервисом производителя") else login(login, password)
    }

    // Команды
    fun openClapan(cb: (Boolean) -> Unit) {
        sendCommand(CURRENT_PARAMS_WINDOW, cb) { if (writeCoil(COIL_VALVE, true)) addLog("Команда: открыть клапан") }
    }

    fun closeClapan(cb: (Boolean) -> Unit) {
        sendCommand(CURRENT_PARAMS_WINDOW, cb) { if (writeCoil(COIL_VALVE, false)) addLog("Команда: закрыть клапан") }
    }

    fun syncDatetime(cb: (Boolean) -> Unit) {
        sendCommand(MAIN_SETTINGS_WINDOW, cb) {
            val now = System.currentTimeMillis()
            val seconds = (now + TimeZone.getDefault().getOffset(now)) / 1000
            if (writeHolding(HOLDING_CLOCK, "UInt32", seconds.toString()))
                addLog("Время счетчика установлено")
        }
    }

    fun resetSimplErrors(cb: (Boolean) -> Unit) {
        sendCommand(MAIN_SETTINGS_WINDOW, cb) { if (COILS_RESET_ERRORS.all { writeCoil(it, true) }) addLog("Ошибки сброшены") }
    }

    fun restartDevice(cb: (Boolean) -> Unit) {
        sendCommand(MAIN_SETTINGS_WINDOW, cb) { if (writeCoil(COIL_RESTART, true)) addLog("Счетчик перезагружается") }
    }

    fun testLcd(cb: (Boolean) -> Unit) {
        sendCommand(MAIN_SETTINGS_WINDOW, cb) { writeCoil(COIL_TEST_DISP, true) }
    }

    fun testOffLcd(cb: (Boolean) -> Unit) {
        sendCommand(MAIN_SETTINGS_WINDOW, cb) { writeCoil(COIL_TEST_DISP, false) }
    }

    // Обмен токеном разрешения записи (не из главного потока): данные и команда - в регистры обмена, ответ - 13 слов
    fun exchangeToken(cmd: Int, data: IntArray): IntArray? = requests.submit(Callable {
        val isWritten = data.indices.all { writeWord(HOLDING_TOKEN_COMMAND + 1 + it, data[it]) } && writeWord(HOLDING_TOKEN_COMMAND, cmd)
        val answer = if (isWritten) exchange(modbus.ZaprosModbas("HOLDING", "Чтение", 1, HOLDING_TOKEN_ANSWER, "UInt16", 13, "", "")) else null
        val values = answer?.let { modbus.OtvetModbas(it, "Чтение", 1, HOLDING_TOKEN_ANSWER, "UInt16", 13, "", "") }
        if (values?.get(13) == "Нет ошибок") IntArray(13) { values[it]!!.toInt() } else null
    }).get()

    private fun writeWord(register: Int, value: Int): Boolean = writeHolding(register, "UInt16", value.toString())

    // Запись одного значения в HOLDING; многословные - младшим словом вперед
    private fun writeHolding(register: Int, type: String, value: String): Boolean =
        exchange(modbus.ZaprosModbas("HOLDING", "Запись", 1, register, type, 1, "BA DC", value)) != null

    // Передача данных: отправка на сервер сейчас и запрос баланса сим-карты, затем окно передачи данных читается снова
    fun sendGprs(cb: (Boolean) -> Unit) {
        sendCommand(SERVER_WINDOW, cb) { if (writeCoil(COIL_SEND_GPRS, true)) addLog("Команда: отправить данные на сервер") }
    }

    fun getBalance(cb: (Boolean) -> Unit) {
        sendCommand(SERVER_WINDOW, cb) { if (writeCoil(COIL_GET_BALANCE, true)) addLog("Команда: запросить баланс") }
    }

    // Команды системных настроек: cb(сообщение) - выполнена, cb(null) - не выполнена; окно читается после команды
    private fun sendSystemCommand(cb: (String?) -> Unit, command: () -> Boolean) {
        requests.execute {
            val isDone = command()
            readParams(windowParams(SYSTEM_SETTINGS_WINDOW), false)?.let { fillWindow(SYSTEM_SETTINGS_WINDOW, it) }
            post(cb, if (isDone) "Выполнено" else null)
        }
    }

    fun resetSystErrors(cb: (String?) -> Unit) = sendSystemCommand(cb) { COILS_RESET_SYSTEM_ERRORS.all { writeCoil(it, true) } }

    fun resetArchives(cb: (String?) -> Unit) = sendSystemCommand(cb) { writeCoil(COIL_RESET_ARCHIVES, true) }

    fun resetFactory(cb: (String?) -> Unit) = sendSystemCommand(cb) { writeCoil(COIL_RESET_FACTORY, true) }

    fun resetStats(cb: (String?) -> Unit) = sendSystemCommand(cb) { writeCoil(COIL_RESET_STATS, true) }

    // Лицензия: данные счетчика (ActivateParamsClass) - сервису лицензий производителя, выданный ключ - в счетчик
    fun activateLicense(cb: (String?) -> Unit) = sendSystemCommand(cb) {
        val params = readParams(ActivateParamsClass().createActivateList(), true) ?: return@sendSystemCommand false
        val appId = getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE).getString(ID_NAME, "").orEmpty()
        val deviceType = params.find { it.name == "activate_mbr_ctrType" }?.data.orEmpty()
        val key = Utils.getKey(appId, "", imei, procIdService, deviceNum, deviceType, Utils.fromatListToMessageToServer(params))
        if (key.error != 0 || key.key.isNullOrEmpty()) {
            addLogErr("Ключ лицензии не выдан: ${key.message.orEmpty()}")
            false
        } else exchange(modbus.ZaprosString("Запись", 1, STRING_LICENCE_KEY.toByte(), key.key!!)) != null
    }

    // Данные счетчика (окно системных настроек) - на сервер производителя
    fun updateServerInformation(cb: (String?) -> Unit) = sendSystemCommand(cb) {
        val params = readParams(windowParams(SYSTEM_SETTINGS_WINDOW), true) ?: return@sendSystemCommand false
        Utils.sendDeviceStatusServer(imei, procIdService, "", Utils.fromatListToMessageToServer(params)) > 0
    }

    fun resetParolyaPopitki(cb: (String?) -> Unit) = sendSystemCommand(cb) { writeCoil(COIL_RESET_PASSWORD_TRIES, true) }

    // Калибровка: точка канала (0 - нижняя, 1 - верхняя) в регистр канала, сброс - обеих точек в следующий регистр
    private fun calibrate(channel: Int, point: Int, cb: (Boolean) -> Unit) {
        sendCommand(CALIBRAETE_WINDOW_1, cb) { writeWord(channel, point) }
    }

    private fun resetCalibration(channel: Int, cb: (Boolean) -> Unit) {
        sendCommand(CALIBRAETE_WINDOW_1, cb) { writeWord(channel + 1, 0) && writeWord(channel + 1, 1) }
    }

    fun calibMinus30(cb: (Boolean) -> Unit) = calibrate(HOLDING_CALIB_TEMP, 0, cb)

    fun calib60(cb: (Boolean) -> Unit) = calibrate(HOLDING_CALIB_TEMP, 1, cb)

    fun measTemp(cb: (Boolean) -> Unit) {
        sendCommand(CALIBRAETE_WINDOW_1, cb) { writeCoil(COIL_MEAS, true) }
    }

    fun resetTempCal(cb: (Boolean) -> Unit) = resetCalibration(HOLDING_CALIB_TEMP, cb)

    fun resetMainBatCal(cb: (Boolean) -> Unit) = resetCalibration(HOLDING_CALIB_MAINBAT, cb)

    fun resetReserveBatCal(cb: (Boolean) -> Unit) = resetCalibration(HOLDING_CALIB_RESBAT, cb)

    fun calibMain3_3(cb: (Boolean) -> Unit) = calibrate(HOLDING_CALIB_MAINBAT, 0, cb)

    fun calibMain3_6(cb: (Boolean) -> Unit) = calibrate(HOLDING_CALIB_MAINBAT, 1, cb)

    fun calibReserve3_3(cb: (Boolean) -> Unit) = calibrate(HOLDING_CALIB_RESBAT, 0, cb)

    fun calibReserve3_6(cb: (Boolean) -> Unit) = calibrate(HOLDING_CALIB_RESBAT, 1, cb)

    // Таблица калибровки расхода: точки (расход, погрешность) по порядку в HOLDING 40080..40106, затем
    // "Калибровка расхода" (40079) = 1
    fun addNewCallKoeff(list: MutableList<FlowCalNeoModel>, cb: (Boolean) -> Unit) {
        sendCommand(CALIBRAETE_WINDOW_1, cb) {
            val isWritten = list.withIndex().all { (i, point) ->
                writeHolding(40080 + i * 4, "float", point.flow.toString()) && writeHolding(40082 + i * 4, "float", point.koeff.toString())
            }
            if (isWritten && writeHolding(40079, "Int16", "1"))
                addLog("Таблица калибровки расхода записана")
        }
    }

    // Поверка: измерение по времени или по объему (второе - "0"); стоп завершает измерение, останов еще и
    // выключает режим поверки (запись DisablePoverkaParamsClass)
    fun startPoverka(time: String, volume: String, cb: (Boolean) -> Unit) {
        sendCommand(POVERKA_WINDOW, cb) {
            val isSet = writeHolding(HOLDING_POV_TIME, "float", time) && writeHolding(HOLDING_POV_VOLUME, "float", volume)
            if (isSet && writeCoil(COIL_POV_START, true)) addLog("Измерение поверки запущено")
        }
    }

    fun stopPoverka(time: String, volume: String, cb: (Boolean) -> Unit) {
        sendCommand(POVERKA_WINDOW, cb) { DisablePoverkaParamsClass().createList().filter { it.area == "COILS" }.forEach { writeModel(it) } }
    }

    fun ostanovPoverka(time: String, volume: String, cb: (Boolean) -> Unit) {
        sendCommand(POVERKA_WINDOW, cb) { DisablePoverkaParamsClass().createList().forEach { writeModel(it) } }
    }

    // Режим ("0" отключен, "1" включен, "2" тарировка) и коэффициент - в регистры PoverkaParamsClass
    fun changePoverka(regim: String, cb: (Boolean) -> Unit) {
        sendCommand(POVERKA_WINDOW, cb) { writeModel(poverkaParam("mb_pov_mode"), regim) }
    }

    fun changeKoeff(koeff: String, cb: (Boolean) -> Unit) {
        sendCommand(POVERKA_WINDOW, cb) { writeModel(poverkaParam("mb_kimpC"), koeff) }
    }

    private fun poverkaParam(name: String) = PoverkaParamsClass().createPoverkaParamsList(isAtmMeas).first { name in it.name }

    // Батарея: этап 1 - депассивация новой батареи, этап 2 - привязка батареи к счетчику со стартовой емкостью, %
    fun activateBatteryEtap1(cb: (Boolean) -> Unit) {
        sendCommand(CURRENT_PARAMS_WINDOW, cb) { if (writeCoil(COIL_ACTIVATE_BATTERY, true)) addLog("Депассивация батареи начата") }
    }

    fun activateBatteryEtap2(batStart: Float, cb: (Boolean) -> Unit) {
        sendCommand(CURRENT_PARAMS_WINDOW, cb) {
            if (exchange(modbus.ZaprosModbas("ACTIVATEBATTERY", "Запись", 1, 0, "", 0, batStart.toString(), deviceNum)) != null)
                addLog("Батарея активирована, стартовая емкость $batStart %")
        }
    }

    // Архивы
    fun clearArchiveWindow() {
        listHourToArch = mutableListOf()
        listDayToArch = mutableListOf()
        listMonthToArch = mutableListOf()
        listEventsToArch = mutableListOf()
        listChangesToArch = mutableListOf()
        listChangesOrigToArch = mutableListOf()
    }

    // Архивы и журналы читаются шагами по *_STEP записей с номера 0 (последняя запись), всего до *_CNT записей;
    // шаг без единой записи - конец архива. Прогресс 0..100 - доля запрошенных записей; stopReadArchive прерывает чтение
    fun readArchve(progress: (Int) -> Unit, cb: (Boolean) -> Unit) {
        post(cb, false)
        requests.execute {
            val total = maxOf(1, ARCH_HOUR_CNT + ARCH_DAY_CNT + ARCH_MONTH_CNT + EVENTS_CNT + CHANGES_CNT)
            var done = 0
            fun <T> read(count: Int, step: Int, readStep: (Int, Int) -> List<T>?): MutableList<T> {
                val list = mutableListOf<T>()
                var start = 0
                while (start < count && !stopReadArchive) {
                    val n = minOf(step, count - start)
                    val records = readStep(start, n) ?: break
                    list.addAll(records)
                    start += n
                    val percent = (done + start) * 100 / total
                    runOnUiThread { progress(percent) }
                    if (records.isEmpty()) break
                }
                done += count
                return list
            }
            fun archive(type: String, count: Int, step: Int) = read(count, step) { start, n ->
                readRecords("Архив", type, start, n)?.let { Utils.formatArchArray(it, type != "Часовой", it.size == n * 17) }
            }
            val hour = archive("Часовой", ARCH_HOUR_CNT, ARCH_HOUR_STEP)
            val day = archive("Суточный", ARCH_DAY_CNT, ARCH_DAY_STEP)
            val month = archive("Месячный", ARCH_MONTH_CNT, ARCH_MONTH_STEP)
            val events = read(EVENTS_CNT, EVENTS_STEP) { start, n -> readRecords("Журнал событий", "", start, n)?.let { Utils.formatEventsArray(it) } }
            val changesOrig = read(CHANGES_CNT, CHANGES_STEP) { start, n -> readRecords("Журнал изменений", "", start, n)?.let { Utils.formatChangesArray(it) } }
            if (!stopReadArchive) {
                // Номера записей - по порядку чтения (каждый шаг нумерует свои записи с нуля)
                listOf(hour, day, month).forEach { list -> list.forEachIndexed { i, it -> it.id = i } }
                events.forEachIndexed { i, it -> it.id = i }
                changesOrig.forEachIndexed { i, it -> it.id = i }
                listHourToArch = hour.sortedWith(ArchThenByIdComparator(ArchDatetimeComparator())).toMutableList()
                listDayToArch = day.sortedWith(ArchThenByIdComparator(ArchDatetimeComparator())).toMutableList()
                listMonthToArch = month.sortedWith(ArchThenByIdComparator(ArchDatetimeComparator())).toMutableList()
                listEventsToArch = events.sortedWith(EventsThenByIdComparator(EventsDatetimeComparator())).toMutableList()
                listChangesToArch = Utils.formtLongStringChanges(changesOrig.map { it.copy() })
                    .sortedWith(ChangesThenByIdComparator(ChangesDatetimeComparator())).toMutableList()
                listChangesOrigToArch = changesOrig.sortedWith(ChangesIdComparator()).toMutableList()
                // Данные счетчика для отчета PDF и транспортного файла
                archiveListParams = readParams(ArchiveParamsClass().createArchiveList(fwVers, !enableToWrite), true) ?: emptyList()
                updateArchiveSort(listHourToArch, listDayToArch, listMonthToArch, listEventsToArch, listChangesToArch, listChangesOrigToArch)
                runOnUiThread { progress(100) }
            }
            post(cb, true)
        }
    }

    // Один шаг архива или журнала: поля count записей с номера start; null - нет ответа или ошибка разбора.
    // Длина записи архива в заголовке ответа (байт 7): 106 - запись с длительностями ошибок (17 полей), иначе 14 полей
    private fun readRecords(funkciya: String, type: String, start: Int, count: Int): Array<String>? {
        val answer = exchange(modbus.ZaprosModbas("", funkciya, 1, start, "", count, "", type)) ?: return null
        val isDlit = funkciya == "Архив" && answer[7].toInt() == 106
        val fields = when (funkciya) {
            "Журнал событий" -> 5
            "Журнал изменений" -> 7
            else -> if (isDlit) 17 else 14
        }
        val values = modbus.OtvetModbas(answer, funkciya, 1, start, "", count, if (isDlit) "Длительности" else "", type)
        if (values[600] != "Нет ошибок") {
            addLogErr("$funkciya $type: ${values[600]}")
            return null
        }
        return Array(count * fields) { values[it] ?: "" }
    }

    // Вкладки экрана: 0 - часовой, 1 - суточный, 2 - месячный архивы, 3 - события, 4 - изменения, 5 - исходные изменения
    fun updateArchiveSort(
        hour: MutableList<ArchModel>, day: MutableList<ArchModel>, month: MutableList<ArchModel>,
        events: MutableList<EventsModel>, changes: MutableList<ChangesModel>, changesOrig: MutableList<ChangesModel>
    ) {
        viewModelCommon.archiveEventModelList.postValue(listOf(
            ArchiveEventModel("Часовой", archModel = hour), ArchiveEventModel("Суточный", archModel = day),
            ArchiveEventModel("Месячный", archModel = month), ArchiveEventModel("События", eventsModel = events),
            ArchiveEventModel("Изменения", changesModel = changes), ArchiveEventModel("Исходные изменения", changesModelOrig = changesOrig)
        ))
    }

    // Обновление ПО и сертификаты
    // Образ актуальной версии с сервера производителя - в CommunicationClass.arrOut (пустой, если не получен);
    // isBoot - образ загрузчика вместо прошивки
    fun getFirmware(isBoot: Boolean) {
        val version = (if (isBoot) Utils.getActualBoot() else Utils.getActualFw()).substringBefore(";")
        Utils.arrOut = (if (isBoot) Utils.getBoot(version) else Utils.getFw(version)) ?: ByteArray(0)
        addLog("Образ ПО $version: ${Utils.arrOut.size} байт")
    }

    fun getBootloader(isBoot: Boolean) = getFirmware(true)

    // Образ блоками по UPDATE_CHUNK байт, прогресс 0..100; останавливается, когда закрыт экран обновления (stopUpdate)
    fun startUpdate(fw: ByteArray, progress: (Int) -> Unit, cb: (Boolean) -> Unit) {
        sendCommand(SOFTWARE_WINDOW, cb) {
            val count = (fw.size + UPDATE_CHUNK - 1) / UPDATE_CHUNK
            for (i in 0 until count) {
                if (stopUpdate) {
                    addLog("Обновление ПО остановлено")
                    return@sendCommand
                }
                val chunk = fw.copyOfRange(i * UPDATE_CHUNK, minOf(fw.size, (i + 1) * UPDATE_CHUNK))
                val answer = exchange(modbus.ZaprosUpdate("", "Запись", 1, i, chunk))
                if (answer == null || modbus.OtvetModbas(answer, 1)[0] != UPDATE_ACCEPTED) {
                    addLogErr("Обновление ПО прервано: блок ${i + 1} из $count не принят")
                    return@sendCommand
                }
                runOnUiThread { progress((i + 1) * 100 / count) }
            }
            if (fw.isNotEmpty()) addLog("ПО записано в счетчик: ${fw.size} байт")
        }
    }

    // Сертификат MQTT в модем счетчика: пакеты 0x73 с типом сертификата и номером пакета, ход загрузки 0..100;
    // счетчик подтверждает пакет своим типом сертификата, stopUpdate прерывает загрузку
    fun startSertLoadToModem(sert: ByteArray, type: Int, progress: (Int) -> Unit, cb: (Boolean) -> Unit) {
        sendCommand(LINK_SETTINGS_WINDOW, cb) {
            val chunks = sert.toList().chunked(SERT_CHUNK)
            for ((i, chunk) in chunks.withIndex()) {
                if (stopUpdate) {
                    addLogErr("Загрузка сертификата прервана")
                    return@sendCommand
                }
                val answer = exchange(modbus.ZaprosMqtt("", type.toString(), 1, i, chunk.toByteArray())) ?: return@sendCommand
                if (modbus.OtvetModbas(answer, 1)[0] != type.toString()) {
                    addLogErr("Счетчик не принял сертификат")
                    return@sendCommand
                }
                runOnUiThread { progress((i + 1) * 100 / chunks.size) }
            }
            addLog("Сертификат загружен в модем: ${sert.size} байт")
        }
    }

    // Выполнение в фоновом потоке (в стиле AsyncTask)
    class doAsync(val handler: () -> Unit) {
        fun execute() {
            thread { handler() }
        }
    }
}
