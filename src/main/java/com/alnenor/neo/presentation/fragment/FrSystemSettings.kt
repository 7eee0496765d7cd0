/*
 * Shows the device's system settings as an editable list and runs write, reset, licence and
 * server-update actions on a background worker thread. Buttons and the bottom sheet are shown
 * according to the access levels in MainActivity. Each confirmation dialog only stores an action
 * code in typeSend and raises isClickButton. The worker thread polls every 250 ms: it dispatches a
 * pending action to MainActivity, or, after about 3 s, requests a fresh read. Replies arrive
 * through callbacks and are posted to the shared MainActivityVM LiveData, which feeds the adapter.
 * MainActivity.isFragmentRead is shared with other screens so that only one poller reads at a
 * time.
 */
package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrSystemSettingsBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrSystemSettingsVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject

class FrSystemSettings : Fragment() {

    private var _binding: FrSystemSettingsBinding? = null
    /**
     * Throws if accessed before onCreateView or after onDestroy clears _binding.
     */
    private val binding: FrSystemSettingsBinding get() = _binding!!

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModel: FrSystemSettingsVM
    private lateinit var viewModelCommon: MainActivityVM

    /**
     * Built lazily from the application-wide component; it is first touched in onAttach, where
     * requireActivity() is already available.
     */
    private val component: FragmentComponent by lazy { (requireActivity().application as FlowMeterApplication).component
        .fragmentComponentFactory().create() }

    override fun onAttach(context: Context) {
        // Injection runs before anything else so that viewModelFactoryCommon is set by the time
        // onViewCreated builds the view models.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()  // запрещаем менять ориентацию
    }


    /**
     * Empty placeholder handed to the adapter until the LiveData observer delivers the first real
     * list.
     */
    private val paramModelList = mutableListOf<ParamModel>()
    /**
     * Filled on the UI thread by the save dialog and read by the worker thread when typeSend is 0.
     */
    var tempList: MutableList<ParamModel> = mutableListOf() // список параметров для записи

    private lateinit var mainActivity : MainActivity  // главный активити

    private lateinit var rvAdapter: RwParamAdapter      // адаптер для списка параметров
    private lateinit var settingThread: Thread

    /**
     * Counts 250 ms ticks of the worker loop; a read fires once it reaches 12 (about 3 s). It
     * starts from ciclTime (20), so the first pass reads at once.
     */
    var step = 20
    var currentRe = 1
    var ciclTime = 20
    /**
     * Keeps the worker loop alive; onDestroy clears it.
     */
    @Volatile
    var isRead = true
    /**
     * Set by a dialog's positive button and consumed once by the worker thread.
     */
    @Volatile
    var isClickButton = false
    /**
     * Action code chosen by the last confirmed dialog: 0 write settings, 3 system errors, 4
     * archives, 5 factory reset, 17 stats, 18 licence, 21 server info, 22 password attempts.
     */
    @Volatile
    var typeSend = 0

    /**
     * Cleared only through onCiclReady; while false, periodic reads are skipped.
     */
    var isReadyToSend = true
    /**
     * cntOneTime is 0 only before the first read; after that, oneTime selects which read request
     * is sent (see the polling branch below).
     */
    var cntOneTime = 0
    var oneTime = true

    var Utils = CommunicationClass()

    /**
     * Gate for both actions and reads. The worker clears it when it dispatches an action, and only
     * onCiclReady or onWriteChange set it back.
     */
    @Volatile var enableRead = true

