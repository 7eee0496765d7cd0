/*
 * Shows a modem's link settings and lets the user pick an MQTT certificate from a server and push
 * it to the modem. onViewCreated does all the wiring. It loads TLS material into
 * CommunicationClass, fetches the certificate list off the main thread, builds the adapter's rows
 * from MainActivityVM.paramModelLinkSettingsList, and starts one polling thread. That thread and
 * the UI callbacks coordinate through shared flags: isRead, enableRead, isClickButton,
 * isNeedUpdate and isReadyToSend. These decide when to re-read the settings window, when to send
 * the loaded certificate and when to stay idle. Writes go through a confirmation dialog that
 * checks for empty fields, for real changes and for a server token obtained on the setIp click.
 */
package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.R
import com.alnenor.neo.databinding.FrLinkSettingsBinding
import com.alnenor.neo.domain.certificatemodel.SertMqttModel
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParamLink.RwParamLinkAdapter
import com.alnenor.neo.presentation.viewmodel.FrLinkSettingsVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

class FrLinkSettings : Fragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared only in onDestroy,
     * and background callbacks check it for null before touching views.
     */
    private var _binding: FrLinkSettingsBinding? = null
    /**
     * Throws NullPointerException when read outside that window, which is why onUpdateProgress and
     * onWriteChangeUpdate wrap their view access in try/catch.
     */
    private val binding get() = _binding!!
    /**
     * Set by the loadSert handler once certificate bytes are in sert; the polling loop resets it
     * and starts the upload on its next 250 ms tick.
     */
    var isClickButton = false
    /**
     * Raised after an upload starts, so that the next read tick re-reads LINK_SETTINGS_WINDOW once
     * instead of sending the cycle request.
     */
    var isNeedUpdate = false
    /**
     * Write permission checked by the dialog's positive button; the setIp click resets it and sets
     * it for token type 2 or 3, or after the server returns a token.
     */
    var isServerToken = false
    /**
     * Lazy because requireActivity() only works once the fragment is attached; onAttach is its
     * first user.
     */
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModel: FrLinkSettingsVM
    private lateinit var viewModelCommon: MainActivityVM
    /**
     * Only the adapter's initial list; the observer later assigns fresh lists to the adapter
     * directly, so this field is not updated.
     */
    private var paramModelList: MutableList<ParamModel> = mutableListOf()
    lateinit var mainActivity: MainActivity
    /**
     * Holds the TLS root, client certificate and key store set in onViewCreated, and performs the
     * certificate-list and certificate-download calls.
     */
    var Utils = CommunicationClass()
    private lateinit var rvAdapter: RwParamLinkAdapter
    /**
     * Spinner position used to index arrayAllSertModel; -1 means nothing is selected, and loadSert
     * then does nothing.
     */
    var curSertNamePosition = -1
    /**
     * Names shown in the certificate spinner; each fetch replaces the whole list.
     */
    var arrayAll = emptyList<String>().toMutableList()
    /**
     * Certificate models read by loadSert at the spinner position, so the code relies on them
     * being in the same order as arrayAll.
     */
    var arrayAllSertModel = emptyList<SertMqttModel>().toMutableList()
    /**
     * Loop condition of the polling thread; it is cleared in onDestroy and is volatile so that
     * thread sees the change.
     */
    @Volatile
    var isRead = true
    /**
     * Last readiness reported by the cycle read through onCiclReady; pull-to-refresh reloads the
     * certificate list only while it is true.
     */
    var isReadyToSend = true

    /**
     * Operator presets, each with a display name, APN, login and password; TYPE_OTHER has empty
     * values and stands for any manual entry.
     */
    companion object {
        const val TYPE_BEELINE = "Билайн"
        const val APN_BEELINE = "internet.beeline.ru"
        const val LOGIN_BEELINE = "beeline"
        const val PASSWORD_BEELINE = "beeline"

        const val TYPE_MEGAFON = "Мегафон"
        const val APN_MEGAFON = "internet"
        const val LOGIN_MEGAFON = "gdata"
        const val PASSWORD_MEGAFON = "gdata"

        const val TYPE_MTS = "МТС"
        const val APN_MTS = "internet.mts.ru"
        const val LOGIN_MTS = "mts"
        const val PASSWORD_MTS = "mts"

        const val TYPE_OTHER = "Другой"
        const val APN_OTHER = ""
        const val LOGIN_OTHER = ""
        const val PASSWORD_OTHER = ""
    }

    /**
     * Reverse lookup from APN to preset name; the other three maps go from preset name to APN,
     * login and password, and all four are handed to the adapter.
     */
    private lateinit var mapToAPN: MutableMap<String, String>
    private lateinit var mapAPN: MutableMap<String, String>
    private lateinit var mapLogin: MutableMap<String, String>
    private lateinit var mapPassword: MutableMap<String, String>
    private var settingThread: Thread? = null

    /**
     * Cleared while a write or certificate upload is running (through onWriteChangeUpdate and
     * onWriteChange); the polling loop skips reads while it is false.
     */
    @Volatile
    var enableRead = true
    /**
     * Downloaded certificate bytes handed to startSertLoadToModem; reset to empty when the
     * download fails.
     */
    var sert = byteArrayOf()
    /**
     * Certificate type parsed from the selected model and sent along with sert.
     */
    var type = -1
    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactoryCommon is ready by the time
        // onViewCreated asks for view models.
        component.inject(this)

        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FrLinkSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fragment-scoped view model, used for the certificate cache and the token request.
        viewModel = ViewModelProvider(this, viewModelFactoryCommon).get(FrLinkSettingsVM::class.java)
        // Activity-scoped view model shared with MainActivity, which fills
        // paramModelLinkSettingsList after a read.
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon).get(MainActivityVM::class.java)
        // Clearing the shared list first keeps rows from an earlier visit off screen; an empty
        // list leaves the progress bar alone and gives the adapter no rows.
        viewModelCommon.paramModelLinkSettingsList.value = listOf()

        mapToAPN = mutableMapOf(
            APN_BEELINE to TYPE_BEELINE,
            APN_MEGAFON to TYPE_MEGAFON,
            APN_MTS to TYPE_MTS,
            APN_OTHER to TYPE_OTHER,
        )

        mapAPN = mutableMapOf(
            TYPE_BEELINE to APN_BEELINE,
            TYPE_MEGAFON to APN_MEGAFON,
            TYPE_MTS to APN_MTS,
            TYPE_OTHER to APN_OTHER,
        )
        mapLogin = mutableMapOf(
            TYPE_BEELINE to LOGIN_BEELINE,
            TYPE_MEGAFON to LOGIN_MEGAFON,
            TYPE_MTS to LOGIN_MTS,
            TYPE_OTHER to LOGIN_OTHER,
        )

        mapPassword = mutableMapOf(
            TYPE_BEELINE to PASSWORD_BEELINE,
            TYPE_MEGAFON to PASSWORD_MEGAFON,
            TYPE_MTS to PASSWORD_MTS,
            TYPE_OTHER to PASSWORD_OTHER,
        )

        mainActivity = activity as MainActivity
        mainActivity.clearFragment()

        // Сертификаты защищенного соединения с сервером сертификатов MQTT (res/raw)
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // These three objects feed connectHttpsGetSert in the loadSert handler, whose !! on them
        // depends on these lines having run.
        Utils.rootCA = resources.openRawResource(R.raw.sert_root_ca).use { certificateFactory.generateCertificate(it) }
        Utils.rootClient = resources.openRawResource(R.raw.sert_client).use { certificateFactory.generateCertificate(it) }
        Utils.keyStore = KeyStore.getInstance("PKCS12").apply { resources.openRawResource(R.raw.sert_client_key).use { load(it, CharArray(0)) } }

        // Private preferences holding the token, its type, its count and the user id read by the
        // setIp click.
        val prefLogin = requireActivity().getSharedPreferences(
            mainActivity.APP_PREFERENCES,
            AppCompatActivity.MODE_PRIVATE
        )


        rvAdapter = RwParamLinkAdapter(requireContext(), childFragmentManager)
        rvAdapter.setHasStableIds(true)
        rvAdapter.paramModelList = paramModelList

        binding.recyclerView.adapter = rvAdapter

        //Setup list mode
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Keeps up to 100 row views out of recycling.
        binding.recyclerView.setItemViewCacheSize(100)


        rvAdapter.mapToAPN = mapToAPN
        rvAdapter.mapAPN = mapAPN

        rvAdapter.mapLogin = mapLogin
        rvAdapter.mapPassword = mapPassword

        rvAdapter.enableToWrite = mainActivity.enableToWrite
        rvAdapter.enableToWritePotreb = mainActivity.enableToWriteArchive
        // setIp shows when either enableToWrite or enableToWriteArchive is true; for example,
        // archive-only rights still show it.
        binding.setIp.setVisibility(
            (if (!mainActivity.enableToWrite) {
                if (!mainActivity.enableToWriteArchive) View.GONE else View.VISIBLE
            } else View.VISIBLE).toInt()
        )
        // The certificate button, the archive switch and the main part all share this rule:
        // visible if any of enableToWrite, enableToService or enableToFactory is true, otherwise
        // GONE.
        binding.loadSert.setVisibility(
            (if (!mainActivity.enableToWrite) {
                if (!mainActivity.enableToService) {
                    if (!mainActivity.enableToFactory) View.GONE else View.VISIBLE
                } else View.VISIBLE
            } else View.VISIBLE).toInt()
        )

        binding.switchArchive.setVisibility(
            (if (!mainActivity.enableToWrite) {
                if (!mainActivity.enableToService) {
                    if (!mainActivity.enableToFactory) View.GONE else View.VISIBLE
                } else View.VISIBLE
            } else View.VISIBLE).toInt()
        )

        binding.linearPartMain.setVisibility(
            (if (!mainActivity.enableToWrite) {
                if (!mainActivity.enableToService) {
                    if (!mainActivity.enableToFactory) View.GONE else View.VISIBLE
                } else View.VISIBLE
            } else View.VISIBLE).toInt()
        )
        // The certificate section starts hidden with the switch off; the switch listener below is
        // the only thing that shows it.
        binding.linearPartSert.setVisibility(View.GONE)
        binding.switchArchive.isChecked = false

        // Loads the certificate list in the background and fills the spinner on the main thread
        thread {
            try {
                val list = Utils.getSertList()
                // Written from the worker thread while the spinner names are built later on the
                // main thread; on any exception neither list changes.
                arrayAllSertModel = list.mqtt as MutableList<SertMqttModel>

                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    run {
                        if (_binding == null) return@post // экран закрыт до ответа сервера
                        // Creating the ArrayAdapter here replaces the spinner contents and
                        // triggers the selection listener, which updates curSertNamePosition.
                        arrayAll = Utils.getListSpisokNameMqttSert(list).toMutableList()
                        val adapterAll =
                            ArrayAdapter(requireContext(), R.layout.spinner_list, arrayAll)
                        binding.spinnerSert.setAdapter(adapterAll)
                    }
                }
            } catch (e: Exception) {
            }
        }

        binding.spinnerSert.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
                curSertNamePosition = -1
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {

                // Position indexes both arrayAll and arrayAllSertModel.
                curSertNamePosition = position

            }
        }

        binding.loadSert.setOnClickListener {
            // Requires a selection and a non-empty name list before indexing the model list.
            if (curSertNamePosition != -1 && arrayAll.size > 0) {
                val iden = arrayAllSertModel[curSertNamePosition].iden
                val sertType = arrayAllSertModel[curSertNamePosition].type
                // The model's type string is parsed as an Int; a null or non-numeric type throws
                // here on the main thread.
                type = sertType!!.toInt()

                thread {
                    // Cache key built from type and iden; for example, type 2 with iden 17 gives
                    // "sert_mqttsert2-17".
                    val key = "sert_mqttsert$type-"+iden
                    lifecycleScope.launch {
                        try
                        {
                            var loaded: ByteArray? = null
                            // The cache is read only when it reports isCached; a miss or an
                            // unusable cache falls through to the download.
                            if (viewModel.cache.isCached)
                            {
                                loaded = viewModel.cache.readBinaryFile(key)
                            }
                            if (loaded == null) {
                                // Downloads over mutual TLS from the URL that Utils.connect builds
                                // from SERT_SELECTED and iden, then stores the bytes under the
                                // same key.
                                loaded = Utils.connectHttpsGetSert(
                                    Utils.connect(
                                        mainActivity.SERT_SELECTED,
                                        iden
                                    ),
                                    Utils.rootCA!!,
                                    Utils.rootClient!!,
                                    Utils.keyStore!!,
                                )

                                viewModel.cache.addBinaryFile(key, loaded)
                            }
                            sert = loaded ?: byteArrayOf()
                            // The polling thread sends the loaded certificate to the modem
                            mainActivity.stopUpdate = false
                            // The polling loop sees this within one 250 ms tick and starts sending
                            // sert.
                            isClickButton = true
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                context?.toast("Обновление сертификата\nуспешно загружено")
                            }
                        } catch (e: java.lang.Exception)
                        {
                            // isClickButton stays false on failure, so nothing is sent to the
                            // modem.
                            sert = byteArrayOf()
                        }
                    }
                }
            }


        }

        // Toggles only the visibility of the certificate section.
        binding.switchArchive.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.linearPartSert.setVisibility(View.VISIBLE)
            } else {
                binding.linearPartSert.setVisibility(View.GONE)
            }
        }

            // Rebuilds all rows each time MainActivity publishes the settings list: a synthetic
            // operator spinner row first, then copies of the received params.
            viewModelCommon.paramModelLinkSettingsList.observe(this.viewLifecycleOwner, {
                val spinnerList = mutableListOf<String>()
                val paramModelListNew = mutableListOf<ParamModel>()

                if (!it.isNullOrEmpty()) {
                    binding.progressBar.setVisibility(View.GONE)
                    // mutableMapOf keeps insertion order, so the spinner entries and their indices
                    // are fixed at 0 to 3 in companion order, with TYPE_OTHER last at 3.
                    for (mapAPNItem in mapAPN) {
                        spinnerList.add(mapAPNItem.key)
                    }
                    // A non-empty list needs at least three entries: APN, login and password at
                    // indices 0 to 2. Each later match overrides the earlier result. Values equal
                    // to the third preset's APN, login and password give index 2, and values
                    // matching no preset give TYPE_OTHER at index 3.
                    var indexOfSpinner = if (it[0].data == "internet" && it[1].data == "gdata" && it[2].data == "gdata") {
                        TYPE_MEGAFON
                    } else TYPE_OTHER

                    indexOfSpinner = if (it[0].data == "internet.beeline.ru" && it[1].data == "beeline" && it[2].data == "beeline") {
                        TYPE_BEELINE
                    } else indexOfSpinner
                    indexOfSpinner = if (it[0].data == "internet.mts.ru" && it[1].data == "mts" && it[2].data == "mts") {
                        TYPE_MTS
                    } else indexOfSpinner


                    // The chosen index goes in twice as a string, for example "3" for a manual
                    // entry, along with the spinner entries and the "mobile operator" title.
                    val paramModelSpinner = ParamModel(
                        "",
                        "",
                        0,
                        "",
                        "",
                        spinnerList.indexOf(indexOfSpinner).toString(),
                        spinnerList.indexOf(indexOfSpinner).toString(),
                        null,
                        null,
                        0,
                        3,
                        "Мобильный оператор",
                        spinnerList,
                        null,
                        "",
                        0
                    )
                    paramModelListNew.add(paramModelSpinner)
                    // Экран правит копии: повторное чтение окна не сбрасывает введенное
                    paramModelListNew.addAll(it.map { param -> param.clone() })
                }
                // A null or empty list clears the adapter's rows.
                rvAdapter.paramModelList = paramModelListNew
            })
        // First read of the settings window; onWriteChangeUpdate hides the list and shows progress
        // until the read ends.
        thread {
            mainActivity.sendRequestToRead(
                mainActivity.LINK_SETTINGS_WINDOW
            ) { onWriteChangeUpdate(it) }
        }
        // Built once and shown on every setIp click; the positive button runs its checks at click
        // time against the adapter's edited list.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить запись настроек?")
            .setPositiveButton("Да", DialogInterface.OnClickListener { _, _ ->
                val tempList = mutableListOf<ParamModel>()
                var j = 0
                var isWrite = true
                var isChange = false
                // Collects every edited row, the spinner row included, since the whole list is
                // written rather than only the changed rows.
                for (item in rvAdapter.paramListAfterEdited) {
                    j += 1
                    tempList.add(item)
                    // Empty data blocks the write unless the row's register is one of the listed
                    // ones, which may stay empty.
                    if (item.data == "" &&  item.register != 64 && item.register != 26 && item.register != 19 && item.register != 1  && item.register != 2 && item.register != 3  && item.register != 65  && item.register != 66 && item.register != 67 && item.register != 71)
                    {
                        isWrite = false
                    }
                    // A single row whose data differs from prevData is enough to allow the write.
                    if (item.data != item.prevData)
                    {
                        isChange = true
                    }
                }

                // Checks run in order: a missing value first, then no change, then no token, each
                // with its own toast.
                if (!isWrite)
                {
                    Toast.makeText(activity, "Заполните все данные", Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }
                if (!isChange)
                {
                    Toast.makeText(activity, "Нет измененных настроек для записи", Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }
                if (!isServerToken)
                {
                    Toast.makeText(activity, "Нет разрешения для изменений", Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }

                // onWriteChange disables setIp and the archive switch and pauses polling reads
                // until the write reports its end.
                mainActivity.sendRequestToWrite(
                    tempList,
                    mainActivity.LINK_SETTINGS_WINDOW
                ) { onWriteChange(it) }

            })
            .setNegativeButton("Нет", null)

        // Requests a write token from the server unless the stored token already allows changes, then asks for confirmation
        binding.setIp.setOnClickListener {
            binding.recyclerView.clearFocus()
            // Token count, token, user id and token type come from preferences; missing entries
            // fall back to 0 or an empty string.
            val tokenCnt = prefLogin.getInt(mainActivity.TOKEN_CNT, 0)
            var cur_token = prefLogin.getString(mainActivity.TOKEN_NAME, "").toString()
            var cur_id_user = prefLogin.getString(mainActivity.ID_NAME, "").toString()
            val cur_token_type = prefLogin.getInt(mainActivity.TOKEN_TYPE, 0)
            val editor = prefLogin.edit()
            isServerToken = false

            // Token types 2 and 3 allow changes at once; any other type asks the server for a new
            // token.
            when (cur_token_type) {
                2 -> {
                    isServerToken = true
                }
                3 -> {
                    isServerToken = true
                }
                else -> {
                    thread {
                        lifecycleScope.launch {
                            try {
                                // The server call gets the stored user id, modem IMEI and serial
                                // number, -1, the token count and the current token, and its
                                // result replaces cur_token.
                                cur_token = viewModel.writeDataToServer(
                                    cur_id_user,
                                    mainActivity.IMEI_MODEM!!,
                                    (-1).toLong(),
                                    mainActivity.SN_MODEM!!,
                                    tokenCnt,
                                    cur_token
                                )
                                val handler = Handler(Looper.getMainLooper())
                                handler.post {
                                    // On success the stored type becomes 2, so later clicks skip
                                    // the server, and the count goes up by one; for example, a
                                    // count of 4 is saved as 5.
                                    if (cur_token != null && cur_id_user != null) {

                                        editor.putInt(mainActivity.TOKEN_TYPE, 2)
                                        editor.putInt(mainActivity.TOKEN_CNT, (tokenCnt + 1))
                                        editor.putString(mainActivity.TOKEN_FRAGMENT_NAME, "sert")
                                        editor.putString(mainActivity.TOKEN_NAME, cur_token)
                                        editor.apply()

                                        isServerToken = true
                                    }
                                }
                            }
                            catch (e: java.lang.Exception)
                            {
                                // Any failure leaves writing denied and shows a toast with the
                                // current time.
                                cur_token = ""
                                isServerToken = false
                                val handler = Handler(Looper.getMainLooper())
                                handler.post {

                                    val strLog = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
                                        .format(Date())
                                    context?.toast(
                                        "Соединение с сервером\nпри получении токена $strLog отсутствует!\nПовторите попытку позже"
                                    )
                                }
                            }
                        }
                    }
                }
            }

            hideKeyboardFrom(requireActivity(), binding.recyclerView)

            // The dialog opens without waiting for the token request, so if the user confirms
            // before the reply arrives, the token check still sees isServerToken as false.
            dialog.show()



        }

        // Waits while another fragment is still polling, then polls the modem until the fragment is destroyed
        val runnableLinkSetting = Runnable {
            try {
                // Waits while another screen holds isFragmentRead, checking up to six times at 500
                // ms each, about 3 s in total. After that this screen claims polling whether or
                // not the flag was released.
                var cnt = 0
                do {
                    if (!mainActivity.isFragmentRead) {
                        break
                    }
                    cnt++;
                    Thread.sleep(500)
                } while (cnt <= 5)
                var step = 0
                mainActivity.isFragmentRead = true

                // Each pass sleeps 250 ms and counts a step; the upload check runs on every pass,
                // and reads run once every responseSleep steps.
                while (isRead)
                {
                    if (isClickButton)
                    {
                        isClickButton = false
                        // Reads stop before the upload starts; the onWriteChangeUpdate callback
                        // turns them back on when the upload reports its end.
                        enableRead = false
                        isReadyToSend = true
                        mainActivity.startSertLoadToModem(
                            sert,
                            type,
                            { onUpdateProgress(it) },
                            { onWriteChangeUpdate(it) }
                            )
                        isNeedUpdate = true
                    }
                    // For example, a responseSleep of 4 gives a read about once a second; step is
                    // reset even when reads are paused.
                    if (step >= mainActivity.responseSleep ) {
                        if (enableRead)
                        {
                            if(isNeedUpdate)
                            {
                                // One full window read after an upload, so the list shows the
                                // modem's new state.
                                mainActivity.sendRequestToRead(mainActivity.LINK_SETTINGS_WINDOW) { onWriteChangeUpdate(it) }
                            isNeedUpdate = false
                            }
                            else {
                                // Window -1 is the cycle request; its result only updates
                                // isReadyToSend through onCiclReady.
                                mainActivity.sendRequestToRead(
                                    -1
                                ) { onCiclReady(it) }
                            }
                        }
                        step = 0

                    }

                    Thread.sleep(250)
                    step++
                }
            } catch (e: InterruptedException) {
                println("Thread has been interrupted")
            }


        }

        settingThread = Thread(runnableLinkSetting).apply { start() }

        // Reloads the certificate list only while the last cycle read reported ready; the worker
        // does the same as the initial load.
        binding.root.setOnRefreshListener {
            if (isReadyToSend) {

                thread {
                    try
                    {
                        val list = Utils.getSertList()
                        arrayAllSertModel = list.mqtt as MutableList<SertMqttModel>

                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            run {
                                if (_binding == null) return@post // экран закрыт до ответа сервера
                                arrayAll =
                                    Utils.getListSpisokNameMqttSert(list)
                                        .toMutableList()
                                val adapterAll =
                                    ArrayAdapter(
                                        requireContext(),
                                        R.layout.spinner_list,
                                        arrayAll
                                    )
                                binding.spinnerSert.setAdapter(adapterAll)
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            }
            // The refresh indicator is stopped at once, without waiting for the worker.
            binding.swipeRefreshLayout.isRefreshing = false


        }

    }

    /**
     * Progress callback of the certificate upload; once the binding is gone, the exception is
     * caught and printed instead of crashing.
     */
    fun onUpdateProgress(progress: Int) {
        try {
            binding.progressBar.setProgress(progress)
        } catch (e: Exception) {

            println("error")
        }
    }

    /**
     * False hides the list, shows the progress bar, disables both buttons and pauses polling
     * reads; true reverses all of it.
     */
    fun onWriteChangeUpdate(isEnd: Boolean) {
        try {
            binding.setIp.setEnabled(isEnd)
            binding.loadSert.setEnabled(isEnd)
            binding.recyclerView.setVisibility(if (isEnd) View.VISIBLE else View.GONE)
            binding.progressBar.setVisibility(if (isEnd) View.GONE else View.VISIBLE)

            enableRead = isEnd
        } catch (e: Exception) {

            println("error")
            // enableRead is still updated when the views are gone, so the polling loop cannot stay
            // paused.
            enableRead = isEnd
        }
    }

    /**
     * Cycle-read callback; the value decides whether pull-to-refresh fetches the certificate list.
     */
    fun onCiclReady(isReady: Boolean)
    {
        isReadyToSend = isReady
    }

    /**
     * Write callback; unlike onWriteChangeUpdate it has no catch, so the binding must still exist
     * when it runs.
     */
    fun onWriteChange(isEnd: Boolean) {
        binding.setIp.setEnabled(isEnd)
        binding.switchArchive.setEnabled(isEnd)
        enableRead = isEnd
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        // Clearing isFragmentRead lets the next screen's wait loop claim polling at once, and
        // clearing isRead stops this loop if it was not interrupted.
        super.onDestroy()

        _binding = null
        mainActivity.isFragmentRead = false
        isRead = false
    }

    private fun setPortraitOrientation(){
        // Called from onAttach, so the activity is locked to portrait while this screen is
        // attached.
        this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private fun hideKeyboardFrom(context: Context, view: View?) {
        // Hides the soft keyboard for the window that holds the given view; a null view passes a
        // null token.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Callers use context?.toast, so no toast is shown once the fragment is detached.
     */
    fun Context.toast(message: CharSequence) =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

}
