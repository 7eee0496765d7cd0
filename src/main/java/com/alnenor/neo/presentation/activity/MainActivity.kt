package com.alnenor.neo.presentation.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.alnenor.neo.R
import com.alnenor.neo.databinding.ActivityMainBinding
import com.alnenor.neo.domain.model.ArchModel
import com.alnenor.neo.domain.model.ChangesModel
import com.alnenor.neo.domain.model.EventsModel
import com.alnenor.neo.domain.model.FlowCalNeoModel
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import java.util.UUID
import javax.inject.Inject
import kotlin.concurrent.thread

class MainActivity : AppCompatActivity() {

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

    // Поиск и подключение
    @Volatile
    var STOP_SEARCH = true
    var findDevicesNeo = mutableListOf<Any>()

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
    var IMEI_MODEM: String? = null
    var SN_MODEM: String? = null
    val appVer = "Android.v1"

    // Дисплей, QR, обновление, сертификат
    var isTestDisp = false
    var disableDispTest = false
    var isQrCodeScan = false
    @Volatile
    var stopUpdate = false
    val SERT_SELECTED = "getSertServer.php"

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
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    // Журнал обмена: teLog - сообщения, teLogTx/teLogRx - отправленные и полученные пакеты, teLogErr - ошибки
    fun addLog(text: String) = runOnUiThread { binding.teLog.text = text }

    fun addLogTx(text: String) = runOnUiThread { binding.teLogTx.text = "Tx: $text" }

    fun addLogRx(text: String) = runOnUiThread { binding.teLogRx.text = "Rx: $text" }

    fun addLogErr(text: String) = runOnUiThread { binding.teLogErr.text = text }

    // Колбэки экранов выполняются в главном потоке
    private fun post(cb: (Boolean) -> Unit, isEnd: Boolean) {
        Handler(Looper.getMainLooper()).post { cb(isEnd) }
    }

    fun isCalFlow(): String = calFlow

    // Поиск и подключение
    fun reSearch() {
        STOP_SEARCH = true
    }

    fun connectDevice(device: Any) {}

    // Запросы к счетчику
    fun clearFragment() {}

    fun clearWindow(window: Int) {}

    fun sendRequestToRead(window: Int, cb: (Boolean) -> Unit) {}

    fun sendRequestToWrite(list: List<ParamModel>?, window: Int, cb: (Boolean) -> Unit) {}

    fun sendRequestToWriteSystem(list: MutableList<ParamModel>, window: Int, cb: (List<ParamModel>?) -> Unit) {}

    // Авторизация
    fun signIn(login: String, password: String, cb: (Boolean) -> Unit) {}

    fun changePassword(login: String, password: String, cb: (Boolean) -> Unit) {}

    fun signInService(id: String, cb: (Boolean) -> Unit) {}

    fun signInFactory(id: String, cb: (Boolean) -> Unit) {}

    fun signInPostavshik(id: String, cb: (Boolean) -> Unit) {}

    fun activateToken(token: String, tokenCnt: Int, cb: (Boolean) -> Unit) {}

    // Команды
    fun openClapan(cb: (Boolean) -> Unit) {}

    fun closeClapan(cb: (Boolean) -> Unit) {}

    fun syncDatetime(cb: (Boolean) -> Unit) {}

    fun resetSimplErrors(cb: (Boolean) -> Unit) {}

    fun restartDevice(cb: (Boolean) -> Unit) {}

    fun testLcd(cb: (Boolean) -> Unit) {}

    fun testOffLcd(cb: (Boolean) -> Unit) {}

    fun sendGprs(cb: (Boolean) -> Unit) {}

    fun getBalance(cb: (Boolean) -> Unit) {}

    fun resetSystErrors(cb: (String?) -> Unit) {}

    fun resetArchives(cb: (String?) -> Unit) {}

    fun resetFactory(cb: (String?) -> Unit) {}

    fun resetStats(cb: (String?) -> Unit) {}

    fun activateLicense(cb: (String?) -> Unit) {}

    fun updateServerInformation(cb: (String?) -> Unit) {}

    fun resetParolyaPopitki(cb: (String?) -> Unit) {}

    // Калибровка
    fun calibMinus30(cb: (Boolean) -> Unit) {}

    fun calib60(cb: (Boolean) -> Unit) {}

    fun measTemp(cb: (Boolean) -> Unit) {}

    fun resetTempCal(cb: (Boolean) -> Unit) {}

    fun resetMainBatCal(cb: (Boolean) -> Unit) {}

    fun resetReserveBatCal(cb: (Boolean) -> Unit) {}

    fun calibMain3_3(cb: (Boolean) -> Unit) {}

    fun calibMain3_6(cb: (Boolean) -> Unit) {}

    fun calibReserve3_3(cb: (Boolean) -> Unit) {}

    fun calibReserve3_6(cb: (Boolean) -> Unit) {}

    fun addNewCallKoeff(list: MutableList<FlowCalNeoModel>, cb: (Boolean) -> Unit) {}

    // Поверка
    fun startPoverka(time: String, volume: String, cb: (Boolean) -> Unit) {}

    fun stopPoverka(time: String, volume: String, cb: (Boolean) -> Unit) {}

    fun ostanovPoverka(time: String, volume: String, cb: (Boolean) -> Unit) {}

    fun changePoverka(regim: String, cb: (Boolean) -> Unit) {}

    fun changeKoeff(koeff: String, cb: (Boolean) -> Unit) {}

    // Батарея
    fun activateBatteryEtap1(cb: (Boolean) -> Unit) {}

    fun activateBatteryEtap2(batStart: Float, cb: (Boolean) -> Unit) {}

    // Архивы
    fun clearArchiveWindow() {}

    fun readArchve(progress: (Int) -> Unit, cb: (Boolean) -> Unit) {}

    fun updateArchiveSort(
        hour: MutableList<ArchModel>, day: MutableList<ArchModel>, month: MutableList<ArchModel>,
        events: MutableList<EventsModel>, changes: MutableList<ChangesModel>, changesOrig: MutableList<ChangesModel>
    ) {}

    // Обновление ПО и сертификаты
    fun getFirmware(isBoot: Boolean) {}

    fun getBootloader(isBoot: Boolean) {}

    fun startUpdate(fw: ByteArray, progress: (Int) -> Unit, cb: (Boolean) -> Unit) {}

    fun startSertLoadToModem(sert: ByteArray, type: Int, progress: (Int) -> Unit, cb: (Boolean) -> Unit) {}

    // Выполнение в фоновом потоке (в стиле AsyncTask)
    class doAsync(val handler: () -> Unit) {
        fun execute() {
            thread { handler() }
        }
    }
}
