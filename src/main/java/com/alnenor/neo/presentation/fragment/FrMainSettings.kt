/*
 * Shows the device's main settings screen: a list of parameters fed by activity-scoped LiveData,
 * plus buttons that write settings, sync the clock, reset errors, restart the device and toggle an
 * LCD test. All device traffic goes through MainActivity, which gets onWriteChange as a callback;
 * that callback disables the buttons and pauses polling while an operation runs. Before its
 * confirmation dialog opens, each write-type button recomputes the isServerToken flag, either at
 * once for stored token types 2 and 3 or through a background token exchange. A polling thread
 * started in onViewCreated claims MainActivity.isFragmentRead and runs until onDestroyView
 * interrupts it.
 */
package com.alnenor.neo.presentation.fragment

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrMainSettingsBinding
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrMainSettingsVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import kotlin.concurrent.thread

/**
 * Permissions come from MainActivity flags (enableToWrite, enableToService, enableToWriteArchive,
 * enableToFactory), which are read once per view creation, so changing them later does not update
 * the visible buttons.
 */
class FrMainSettings : Fragment() {
    private var _binding: FrMainSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroy, where _binding is cleared; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var mainActivity: MainActivity
    private lateinit var viewModel: FrMainSettingsVM
    private lateinit var viewModelCommon: MainActivityVM
    private lateinit var rvAdapter: RwParamAdapter

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon

    /**
     * Holds the polling thread so onDestroyView can interrupt it and end its sleep loop.
     */
    private var settingThread: Thread? = null