    var isServerToken = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrSystemSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactoryCommon)[FrSystemSettingsVM::class.java]
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon)[MainActivityVM::class.java]

        mainActivity = activity as MainActivity

        //region BottomSheet
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.standardBottomSheet)

        // The sheet starts expanded only with factory access; control1 can expand it later for any
        // user.
        bottomSheetBehavior.state = if(mainActivity.enableToFactory) STATE_EXPANDED else STATE_HIDDEN

        binding.control1.setOnClickListener {
            bottomSheetBehavior.state = STATE_EXPANDED
        }

        //endregion

        viewModelCommon.paramModelSystemSettingsList.value = listOf()
        // The observer is registered before rvAdapter is assigned further down. This works because
        // LiveData delivers only once viewLifecycleOwner is started, which happens after
        // onViewCreated returns.
        viewModelCommon.paramModelSystemSettingsList.observe(viewLifecycleOwner) { list ->
            if (!list.isNullOrEmpty()) {
                binding.progressBar.visibility =  View.GONE
            }
            // A null list throws here; an empty one just replaces the rows without hiding the
            // progress bar.
            rvAdapter.paramModelList = list!!
        }


         mainActivity.clearFragment() // очистка списка
         val preferences = requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, Context.MODE_PRIVATE)

         rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)    // адаптер
         // Stable IDs let RecyclerView match rows across list replacements by getItemId rather
         // than by position.
         rvAdapter.setHasStableIds(true)
         rvAdapter.paramModelList = paramModelList
         binding.recyclerView.adapter = rvAdapter
         binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
         // Keeps up to 100 off-screen row views cached before they are handed back for rebinding.
         binding.recyclerView.setItemViewCacheSize(100) // максимум храним в памяти 100

         //region Проверка на доступность уровней
         rvAdapter.enableToWrite = mainActivity.enableToService // запись разрешена при сервисном доступе

         // The first four buttons need service access; the four below need factory access.
         binding.setSettings.visibility = if( mainActivity.enableToService ) VISIBLE else GONE
         binding.resetSystemErrors.visibility = if( mainActivity.enableToService ) VISIBLE else GONE
         binding.resetArchive.visibility = if( mainActivity.enableToService ) VISIBLE else GONE
         binding.resetFactory.visibility = if( mainActivity.enableToService ) VISIBLE else GONE

         binding.resetStats.visibility = if( mainActivity.enableToFactory )VISIBLE else GONE
         binding.setActivate.visibility = if( mainActivity.enableToFactory )VISIBLE else GONE
         binding.setSbrosParolya.visibility = if( mainActivity.enableToFactory )VISIBLE else GONE
         binding.setUpdateServerInfo.visibility = if( mainActivity.enableToFactory )VISIBLE else GONE
         //endregion

        //region Обработчики нажатий на кнопки

        val dialogSaveSettings = MaterialAlertDialogBuilder(requireContext())
                .setTitle("Продолжить запись настроек?")
                .setPositiveButton("Да") { _, _ ->
                    tempList = mutableListOf()  // список данных для записи
                    var i = 0
                    var isWrite = true
                    var isChange = false        // изменение настроек

                    // Collects every edited parameter except the four temperature entries, which
                    // are never sent back for writing.
                    rvAdapter.paramListAfterEdited.forEach {
                        i++

                        if ( (it.name != "mbr_tempInternal") && (it.name != "mbr_uncalibratedTemp")
                                && (it.name != "mbr_tempInternalSaved") && (it.name != "mbr_calibratedTempUnlimited") ) {

                            tempList.add(it)
                            mainActivity.addLog(it.toString())

                            // A single blank value among the collected entries cancels the whole
                            // write.
                            if ((it.data == "")) isWrite = false
                            // The write goes ahead only if at least one collected value differs
                            // from prevData.
                            if (it.data != it.prevData) isChange = true
                        }
                    }

                    // Validation failures return before isClickButton is raised, so the worker
                    // thread never sees the incomplete tempList.
                    if (!isWrite) {
                        Toast.makeText(activity, "Заполните все данные", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }
                    if (!isChange) {
                        Toast.makeText(activity, "Нет измененных настроек для записи", Toast.LENGTH_SHORT).show()
                        return@setPositiveButton
                    }

                    // tempList is fully built before the flag is raised, so the worker reads a
                    // complete list.
                    typeSend = 0
                    isClickButton = true
                }
                .setNegativeButton("Нет", null)

        // сброс системных ошибок
        val dialogResetSystemErrors = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить сброс системных ошибок?")
            .setPositiveButton("Да") { _, _ ->  typeSend = 3; isClickButton = true}
            .setNegativeButton("Нет", null)

        // сброс архивов
        val dialogResetArchives = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить сброс архивов?")
            .setPositiveButton("Да") { _, _ ->  typeSend = 4; isClickButton = true}
            .setNegativeButton("Нет", null)

        // заводской сброс
        val dialogResetFactory = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить заводской сброс?")
            .setPositiveButton("Да") { _, _ -> typeSend = 5; isClickButton = true }
            .setNegativeButton("Нет", null)

        // сброс статистики
        val dialogResetStats = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить сброс статистики?")
            .setPositiveButton("Да") { _, _ -> typeSend = 17; isClickButton = true }
            .setNegativeButton("Нет", null)

        // активация лицензии
        val dialogActivateLicense = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить активацию лицензии?")
            .setPositiveButton("Да") { _, _ -> typeSend = 18; isClickButton = true }
            .setNegativeButton("Нет", null)

        // сброс попыток пароля
        val dialogSetSbrosParolya = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить сброс попыток пароля?")
            .setPositiveButton("Да") { _, _ ->  typeSend = 22; isClickButton = true }
            .setNegativeButton("Нет", null)

        // обновить информацию на сервере
        val dialogUpdateServerInfo = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Обновить информацию на сервере?")
            .setPositiveButton("Да") { _, _ ->  typeSend = 21; isClickButton = true }
            .setNegativeButton("Нет", null)

        // Focus is cleared and the keyboard hidden before the dialog appears.
        binding.setSettings.setOnClickListener {
            binding.recyclerView.clearFocus()
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogSaveSettings.show()
        }

        binding.resetSystemErrors.setOnClickListener { // кнопка для сброса системных ошибок
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogResetSystemErrors.show()
        }
        binding.resetArchive.setOnClickListener { // кнопка для сброса архивов
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogResetArchives.show()
        }
        binding.resetFactory.setOnClickListener { // кнопка для заводского сброса
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogResetFactory.show()
        }
        binding.resetStats.setOnClickListener { // кнопка для сброса сатистики
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogResetStats.show()
        }
        binding.setActivate.setOnClickListener { // кнопка для активации
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogActivateLicense.show()
        }
        binding.setSbrosParolya.setOnClickListener { // кнопка для сброса попыток пароля
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogSetSbrosParolya.show()
        }
        binding.setUpdateServerInfo.setOnClickListener { // кнопка обновления информации на сервере
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
            dialogUpdateServerInfo.show()
        }

        //endregion

        settingThread = Thread { // нить чтения параметров через период
            // Sleeps are the interruption points; onDestroyView interrupts the thread and lands in
            // the catch below.
            try {
                step = ciclTime
                var cnt = 0
                // ждем освобождения флага
                do {
                    // Waits up to six 500 ms sleeps (cnt 0 through 5, about 3 s) for another
                    // screen to release isFragmentRead.
                    if ( mainActivity.isFragmentRead ) Thread.sleep(500)
                    else break
                    cnt++
                } while (cnt <= 5)

                // The flag is taken even if the wait timed out while another screen still held it.
                mainActivity.isFragmentRead = true   // устанавливаем флаг

                while (isRead) {  // цикл внешний для возможности остановки нити

                    // An action runs only when one is pending and no earlier request is still in
                    // progress.
                    if (isClickButton && enableRead) {

                        // Setting step to 20 does not trigger an immediate read. enableRead is now
                        // false, so the polling branch below only resets step to 0, and reads
                        // resume about 3 s after the flag is restored.
                        step = ciclTime
                        isClickButton = false
                        enableRead = false
                        isReadyToSend = true


                        // Sends the filtered tempList. The callback runs on whatever thread
                        // MainActivity uses, so UI work is posted with runOnUiThread.
                        if (typeSend == 0) mainActivity.sendRequestToWriteSystem(tempList, mainActivity.SYSTEM_SETTINGS_WINDOW) { valueResponse ->
                            val list = valueResponse as? List<ParamModel>

                            // A failed cast gives null. That, or a list containing an entry named
                            // "---200", is treated as a failed write.
                            if ( list == null || list.find { it.name == "---200" }  !=  null )   // это ошибка ?
                            {
                                requireActivity().runOnUiThread {
                                    Toast.makeText(requireActivity(), "Ошибка при записи, попробуйте повторить попытку", Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // On success, the written list becomes the displayed list and
                                // isFragmentRead is released.
                                viewModelCommon.paramModelSystemSettingsList.postValue(list)

                                oneTime = false
                                mainActivity.isFragmentRead = false

                                requireActivity().runOnUiThread {
                                    Utils.makeMessage(requireActivity(), "Прошла процедура записи", "", true )
                                }
                            }

                            // Reset after every write reply, whether it succeeded or failed.
                            viewModelCommon.errorFromService.postValue(0)
                        }

                        // In each reset or service callback, a non-null message means success and
                        // null means failure. Only the branch matching typeSend fires, because the
                        // codes are distinct.
                        if (typeSend == 3) mainActivity.resetSystErrors { message -> // сброс системных ошибок
                            requireActivity().runOnUiThread {
                                if (message != null) Utils.makeMessage( requireActivity(), "Прошел сброс системных ошибок", "", true )
                                else Utils.makeMessage( requireActivity(), "Не удалось сбросить системные ошибки", "", true )
                            }
                        }

                        if (typeSend == 4) mainActivity.resetArchives { message -> // сброс архивов
                            requireActivity().runOnUiThread {
                                if (message != null) Utils.makeMessage( requireActivity(), "Прошел сброс архивов", "", true )
                                else Utils.makeMessage( requireActivity(), "Не удалось сбросить архивы", "", true )
                            }
                        }

                        if (typeSend == 5) mainActivity.resetFactory { message -> // заводской сброс
                            requireActivity().runOnUiThread {
                                if (message != null) Utils.makeMessage( requireActivity(), "Прошел заводской сброс", "Скоро выключится питание, можно подождать окончания процесса или самостоятельно произвести сброс питания", true )
                                else Utils.makeMessage( requireActivity(), "Не удалось провести заводской сброс", "", true )
                            }
                        }

                        if (typeSend == 17) mainActivity.resetStats { message -> //  сброс статисики
                            requireActivity().runOnUiThread {
                                if (message != null) Utils.makeMessage( requireActivity(), "Прошел сброс статистики", "", true )
                                else Utils.makeMessage( requireActivity(), "Не удалось сбросить статистику", "", true )
                            }
                        }

                        if (typeSend == 18) mainActivity.activateLicense { message -> //  активация лицензии
                            requireActivity().runOnUiThread {
                                if (message != null) Utils.makeMessage( requireActivity(), "Прошла процедура активации лицензии", "", true )
                                else Utils.makeMessage( requireActivity(), "Не удалось активировать лицензию", "", true )
                            }
                        }

                        if (typeSend == 21) mainActivity.updateServerInformation { message -> //  обновить информацию на сервере
                            requireActivity().runOnUiThread {
                                if (message != null) Utils.makeMessage( requireActivity(), "Процедура обновления информации на сервере прошла успешно", "", true )
                                else Utils.makeMessage( requireActivity(), "Не удалось обновить информацию на сервере", "", true )
                            }
                        }

                        if (typeSend == 22) mainActivity.resetParolyaPopitki { message -> //  сброс попыток пароля
                            requireActivity().runOnUiThread {
                                if (message != null) Utils.makeMessage( requireActivity(), "Прошел сброс пароля попыток", "", true )
                                else Utils.makeMessage( requireActivity(), "Не удалось сбросить пароль попыток", "", true )
                            }
                        }
                    }

                    // Polling runs only with no pending action, and step is reset even when the
                    // read itself is skipped.
                    if (step >= 12 && !isClickButton) {

                        if (enableRead && isReadyToSend) {
                            // Taken only after the first read, while oneTime is still true,
                            // meaning the last reply was an error or the first reply has not yet
                            // arrived. Example: the first read fails, oneTime stays true and
                            // cntOneTime is 1, so the next read passes -1.
                            if (oneTime && (cntOneTime != 0)) {
                                mainActivity.sendRequestToRead(-1) { valueResponse ->
                                    val list = valueResponse as? List<ParamModel>

                                    // Same error rule as for writes; an error keeps oneTime true
                                    // so the -1 request repeats.
                                    if (list == null || list.find { it.name == "---200" }  !=  null) // ошибка
                                    {
                                        oneTime = true
                                    } else {
                                        viewModelCommon.paramModelSystemSettingsList.postValue(list)

                                        oneTime = false
                                        mainActivity.isFragmentRead = false
                                    }
                                }

                            } else {
                                mainActivity.addLog(oneTime.toString())
                                mainActivity.addLog(cntOneTime.toString())
                                // Used for the very first read (cntOneTime 0) and after any
                                // successful reply (oneTime false).
                                mainActivity.sendRequestToRead(mainActivity.SYSTEM_SETTINGS_WINDOW) { valueResponse ->
                                    val list = valueResponse as? List<ParamModel>

                                    if (list == null || list.find { it.name == "---200" } !=  null) // ошибка
                                    {
                                        oneTime = true
                                    } else {
                                        viewModelCommon.paramModelSystemSettingsList.postValue(list)

                                        oneTime = false
                                        mainActivity.isFragmentRead = false
                                    }
                                }
                                // Set right after sending, not in the callback, so a failed first
                                // read still switches later polls to the -1 request.
                                cntOneTime = 1
                            }

                        }
                        step = 0
                    }

                    // The 250 ms tick both paces the loop and sets the 12-tick (about 3 s) read
                    // period.
                    Thread.sleep(250)
                    step++
                }
            }catch (e: InterruptedException) {
                // Leaving the loop here ends the thread; isFragmentRead is not released on this
                // path.
                println("Thread has been interrupted")
            }
        }
        settingThread.start()
    }

    /**
     * Called from outside to pause or resume both periodic reads and actions together.
     */
    fun onCiclReady( _isReady: Boolean ) {
        isReadyToSend = _isReady
        enableRead = _isReady
    }

    /**
     * Locks or unlocks all eight action buttons and the worker's gate in one call; isEnd true
     * re-enables them. It touches binding, so it must run on the UI thread while the view exists.
     */
    fun onWriteChange( isEnd: Boolean )
    {
        binding.setSettings.isEnabled = isEnd
        binding.resetSystemErrors.isEnabled = isEnd
        binding.resetArchive.isEnabled = isEnd
        binding.resetFactory.isEnabled = isEnd
        binding.resetStats.isEnabled = isEnd
        binding.setActivate.isEnabled = isEnd
        binding.setSbrosParolya.isEnabled = isEnd
        binding.setUpdateServerInfo.isEnabled = isEnd

        enableRead  = isEnd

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
        // Stops the poller so that a new screen can start its own polling.
        settingThread.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared here rather than in onDestroyView, so binding stays reachable until the fragment
        // itself is destroyed.
        _binding = null

        // Releases the shared read flag so that the next screen's poller does not have to wait out
        // its timeout.
        mainActivity.isFragmentRead = false
        // Also stops the loop if the thread was between sleeps when the interrupt arrived.
        isRead = false

    }

    /**
     * A null view passes a null token, for which InputMethodManager does nothing.
     */
    private fun hideKeyboardFrom(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Applies to the whole host activity, not only this fragment, and is not restored when the
     * fragment leaves.
     */
    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // запрещаем переворачивать экран
    }
}