    /**
     * Lazy because the application is only reachable once the fragment is attached; it is first
     * touched in onAttach.
     */
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }

    /**
     * Starts the adapter with an empty list until the shared LiveData delivers real parameters.
     */
    private var paramModelList: List<ParamModel> = arrayListOf()
    /**
     * Volatile because the token threads write it and the dialogs' Yes handlers read it on the
     * main thread. Each write-type button sets it to false first, and only a successful token
     * check sets it back to true.
     */
    @Volatile
    var isServerToken = true
    /**
     * Volatile because onDestroy clears it on the main thread to end the polling loop running on
     * settingThread.
     */
    @Volatile
    var isRead = true
    var isReadyToSend = true
    var Utils = CommunicationClass()
    /**
     * Volatile because onWriteChange sets it while the polling thread reads it; when false, cyclic
     * reads are skipped so they do not overlap a running write.
     */
    @Volatile
    var enableRead = true

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so viewModelFactoryCommon is set before onViewCreated
        // builds the view models with it.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrMainSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen's own view model is scoped to this fragment, and MainActivityVM is scoped to
        // the activity, so its LiveData outlives this view.
        viewModel = ViewModelProvider(this, viewModelFactoryCommon)[FrMainSettingsVM::class.java]
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon)[MainActivityVM::class.java]

        mainActivity = activity as MainActivity

        val standardBottomSheetBehavior = BottomSheetBehavior.from(binding.standardBottomSheet)
        // The sheet opens expanded only when factory access is enabled; otherwise it starts hidden
        // and can be opened only through control1.
        standardBottomSheetBehavior.state = if(mainActivity.enableToFactory) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN

        binding.control1.setOnClickListener(View.OnClickListener {
            standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        })

        // Clears the activity-scoped list so a value left from an earlier visit does not reach the
        // new view before a fresh read arrives.
        viewModelCommon.paramModelMainSettingsList.value = emptyList()
        // LiveData delivers to this observer only once the view lifecycle is started, after
        // onViewCreated returns, so rvAdapter, which is assigned further down, exists by the time
        // this runs.
        viewModelCommon.paramModelMainSettingsList.observe(viewLifecycleOwner){
            // The progress bar stays visible until a non-empty list arrives; an empty list is
            // still passed on to the adapter.
            if(!it.isNullOrEmpty()){
                binding.progressBar.visibility = View.GONE
                // When the first entry is atm_pres, its data picks the label of the second entry:
                // "1" labels it as excess pressure and sets its minimum to 0.0, and any other
                // value labels it as absolute pressure and leaves minValue unchanged. This assumes
                // the list has at least two entries.
                if(it[0].name == "atm_pres") {
                    if(it[0].data == "1") {
                        it[1].description ="Условно-постоянное значение избыточного давления, кПа"
                        it[1].minValue = 0.0
                    }
                    else {
                        it[1].description ="Условно-постоянное значение абсолютного давления, кПа"
                    }
                }
            }
            rvAdapter.paramModelList = it!!
        }

        // Preferences hold the stored token, its counter, the device id and the token type that
        // the write buttons read.
        val sharedPreferences = requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, 0)

        mainActivity.clearFragment()

        // Stable ids and a view cache of 100 keep row views alive while scrolling, so rows that
        // are off-screen are not rebound.
        rvAdapter = RwParamAdapter(requireContext(), this.childFragmentManager)
        rvAdapter.setHasStableIds(true)
        rvAdapter.paramModelList = paramModelList

        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setItemViewCacheSize(100)
        // The adapter takes the write permission, which decides whether rows can be edited.
        rvAdapter.enableToWrite = mainActivity.enableToWrite


        // control1 and testLcd are shown when any of service, write or archive-write access is
        // enabled. The four write buttons below need enableToWrite alone.
        binding.control1.visibility = if (!mainActivity.enableToService && !mainActivity.enableToWrite && !mainActivity.enableToWriteArchive) View.GONE else View.VISIBLE
        binding.testLcd.visibility = if (!mainActivity.enableToService && !mainActivity.enableToWrite && !mainActivity.enableToWriteArchive) View.GONE else View.VISIBLE
        binding.setSettings.visibility = if (mainActivity.enableToWrite) View.VISIBLE else View.GONE
        binding.resetErrors.visibility = if (mainActivity.enableToWrite) View.VISIBLE else View.GONE
        binding.syncDatetime.visibility = if (mainActivity.enableToWrite) View.VISIBLE else View.GONE
        binding.restartDevice.visibility = if (mainActivity.enableToWrite) View.VISIBLE else View.GONE

        // The first read of the main settings window runs off the main thread. onWriteChange is
        // passed so the buttons stay disabled until that read reports it is done.
        thread {
            mainActivity.sendRequestToRead(mainActivity.MAIN_SETTINGS_WINDOW, ::onWriteChange)
        }

        // Only built here; it is shown by the setSettings button after the token flag has been
        // reset.
        val dialog: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить запись настроек?")
            .setPositiveButton("Да") { dialog, which ->
                val tempList = ArrayList<ParamModel>()
                var isWrite = true
                var isChange = false
                // Copies the edited rows into tempList and checks two things in one pass: whether
                // every row is filled and whether at least one differs from prevData. For example,
                // three rows with one changed value and an empty register 17 pass both checks.
                for(paramListItem in rvAdapter.paramListAfterEdited) {
                    tempList.add(paramListItem)
                    // An empty value blocks the write for every register except 12 and 17, which
                    // may stay empty.
                    if (paramListItem.data == "" && paramListItem.register != 12 && paramListItem.register != 17) {
                        isWrite = false
                    }
                    if (paramListItem.data != paramListItem.prevData)
                        isChange = true
                }
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and ends the handler: empty data, then no change, then no permission.
                if (!isWrite){
                    Toast.makeText(activity, "Заполните все данные", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                if (!isChange){
                    Toast.makeText(activity, "Нет измененных настроек для записи", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // Reads the flag at the moment Yes is pressed. For token types other than 2 and 3
                // it is true only if the background exchange has already succeeded, so writes are
                // refused until then.
                if (!isServerToken){
                    Toast.makeText(activity, "Нет разрешения для изменений", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // The callback is onWriteChange, so the buttons and polling are locked again until
                // MainActivity reports the write is over.
                mainActivity.sendRequestToWrite(tempList as List<ParamModel>?, mainActivity.MAIN_SETTINGS_WINDOW, ::onWriteChange)
            }
            .setNegativeButton("Нет", null)

        // Time sync, error reset and restart each use the same confirmation pattern: Yes checks
        // isServerToken and then hands the command to MainActivity with onWriteChange.
        val dialogSync: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить синхронизацию времени с телефоном?")
            .setPositiveButton("Да") { dialog, which ->
                if (!isServerToken){
                    Toast.makeText(activity, "Нет разрешения для изменений", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                mainActivity.syncDatetime(::onWriteChange)
            }
            .setNegativeButton("Нет", null)

        val dialogErrors: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить сброс ошибок?")
            .setPositiveButton("Да") { dialog, which ->
                if (!isServerToken){
                    Toast.makeText(activity, "Нет разрешения для изменений", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                mainActivity.resetSimplErrors(::onWriteChange)
            }
            .setNegativeButton("Нет", null)

        val dialogRestartDevice: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Перезагрузить счетчик?")
            .setPositiveButton("Да") { dialog, which ->
                if (!isServerToken){
                    Toast.makeText(activity, "Нет разрешения для изменений", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                mainActivity.restartDevice(::onWriteChange)
            }
            .setNegativeButton("Нет", null)


        // Clearing focus lets the focused row's editor end its edit before paramListAfterEdited is
        // read in the dialog.
        binding.setSettings.setOnClickListener {//просто запись настроек
            binding.recyclerView.clearFocus()

            // Missing preferences fall back to an empty token and id and to 0 for the counter and
            // type. Type 0 goes through the exchange branch below.
            val tokenFromMemmory = sharedPreferences.getString(mainActivity.TOKEN_NAME, "").toString()
            val tokenCnt = sharedPreferences.getInt(mainActivity.TOKEN_CNT, 0)
            val id = sharedPreferences.getString(mainActivity.ID_NAME, "").toString()
            val tokenType = sharedPreferences.getInt(mainActivity.TOKEN_TYPE,0)
            val edit = sharedPreferences.edit()
            // Resetting first means permission from an earlier press is never reused; it has to be
            // granted again on each press.
            isServerToken = false
            when (tokenType){
                // Stored token types 2 and 3 grant permission at once, with no server round trip.
                2,3 ->{
                    isServerToken = true
                }
                else ->{
                    // The exchange runs on its own thread and the dialog opens without waiting for
                    // it. Its result only matters if it finishes before Yes is pressed.
                    thread {
                        // Allows up to three attempts. A rejected request moves on to the next
                        // attempt, and a rejected response or a nonzero reply ends all of them.
                        begin_token@ for (i in 0..2) {
                            val iNtr = getTokenResponse(
                                Utils.CMD_TOKEN_REQUEST,
                                id,
                                requireActivity(),
                                tokenGetResponse(this@FrMainSettings),
                                tokenFailure(this@FrMainSettings)
                            )
                            // Waits 500 ms after each call before its reply array is inspected.
                            Thread.sleep((500).toLong())
                            // A nonzero element 11 or 12 in the request reply skips to the next
                            // attempt without changing any stored value.
                            if (iNtr[11]!=0 || iNtr[12]!=0)
                                continue@begin_token
                            val newToken = Utils.getTokenFromServer(iNtr)
                            // An empty token from the reply skips the hash step and goes on to the
                            // next attempt.
                            if (newToken != "") {
                                // The counter passed in is the stored count plus one, cast to a
                                // byte, so it wraps: a stored 127 gives -128, and 255 gives 0. The
                                // value saved below is the full Int count plus one.
                                val thash = Utils.code(
                                    iNtr,
                                    tokenFromMemmory,
                                    (tokenCnt.toInt() + 1).toByte(),
                                    newToken
                                )
                                val itHash = Utils.getIntArray(thash)
                                val iRet = getTokenResponse(
                                    Utils.CMD_TOKEN_RESPONSE,
                                    itHash,
                                    requireActivity(),
                                    tokenGetResponse(this@FrMainSettings),
                                    tokenFailure(this@FrMainSettings)
                                )
                                Thread.sleep((500).toLong())
                                // Unlike the request step, a nonzero element 11 or 12 here ends
                                // the whole exchange, so the token is not saved and permission
                                // stays off.
                                if (iRet[11]!=0 || iRet[12]!=0)
                                    break@begin_token

                                var answ = 0

                                // ORs each element in turn and stops at the first nonzero one, so
                                // the token is saved only if every element of iRet is zero.
                                for (b in iRet.indices) {
                                    answ = answ or iRet[b]
                                    if (answ != 0) {
                                        break@begin_token
                                    }
                                }
                                // The new token and the incremented counter are saved together
                                // with apply(), which writes to disk asynchronously, and then
                                // permission is granted.
                                edit.putString(mainActivity.TOKEN_NAME, newToken)
                                edit.putInt(mainActivity.TOKEN_CNT, tokenCnt + 1)
                                edit.apply()
                                isServerToken = true
                            }
                        }
                    }
                }
            }
            // Hides the soft keyboard from the list's window so the dialog is not covered.
            hideKeyboardFrom(requireActivity(), binding.recyclerView)

            dialog.show()
        }

        // Same permission flow as setSettings, followed by the time-sync dialog; this button does
        // not clear focus in the list.
        binding.syncDatetime.setOnClickListener {//запрос на синхронизацию времени

            val tokenFromMemmory = sharedPreferences.getString(mainActivity.TOKEN_NAME, "").toString()
            val tokenCnt = sharedPreferences.getInt(mainActivity.TOKEN_CNT, 0)
            val id = sharedPreferences.getString(mainActivity.ID_NAME, "").toString()
            val tokenType = sharedPreferences.getInt(mainActivity.TOKEN_TYPE,0)
            val edit = sharedPreferences.edit()
            isServerToken = false
            when (tokenType){
                2,3 ->{
                    isServerToken = true
                }
                else ->{
                    thread {
                        begin_token@ for (i in 0..2) {
                            val iNtr = getTokenResponse(
                                Utils.CMD_TOKEN_REQUEST,
                                id,
                                requireActivity(),
                                tokenGetResponse(this@FrMainSettings),
                                tokenFailure(this@FrMainSettings)
                            )
                            Thread.sleep((500).toLong())
                            if (iNtr[11]!=0 || iNtr[12]!=0)
                                continue@begin_token
                            val newToken = Utils.getTokenFromServer(iNtr)
                            if (newToken != "") {
                                val thash = Utils.code(
                                    iNtr,
                                    tokenFromMemmory,
                                    (tokenCnt.toInt() + 1).toByte(),
                                    newToken
                                )
                                val itHash = Utils.getIntArray(thash)
                                val iRet = getTokenResponse(
                                    Utils.CMD_TOKEN_RESPONSE,
                                    itHash,
                                    requireActivity(),
                                    tokenGetResponse(this@FrMainSettings),
                                    tokenFailure(this@FrMainSettings)
                                )
                                Thread.sleep((500).toLong())
                                if (iRet[11]!=0 || iRet[12]!=0)
                                    break@begin_token

                                var answ = 0

                                for (b in iRet.indices) {
                                    answ = answ or iRet[b]
                                    if (answ != 0) {
                                        break@begin_token
                                    }
                                }
                                edit.putString(mainActivity.TOKEN_NAME, newToken)
                                edit.putInt(mainActivity.TOKEN_CNT, tokenCnt + 1)
                                edit.apply()
                                isServerToken = true
                            }
                        }
                    }
                }
            }
            hideKeyboardFrom(requireActivity(), binding.recyclerView)

            dialogSync.show()
        }

        // Same permission flow again, followed by the error-reset dialog.
        binding.resetErrors.setOnClickListener {
            val tokenFromMemmory = sharedPreferences.getString(mainActivity.TOKEN_NAME, "").toString()
            val tokenCnt = sharedPreferences.getInt(mainActivity.TOKEN_CNT, 0)
            val id = sharedPreferences.getString(mainActivity.ID_NAME, "").toString()
            val tokenType = sharedPreferences.getInt(mainActivity.TOKEN_TYPE,0)
            val edit = sharedPreferences.edit()
            isServerToken = false
            when (tokenType){
                2,3 ->{
                    isServerToken = true
                }
                else ->{
                    thread {
                        begin_token@ for (i in 0..2) {
                            val iNtr = getTokenResponse(
                                Utils.CMD_TOKEN_REQUEST,
                                id,
                                requireActivity(),
                                tokenGetResponse(this@FrMainSettings),
                                tokenFailure(this@FrMainSettings)
                            )
                            Thread.sleep((500).toLong())
                            if (iNtr[11]!=0 || iNtr[12]!=0)
                                continue@begin_token
                            val newToken = Utils.getTokenFromServer(iNtr)
                            if (newToken != "") {
                                val thash = Utils.code(
                                    iNtr,
                                    tokenFromMemmory,
                                    (tokenCnt.toInt() + 1).toByte(),
                                    newToken
                                )
                                val itHash = Utils.getIntArray(thash)
                                val iRet = getTokenResponse(
                                    Utils.CMD_TOKEN_RESPONSE,
                                    itHash,
                                    requireActivity(),
                                    tokenGetResponse(this@FrMainSettings),
                                    tokenFailure(this@FrMainSettings)
                                )
                                Thread.sleep((500).toLong())
                                if (iRet[11]!=0 || iRet[12]!=0)
                                    break@begin_token

                                var answ = 0

                                for (b in iRet.indices) {
                                    answ = answ or iRet[b]
                                    if (answ != 0) {
                                        break@begin_token
                                    }
                                }
                                edit.putString(mainActivity.TOKEN_NAME, newToken)
                                edit.putInt(mainActivity.TOKEN_CNT, tokenCnt + 1)
                                edit.apply()
                                isServerToken = true
                            }
                        }
                    }
                }
            }
            hideKeyboardFrom(requireActivity(), binding.recyclerView)

            dialogErrors.show()
        }

        // Same permission flow again, followed by the restart dialog.
        binding.restartDevice.setOnClickListener {
            val tokenFromMemmory = sharedPreferences.getString(mainActivity.TOKEN_NAME, "").toString()
            val tokenCnt = sharedPreferences.getInt(mainActivity.TOKEN_CNT, 0)
            val id = sharedPreferences.getString(mainActivity.ID_NAME, "").toString()
            val tokenType = sharedPreferences.getInt(mainActivity.TOKEN_TYPE,0)
            val edit = sharedPreferences.edit()
            isServerToken = false
            when (tokenType){
                2,3 ->{
                    isServerToken = true
                }
                else ->{
                    thread {
                        begin_token@ for (i in 0..2) {
                            val iNtr = getTokenResponse(
                                Utils.CMD_TOKEN_REQUEST,
                                id,
                                requireActivity(),
                                tokenGetResponse(this@FrMainSettings),
                                tokenFailure(this@FrMainSettings)
                            )
                            Thread.sleep((500).toLong())
                            if (iNtr[11]!=0 || iNtr[12]!=0)
                                continue@begin_token
                            val newToken = Utils.getTokenFromServer(iNtr)
                            if (newToken != "") {
                                val thash = Utils.code(
                                    iNtr,
                                    tokenFromMemmory,
                                    (tokenCnt.toInt() + 1).toByte(),
                                    newToken
                                )
                                val itHash = Utils.getIntArray(thash)
                                val iRet = getTokenResponse(
                                    Utils.CMD_TOKEN_RESPONSE,
                                    itHash,
                                    requireActivity(),
                                    tokenGetResponse(this@FrMainSettings),
                                    tokenFailure(this@FrMainSettings)
                                )
                                Thread.sleep((500).toLong())
                                if (iRet[11]!=0 || iRet[12]!=0)
                                    break@begin_token

                                var answ = 0

                                for (b in iRet.indices) {
                                    answ = answ or iRet[b]
                                    if (answ != 0) {
                                        break@begin_token
                                    }
                                }
                                edit.putString(mainActivity.TOKEN_NAME, newToken)
                                edit.putInt(mainActivity.TOKEN_CNT, tokenCnt + 1)
                                edit.apply()
                                isServerToken = true
                            }
                        }
                    }
                }
            }
            hideKeyboardFrom(requireActivity(), binding.recyclerView)

            dialogRestartDevice.show()
        }

        binding.testLcd.setOnClickListener {

            hideKeyboardFrom(requireActivity(), binding.recyclerView)

            // Toggles the LCD test: the first press starts it and the next stops it. The flag is
            // flipped right after the command is handed to MainActivity, not when the device
            // answers.
            if(!mainActivity.isTestDisp) {
                mainActivity.testLcd(::onWriteChange)
            }
            else{
                mainActivity.testOffLcd(::onWriteChange)
            }

            mainActivity.isTestDisp = !mainActivity.isTestDisp
        }

        // Polling loop for this screen. It first waits for another screen to release the shared
        // read flag, then sends cyclic reads until isRead is cleared or the thread is interrupted.
        val runnable: Runnable =  Runnable{
            try {
                var step = 0
                var cnt = 0
                // wait a few cycles for another fragment to stop its reading
                while (mainActivity.isFragmentRead) {
                    cnt++
                    Thread.sleep(500)
                    if (cnt>5){
                        break
                    }
                }
                // Takes the shared flag even if the wait timed out, so the previous screen's
                // reader may still be running for a while.
                mainActivity.isFragmentRead = true
                while (isRead) {
                    // step counts 250 ms ticks, so reads go out about every responseSleep × 250
                    // ms. With responseSleep = 4, four ticks give one read per second; with 0, a
                    // read is sent on every pass.
                    if (step >= mainActivity.responseSleep ) {
                        if (enableRead) {
                            mainActivity.sendRequestToRead(
                                -1,
                                ::onCiclReady
                            )
                        }
                        // The tick counter resets even when enableRead is false, so a paused read
                        // is skipped rather than sent later.
                        step = 0
                    }

                    Thread.sleep(250)
                    step++
                }
            } catch (e: InterruptedException) {
                println("Thread has been interrupted")
            }
        }
        settingThread = Thread(runnable).apply { start() }
    }

    /**
     * Callback for cyclic reads; it only stores the readiness flag passed back by MainActivity.
     */
    fun onCiclReady(isReady: Boolean){
        isReadyToSend = isReady
    }

    /**
     * isEnd = false locks all five action buttons and pauses cyclic reads; true unlocks both. It
     * uses binding, so it only works while the view exists.
     */
    fun onWriteChange(isEnd: Boolean){
        binding.setSettings.isEnabled = isEnd
        binding.resetErrors.isEnabled = isEnd
        binding.syncDatetime.isEnabled = isEnd
        binding.restartDevice.isEnabled = isEnd
        binding.testLcd.isEnabled = isEnd
        enableRead = isEnd
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onStop() {
        super.onStop()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Interrupting ends the polling thread's sleep, so its loop exits before the next screen
        // starts its own polling.
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    /**
     * Releases shared activity state for the next screen: the display test is marked off and
     * disabled, and the read flag is freed. isRead = false also stops any loop that was not
     * interrupted.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainActivity.disableDispTest = true
        mainActivity.isTestDisp = false
        _binding = null
        mainActivity.isFragmentRead = false
        isRead = false
    }

    private fun setPortraitOrientation() {
        // Does nothing if the fragment has no activity at that moment.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * With a null view, the token passed is null, and the call then has no window to close the
     * keyboard for.
     */
    private fun hideKeyboardFrom(context: Context, view: View?) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
