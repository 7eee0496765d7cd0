/*
 * Shows a metering device's hour, day and month archives, events and changes in a tabbed pager,
 * and lets the user start an archive read, choose record counts, sort order and filtering, and
 * export the data to PDF, a text file or a cloud upload. Data arrives through the shared
 * MainActivityVM.archiveEventModelList; the observer copies each list into this fragment and into
 * MainActivity, then reorders and filters only the fragment's copies before building the pager.
 * MainActivity is the shared state: the fragment writes its count and step fields, its ToArch
 * lists, stopReadArchive and isFragmentRead, and exports read back from those lists. A background
 * thread polls mainActivity.sendRequestToRead while isRead is true, and is gated by enableRead and
 * isReadyToSend, which onWriteChange, onWriteChange2 and onCiclReady set. Injection must run in
 * onAttach before the view is created, and onDestroy must clear isFragmentRead so the next
 * screen's polling thread can start.
 */
package com.alnenor.neo.presentation.fragment

import android.Manifest
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alnenor.neo.R
import com.alnenor.neo.databinding.FrArchiveJournalBinding
import com.alnenor.neo.domain.certificatemodel.JsonModel
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.communication.PdfClass
import com.alnenor.neo.domain.communication.TxtClass
import com.alnenor.neo.domain.model.ArchModel
import com.alnenor.neo.domain.model.ArchiveEventModel
import com.alnenor.neo.domain.model.ChangesModel
import com.alnenor.neo.domain.model.EventsModel
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrArchiveJournalVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.concurrent.thread
import kotlin.text.Regex

/**
 * Forced to portrait on every attach; views are reachable only between onCreateView and onDestroy,
 * when _binding is non-null.
 */
class FrArchiveJournal : Fragment() {

    /**
     * Resolved lazily on first use in onAttach; requireActivity throws if it is touched before the
     * fragment is attached.
     */
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication)
            .component
            .fragmentComponentFactory()
            .create()
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so viewModelFactoryCommon is already filled when
        // onViewCreated builds the view models.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    /**
     * Set in onCreateView and nulled in onDestroy; binding below throws a NullPointerException
     * once it is null, which is why the callback methods wrap their view access in try.
     */
    private var _binding: FrArchiveJournalBinding? = null
    private val binding get() = _binding!!
    private lateinit var archiveJournalAdapter: FrArchiveJournalAdapter
    private var rvAdapter: RwParamAdapter? = null
    private lateinit var viewModel: FrArchiveJournalVM
    private lateinit var viewModelCommon: MainActivityVM
    private var paramModelList: List<ParamModel> = mutableListOf()
    var Pdf = PdfClass()
    var Txt = TxtClass()
    val PICK_PDF_FILE = 2
    /**
     * Request code matched in onRequestPermissionsResult to resume a PDF export that was waiting
     * for storage permission.
     */
    private val REQUEST_PERMISSION_STORAGE = 210
    private var pdfAfterPermission: (() -> Unit)? = null // отчет, ждущий разрешения на запись в память
    var Utils = CommunicationClass()
    private lateinit var mainActivity : MainActivity
    /**
     * Upper record counts per archive type; they are the 100 % basis of getSize and the initial
     * counts handed to MainActivity.
     */
    val ARCH_HOUR_CNT = 5000
    val ARCH_DAY_CNT = 400
    val ARCH_MONTH_CNT = 12
    val EVENTS_CNT = 8000
    val CHANGES_CNT = 1000
    /**
     * Lower bounds that getSize clamps to while a type is selected; they are also written to
     * MainActivity as the *_STEP values.
     */
    val ARCH_HOUR_MIN = 10
    val ARCH_DAY_MIN = 10
    val ARCH_MONTH_MIN = 1
    val EVENTS_MIN = 64
    val CHANGES_MIN = 40

    private var settingThread: Thread? = null
    /**
     * Loop condition of the polling thread; only onDestroy clears it.
     */
    @Volatile
    var isRead = true
    /**
     * Polling sends a request only while this is true; onCiclReady and onWriteChange2 set it.
     */
    var isReadyToSend = true

    /**
     * False while an archive read started from the control button is running; it pauses polling
     * and makes onDestroy wait before tearing down.
     */
    @Volatile
    var enableRead = true

    /**
     * Fragment-side copies of the last published data; they may be reversed or filtered for
     * display, unlike the MainActivity ToArch lists used for export.
     */
    var listHour = mutableListOf<ArchModel>()
    var listDay = mutableListOf<ArchModel>()
    var listMonth = mutableListOf<ArchModel>()
    var listEvents = mutableListOf<EventsModel>()
    var listChanges = mutableListOf<ChangesModel>()
    var listChangesOrig = mutableListOf<ChangesModel>()
    /**
     * 1 when a cloud id is stored in preferences; it makes the text export upload instead of only
     * reporting a local save.
     */
    var isCloud = 0

    /**
     * Builds both the fragment-scoped and the activity-scoped view models.
     */
    @Inject
    lateinit var viewModelFactoryCommon : ViewModelFactoryCommon
    private lateinit var viewPager: ViewPager2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        _binding = FrArchiveJournalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so it is recreated with it.
        viewModel = ViewModelProvider(
            this,
            viewModelFactoryCommon
        ).get(FrArchiveJournalVM::class.java)

        // Scoped to the activity, so it is the same instance the activity and its other fragments
        // get; its LiveData feeds the observer below.
        viewModelCommon = ViewModelProvider(
            requireActivity(),
            viewModelFactoryCommon
        ).get(MainActivityVM::class.java)

        // Throws ClassCastException if the host activity is not MainActivity.
        mainActivity = activity as MainActivity

        // Tabs stay hidden until the first non-empty publication arrives.
        binding.tabLayout.visibility = View.GONE
        binding.linearProgressBar.visibility = View.GONE

        // Starting a read unchecks the part switch, pauses polling, clears the stop flag before
        // readArchve is called, resets the progress bar and clears the archive window; both
        // listener objects are given this fragment.
        binding.control.setOnClickListener {
            binding.switchArchive.isChecked = false
            enableRead = false
            mainActivity.stopReadArchive = false
            binding.progressBar.progress = 0
            mainActivity.clearArchiveWindow()
            mainActivity.readArchve(FrArchiveJournalProgressListener(this@FrArchiveJournal), FrArchiveJournalWriteChangeListener(this@FrArchiveJournal))
        }

        // Wrapped in an AtomicReference so the same holder can be handed to the upload thread
        // later.
        val sharedPreferences =
            requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, Context.MODE_PRIVATE)
        val cloudIdFromMemmory = AtomicReference<String?>(
            sharedPreferences.getString(mainActivity.CLOUD_ID, "").toString())
        // A stored non-empty id switches the text button to its cloud-save label and sets isCloud
        // to 1; a missing key gives the "" default and the transport-file label.
        if (cloudIdFromMemmory.get() != ""){
            binding.controlTxt.setText("Сохранить в облаке")
            isCloud = 1
        }
        else{
            binding.controlTxt.setText("Транспортный файл")
            isCloud = 0
        }

        // Initial counts equal the maxima, matching the slider at 100 and all five checkboxes
        // checked.
        mainActivity.ARCH_HOUR_CNT = ARCH_HOUR_CNT
        mainActivity.ARCH_DAY_CNT = ARCH_DAY_CNT
        mainActivity.ARCH_MONTH_CNT = ARCH_MONTH_CNT
        mainActivity.EVENTS_CNT = EVENTS_CNT
        mainActivity.CHANGES_CNT = CHANGES_CNT

        mainActivity.ARCH_HOUR_STEP = ARCH_HOUR_MIN
        mainActivity.ARCH_DAY_STEP = ARCH_DAY_MIN
        mainActivity.ARCH_MONTH_STEP = ARCH_MONTH_MIN
        mainActivity.EVENTS_STEP = EVENTS_MIN
        mainActivity.CHANGES_STEP = CHANGES_MIN

        // getSize at 100 returns each maximum (for example 5000 / 100 × 100 = 5000 hour records),
        // so the text boxes start at the maxima.
        binding.barPart.value = 100F
        binding.textBoxHour.setText(ARCH_HOUR_CNT.toString())
        binding.textBoxDay.setText(ARCH_DAY_CNT.toString())
        binding.textBoxMonth.setText(ARCH_MONTH_CNT.toString())
        binding.textBoxEvent.setText(EVENTS_CNT.toString())
        binding.textBoxChange.setText(CHANGES_CNT.toString())

        // Export controls and the part selectors show only when enableToWriteArchive is true;
        // linearRead shows only when it is false.
        binding.control.visibility =
            if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE
        binding.linearRead.visibility =
            if (!mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE
        binding.controlPdf.visibility =
            if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE
        binding.controlTxt.visibility =
            if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE
        binding.linearPart1.visibility =
            if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE
        binding.linearPart2.visibility =
            if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE
        binding.linearPartMain.visibility =
            if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE

        // Entries are taken by index: 0 hour, 1 day, 2 month, 3 events, 4 changes, 5 original
        // changes; a missing index or list becomes an empty list. The fragment and MainActivity
        // each get their own toMutableList copies, so reversing or filtering below leaves the
        // MainActivity lists, which exports use, in their published order.
        val function: (List<ArchiveEventModel>?) -> Unit = { archiveEvents ->

            val hourModels = archiveEvents?.getOrNull(0)?.archModel ?: emptyList()
            val dayModels = archiveEvents?.getOrNull(1)?.archModel ?: emptyList()
            val monthModels = archiveEvents?.getOrNull(2)?.archModel ?: emptyList()
            val eventsModels = archiveEvents?.getOrNull(3)?.eventsModel ?: emptyList()
            val changesModels = archiveEvents?.getOrNull(4)?.changesModel ?: emptyList()
            val changesOrigModels = archiveEvents?.getOrNull(5)?.changesModelOrig ?: emptyList()

            listHour = hourModels.toMutableList()
            listDay = dayModels.toMutableList()
            listMonth = monthModels.toMutableList()
            listEvents = eventsModels.toMutableList()
            listChanges = changesModels.toMutableList()
            listChangesOrig = changesOrigModels.toMutableList()

            mainActivity.listHourToArch = hourModels.toMutableList()
            mainActivity.listDayToArch = dayModels.toMutableList()
            mainActivity.listMonthToArch = monthModels.toMutableList()
            mainActivity.listEventsToArch = eventsModels.toMutableList()
            mainActivity.listChangesToArch = changesModels.toMutableList()
            mainActivity.listChangesOrigToArch = changesOrigModels.toMutableList()

            if (!archiveEvents.isNullOrEmpty()) {

                // Only a non-empty publication rebuilds the pager; a null or empty one still
                // replaces all lists but leaves the current tabs as they are.
                binding.tabLayout.visibility = View.VISIBLE
                binding.linearProgressBar.visibility = View.GONE

                // asReversed gives a live reversed view over the fragment's copy; the
                // original-changes list is never reversed.
                if (typeSort == 1 || binding.radioVniz.isChecked){
                    listHour = listHour.asReversed()
                    listDay = listDay.asReversed()
                    listMonth = listMonth.asReversed()
                    listEvents = listEvents.asReversed()
                    listChanges = listChanges.asReversed()
                    // Written back into the model entries because the pager adapter is built from
                    // archiveEvents, not from the fragment's lists.
                    archiveEvents.get(0)?.archModel = listHour
                    archiveEvents.get(1)?.archModel = listDay
                    archiveEvents.get(2)?.archModel = listMonth
                    archiveEvents.get(3)?.eventsModel = listEvents
                    archiveEvents.get(4)?.changesModel = listChanges
                }

                // Only the hour, day and month lists are filtered; removing through a reversed
                // view removes from the fragment's underlying copy, not from MainActivity's.
                if (binding.checkBoxSobititaArhiv.isChecked){
                    listHour.removeAll(FrArchiveJournalWithoutEvents)
                    listDay.removeAll(FrArchiveJournalWithoutEvents)
                    listMonth.removeAll(FrArchiveJournalWithoutEvents)
                    archiveEvents.get(0)?.archModel = listHour
                    archiveEvents.get(1)?.archModel = listDay
                    archiveEvents.get(2)?.archModel = listMonth
                }

                // the entry at index 5 (original changes) gets no tab
                val archiveEventModelForFragment = archiveEvents.filterIndexed { index, _ -> index != 5 }
                // A new adapter is built on every publication, with the original-changes entry
                // dropped, so there are five tabs.
                archiveJournalAdapter = FrArchiveJournalAdapter(this, archiveEventModelForFragment)

                viewPager = binding.pager
                viewPager.adapter = archiveJournalAdapter

                // The dropped entry sits at index 5, so positions 0 to 4 refer to the same entries
                // in archiveEvents and in the list given to the adapter.
                TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
                    if(position != 5) {
                        tab.text = archiveEvents[position].title
                    }
                }.attach()
            }
        }
        // Bound to viewLifecycleOwner, so the observer is removed with the view and is added again
        // if the view is recreated.
        viewModelCommon.archiveEventModelList.observe(viewLifecycleOwner, FrArchiveJournalObserver(function))

        // Shows the per-type rows only while the switch is on; the control button turns it off.
        binding.switchArchive.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                binding.linearPart1.visibility = View.VISIBLE
                binding.linearPart2.visibility = View.VISIBLE
            }else{
                binding.linearPart1.visibility = View.GONE
                binding.linearPart2.visibility = View.GONE
            }
        }

        // Set before the listeners are attached, so these initial checks do not recompute any
        // counts.
        binding.checkBoxHour.isChecked = true
        binding.checkBoxDay.isChecked = true
        binding.checkBoxMonth.isChecked = true
        binding.checkBoxEvent.isChecked = true
        binding.checkBoxChange.isChecked = true

        // Each checkbox recomputes only its own type from the current slider; unchecking gives 0,
        // so that type is excluded from the next read.
        binding.checkBoxHour.setOnCheckedChangeListener { _, isChecked ->
            val cnt = getSize(ARCH_HOUR_MIN, ARCH_HOUR_CNT, binding.barPart.value, isChecked)
            mainActivity.ARCH_HOUR_CNT = cnt
            binding.textBoxHour.setText(cnt.toString())
        }
        binding.checkBoxDay.setOnCheckedChangeListener { _, isChecked ->
            val cnt = getSize(ARCH_DAY_MIN, ARCH_DAY_CNT, binding.barPart.value, isChecked)
            mainActivity.ARCH_DAY_CNT = cnt
            binding.textBoxDay.setText(cnt.toString())
        }
        binding.checkBoxMonth.setOnCheckedChangeListener { _, isChecked ->
            val cnt = getSize(ARCH_MONTH_MIN, ARCH_MONTH_CNT, binding.barPart.value, isChecked)
            mainActivity.ARCH_MONTH_CNT = cnt
            binding.textBoxMonth.setText(cnt.toString())
        }
        binding.checkBoxEvent.setOnCheckedChangeListener { _, isChecked ->
            val cnt = getSize(EVENTS_MIN, EVENTS_CNT, binding.barPart.value, isChecked)
            mainActivity.EVENTS_CNT = cnt
            binding.textBoxEvent.setText(cnt.toString())
        }
        binding.checkBoxChange.setOnCheckedChangeListener { _, isChecked ->
            val cnt = getSize(CHANGES_MIN, CHANGES_CNT, binding.barPart.value, isChecked)
            mainActivity.CHANGES_CNT = cnt
            binding.textBoxChange.setText(cnt.toString())
        }

        // All five counts follow the slider. At 1 %: hour 5000/100×1 = 50; day 4 clamps to 10;
        // month 0.12 truncates to 0 and clamps to 1; events 80; changes 10 clamps to 40.
        binding.barPart.addOnChangeListener { _, value, _ ->
            val cnt = getSize(ARCH_HOUR_MIN, ARCH_HOUR_CNT, value, binding.checkBoxHour.isChecked)
            val cnt2 = getSize(ARCH_DAY_MIN, ARCH_DAY_CNT, value, binding.checkBoxDay.isChecked)
            val cnt3 = getSize(ARCH_MONTH_MIN, ARCH_MONTH_CNT, value, binding.checkBoxMonth.isChecked)
            val cnt4 = getSize(EVENTS_MIN, EVENTS_CNT, value, binding.checkBoxEvent.isChecked)
            val cnt5 = getSize(CHANGES_MIN, CHANGES_CNT, value, binding.checkBoxChange.isChecked)
            mainActivity.ARCH_HOUR_CNT = cnt
            mainActivity.ARCH_DAY_CNT = cnt2
            mainActivity.ARCH_MONTH_CNT = cnt3
            mainActivity.EVENTS_CNT = cnt4
            mainActivity.CHANGES_CNT = cnt5
            binding.textBoxHour.setText(cnt.toString())
            binding.textBoxDay.setText(cnt2.toString())
            binding.textBoxMonth.setText(cnt3.toString())
            binding.textBoxEvent.setText(cnt4.toString())
            binding.textBoxChange.setText(cnt5.toString())
        }

        // The observer reads typeSort and radioVniz each time data arrives; the unreversed ToArch
        // lists are passed to updateArchiveSort.
        binding.radioVverh.setOnClickListener {
            if(binding.radioVverh.isChecked) {
                typeSort = 0
                mainActivity.updateArchiveSort(mainActivity.listHourToArch, mainActivity.listDayToArch, mainActivity.listMonthToArch, mainActivity.listEventsToArch, mainActivity.listChangesToArch, mainActivity.listChangesOrigToArch)
            }
        }

        binding.radioVniz.setOnClickListener {
            if(binding.radioVniz.isChecked) {
                typeSort = 1
                mainActivity.updateArchiveSort(mainActivity.listHourToArch, mainActivity.listDayToArch, mainActivity.listMonthToArch, mainActivity.listEventsToArch, mainActivity.listChangesToArch, mainActivity.listChangesOrigToArch)
            }
        }

        // Calls the same update for either state; the observer reads the checkbox itself.
        binding.checkBoxSobititaArhiv.setOnCheckedChangeListener { _, _ ->
            mainActivity.updateArchiveSort(mainActivity.listHourToArch, mainActivity.listDayToArch, mainActivity.listMonthToArch, mainActivity.listEventsToArch, mainActivity.listChangesToArch, mainActivity.listChangesOrigToArch)
        }

        // Captured by the button closure, these keep the PDF dialog's last saved choices for as
        // long as this view exists; they are assigned on every Save press, before validation runs.
        var dateFrom = ""
        var dateTo = ""
        var isHourlyArchive = false
        var isDayArchive = false
        var isMonthArchive = false
        var isEvent = false
        var isChange = false
        var isAll = false

        binding.controlPdf.setOnClickListener {
            // One Calendar per dialog opening, starting at the current time and shared by both
            // fields, so the second picker opens at whatever the first one set.
            val selectedDate = Calendar.getInstance()

            val dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_reset_errors_period, null)

            val etDateFrom = dialogView.findViewById<EditText>(R.id.etDateFrom)
            val etDateTo = dialogView.findViewById<EditText>(R.id.etDateTo)
            // Type 0 writes the start field and type 1 the end field.
            etDateFrom.setOnClickListener {
                showDateTimePicker(this, selectedDate, etDateFrom, etDateTo, 0)
            }
            etDateTo.setOnClickListener {
                showDateTimePicker(this, selectedDate, etDateFrom, etDateTo, 1)
            }

            val cbHourlyArchive = dialogView.findViewById<CheckBox>(R.id.cbHourlyArchive)
            val cbDayArchive = dialogView.findViewById<CheckBox>(R.id.cbDayArchive)
            val cbMonthArchive = dialogView.findViewById<CheckBox>(R.id.cbMonthArchive)
            val cbEvent = dialogView.findViewById<CheckBox>(R.id.cbEvent)
            val cbChange = dialogView.findViewById<CheckBox>(R.id.cbChange)
            val cbAll = dialogView.findViewById<CheckBox>(R.id.cbAllPeriod)

            // Pre-filled from the last saved values, not from the last text typed.
            etDateFrom.setText(dateFrom)
            etDateTo.setText(dateTo)

            cbAll.isChecked = isAll
            cbHourlyArchive.isChecked = isHourlyArchive
            cbDayArchive.isChecked = isDayArchive
            cbMonthArchive.isChecked = isMonthArchive
            cbEvent.isChecked = isEvent
            cbChange.isChecked = isChange

            // Checking "all period" disables and dims both fields, swaps their hint and clears
            // them; unchecking restores the last saved dates.
            cbAll.setOnCheckedChangeListener { _, isChecked ->
                etDateFrom.isEnabled = !isChecked
                etDateTo.isEnabled = !isChecked
                val alpha = if (isChecked) 0.5f else 1.0f
                etDateFrom.alpha = alpha
                etDateTo.alpha = alpha
                if (isChecked) {
                    etDateFrom.hint = "Весь период"
                    etDateTo.hint = "Весь период"
                    etDateFrom.text?.clear()
                    etDateTo.text?.clear()
                } else {
                    etDateFrom.hint = "ДД.ММ.ГГГГ ЧЧ"
                    etDateTo.hint = "ДД.ММ.ГГГГ ЧЧ"
                    etDateFrom.setText(dateFrom)
                    etDateTo.setText(dateTo)
                }
            }

            // A null positive listener here, with the real handler attached in setOnShowListener,
            // keeps the dialog open on failed validation; only the explicit dismiss calls close
            // it.
            val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
                .setTitle("Выберите период")
                .setView(dialogView)
                .setPositiveButton("Сохранить", null)
                .setNegativeButton("Отмена", null)

            val dialog = dialogBuilder.create()

            dialog.setOnShowListener {
                val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.setOnClickListener {

                    dateFrom = etDateFrom.text.toString().trim()
                    dateTo = etDateTo.text.toString().trim()
                    isHourlyArchive = cbHourlyArchive.isChecked
                    isDayArchive = cbDayArchive.isChecked
                    isMonthArchive = cbMonthArchive.isChecked
                    isEvent = cbEvent.isChecked
                    isChange = cbChange.isChecked
                    isAll = cbAll.isChecked

                    // At least one data type must be selected.
                    if (!isHourlyArchive && !isDayArchive && !isMonthArchive && !isEvent && !isChange) {
                        context?.let { toast(it, "Выберите хотя бы один тип данных для отчета") }
                        return@setOnClickListener
                    }
                    // The whole-period path skips date validation and passes empty dates, which
                    // turns off date filtering in generatePdfWithCheckPermissions.
                    if(isAll){
                        // Checks all five lists, whichever types are selected.
                        if(mainActivity.listHourToArch.isNullOrEmpty()
                            && mainActivity.listDayToArch.isNullOrEmpty()
                            && mainActivity.listMonthToArch.isNullOrEmpty()
                            && mainActivity.listEventsToArch.isNullOrEmpty()
                            && mainActivity.listChangesToArch.isNullOrEmpty()
                        ){
                            context?.let { toast(it, "Нет данных для сохранения") }
                            return@setOnClickListener
                        }
                        generatePdfWithCheckPermissions("", "", isHourlyArchive, isDayArchive, isMonthArchive, isEvent, isChange)
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    // The format is checked before parsing so that the substring offsets used
                    // later in filtering always fall inside the string.
                    if (!validateDateTime(dateFrom)) {
                        context?.let { toast(it, "Неверный формат даты начала. Используйте ДД.ММ.ГГГГ ЧЧ (например 25.12.2024 14)") }
                        etDateFrom.requestFocus()
                        return@setOnClickListener
                    }
                    if (!validateDateTime(dateTo)) {
                        context?.let { toast(it, "Неверный формат даты окончания. Используйте ДД.ММ.ГГГГ ЧЧ (например 25.12.2024 14)") }
                        etDateTo.requestFocus()
                        return@setOnClickListener
                    }
                    // Parsing with the same pattern the pickers write; any parse failure shows the
                    // error toast and keeps the dialog open.
                    try {
                        val sdf = SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault())
                        val dateFromObj = sdf.parse(dateFrom)
                        val dateToObj = sdf.parse(dateTo)
                        if (dateFromObj!!.after(dateToObj)) {
                            context?.let { toast(it, "Дата начала не может быть позже даты окончания") }
                            return@setOnClickListener
                        }
                    } catch (e: Exception) {
                        context?.let { toast(it, "Ошибка при обработке дат") }
                        return@setOnClickListener
                    }
                    if(mainActivity.listHourToArch.isNullOrEmpty()
                        && mainActivity.listDayToArch.isNullOrEmpty()
                        && mainActivity.listMonthToArch.isNullOrEmpty()
                        && mainActivity.listEventsToArch.isNullOrEmpty()
                        && mainActivity.listChangesToArch.isNullOrEmpty()
                    ){
                        context?.let { toast(it, "Нет данных для сохранения") }
                        return@setOnClickListener
                    }
                    // Either generates the PDF now or asks for permission and retries later; the
                    // dialog closes in both cases.
                    generatePdfWithCheckPermissions(dateFrom, dateTo, isHourlyArchive, isDayArchive, isMonthArchive, isEvent, isChange)
                    dialog.dismiss()
                }
            }
            dialog.show()
        }

        // The text export does not apply the dialog's date range or type choices; it takes the
        // whole ToArch lists, the original changes list and the current counts.
        binding.controlTxt.setOnClickListener {
            if(mainActivity.listHourToArch.isNullOrEmpty()
                && mainActivity.listDayToArch.isNullOrEmpty()
                && mainActivity.listMonthToArch.isNullOrEmpty()
                && mainActivity.listEventsToArch.isNullOrEmpty()
                && mainActivity.listChangesToArch.isNullOrEmpty()
            ){
                context?.let { toast(it, "Нет данных для сохранения") }
                return@setOnClickListener
            }

            // The holder is shared with the upload thread; a non-empty name is treated as success,
            // and otherwise the json field is appended to the error text.
            val res = AtomicReference<JsonModel?>()
            res.set(Txt.generateTxt(mainActivity.listHourToArch, mainActivity.listDayToArch, mainActivity.listMonthToArch, mainActivity.listEventsToArch, mainActivity.listChangesOrigToArch, mainActivity.archiveListParams, mainActivity.ARCH_HOUR_CNT, mainActivity.ARCH_DAY_CNT, mainActivity.ARCH_MONTH_CNT, mainActivity.EVENTS_CNT, mainActivity.CHANGES_CNT))
            if (res.get()!!.name != ""){
                if (isCloud == 1){
                    // The upload runs on a new thread, which is given this fragment, the cloud id
                    // holder and the result.
                    thread(block = FrArchiveJournalCloudUpload(this, cloudIdFromMemmory, res))
                }
                else {
                    context?.let {
                        toast(
                            it,
                            res.get()!!.name + " сохранен в папке загрузки"
                        )
                    }
                }
            }
            else
                context?.let { toastLong(it, "Ошибка сохранения файла. " + res.get()!!.json) }
        }

        mainActivity.clearFragment()

        thread(block = FrArchiveJournalEmptyTask)

        // First waits up to six 500 ms sleeps (about 3 s) for a previous screen to release
        // isFragmentRead, leaving as soon as it is false, and then takes the flag itself.
        val runnable = Runnable {
            try {
                var cnt = 0
               do {
                   if(!mainActivity.isFragmentRead)
                       break;
                    cnt++
                    Thread.sleep(500)
                }while (cnt <= 5)

                mainActivity.isFragmentRead = true
                // Counts 250 ms ticks, and when the count reaches responseSleep it sends at most
                // one request and resets; with responseSleep 4 that is about one request per
                // second. A tick that finds polling paused still resets the count.
                var counter = 0
                while (isRead) {
                    if (counter >= mainActivity.responseSleep) {
                        if (enableRead && isReadyToSend)
                            // onCiclReady is the method here that stores the ready state this
                            // condition reads.
                            mainActivity.sendRequestToRead(-1, FrArchiveJournalCiclReadyListener(this@FrArchiveJournal))
                        counter = 0
                    }
                    Thread.sleep(250)
                    counter++
                }

            } catch (e: InterruptedException) {
                println("Thread has been interrupted")
            }
        }
        // The reference is kept so onDestroyView can interrupt the thread.
        settingThread = Thread(runnable)
        settingThread!!.start()
    }

    /**
     * 0 keeps the published order and 1 shows the lists reversed; it is read by the observer
     * together with radioVniz.
     */
    var typeSort = 0

    /**
     * Writes the same "dd.MM.yyyy HH" form that validateDateTime accepts and that the filter
     * slices by offset.
     */
    private fun updateDateTimeText(etDateFrom: EditText, selectedDate: Calendar, etDateTo: EditText, type : Int) {
        val sdf = SimpleDateFormat("dd.MM.yyyy HH", Locale.getDefault())
        if(type == 0) {
            etDateFrom.setText(sdf.format(selectedDate.time))
        }
        else{
            etDateTo.setText(sdf.format(selectedDate.time))
        }
    }

    /**
     * Minutes are forced to 0 both before and after picking, because only hour precision is kept;
     * the 24-hour picker opens at the calendar's current hour.
     */
    private fun showTimePicker(selectedDate: Calendar, journal: FrArchiveJournal, etDateFrom: EditText, etDateTo: EditText, type: Int) {
        selectedDate.set(Calendar.MINUTE, 0)
        val timePicker = TimePickerDialog(
            journal.requireContext(),
            { _, hourOfDay, _ ->
                selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                selectedDate.set(Calendar.MINUTE, 0)
                updateDateTimeText(etDateFrom, selectedDate, etDateTo, type)
            },
            selectedDate.get(Calendar.HOUR_OF_DAY),
            0,
            true
        )
        timePicker.show()
    }

    /**
     * The date is set on the shared Calendar before the time picker opens, but the text field is
     * written only after an hour is chosen; cancelling the time picker leaves the field unchanged.
     */
    private fun showDateTimePicker(journal: FrArchiveJournal, selectedDate: Calendar, etDateFrom: EditText, etDateTo: EditText, type: Int) {
        val datePicker = DatePickerDialog(
            journal.requireContext(),
            { _, year, month, dayOfMonth ->
                selectedDate.set(year, month, dayOfMonth)
                showTimePicker(selectedDate, journal, etDateFrom, etDateTo, type)
            },
            selectedDate.get(Calendar.YEAR),
            selectedDate.get(Calendar.MONTH),
            selectedDate.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.show()
    }

    /**
     * Accepts days 01–31, months 01–12, years 1900–2099, one whitespace character and hours 00–23,
     * checking each field on its own range rather than against the month; empty input is rejected
     * before the regex runs.
     */
    private fun validateDateTime(date: String): Boolean {
        if (date.isEmpty()) {
            return false
        }
        val dateTimePattern = Regex("^(0[1-9]|[12][0-9]|3[01])\\.(0[1-9]|1[012])\\.(19|20)\\d\\d\\s([0-1][0-9]|2[0-3])$")
        return dateTimePattern.matches(date)
    }

    /**
     * Below API 33 both storage permissions are required; if either is missing, a retry closure
     * with the same arguments is stored and the request is made, and no PDF is produced in that
     * call.
     */
    private fun generatePdfWithCheckPermissions(dateFrom: String, dateTo: String, isHour: Boolean, isDay: Boolean, isMonth : Boolean, isEvent : Boolean, isChange : Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED)
        ) {
            pdfAfterPermission = { generatePdfWithCheckPermissions(dateFrom, dateTo, isHour, isDay, isMonth, isEvent, isChange) }
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                REQUEST_PERMISSION_STORAGE
            )
        } else {
            try {
                // Unselected or empty types stay as empty lists, so the PDF receives five lists
                // every time; selected ones get copy() of each record, so filtering never touches
                // MainActivity's lists.
                var listHourToArchNew = mutableListOf<ArchModel>()
                var listDayToArchNew = mutableListOf<ArchModel>()
                var listMonthToArchNew = mutableListOf<ArchModel>()
                var listEventsToArchNew = mutableListOf<EventsModel>()
                var listChangesToArchNew = mutableListOf<ChangesModel>()
                if(isHour){
                    if (!mainActivity.listHourToArch.isNullOrEmpty())
                        listHourToArchNew = mainActivity.listHourToArch.map { it.copy() }.toMutableList()
                }
                if(isDay){
                    if (!mainActivity.listDayToArch.isNullOrEmpty())
                        listDayToArchNew = mainActivity.listDayToArch.map { it.copy() }.toMutableList()
                }
                if(isMonth){
                    if (!mainActivity.listMonthToArch.isNullOrEmpty())
                        listMonthToArchNew = mainActivity.listMonthToArch.map { it.copy() }.toMutableList()
                }
                if(isEvent){
                    if (!mainActivity.listEventsToArch.isNullOrEmpty())
                        listEventsToArchNew = mainActivity.listEventsToArch.map { it.copy() }.toMutableList()
                }
                if(isChange){
                    if (!mainActivity.listChangesToArch.isNullOrEmpty())
                        listChangesToArchNew = mainActivity.listChangesToArch.map { it.copy() }.toMutableList()
                }

                // Filtering runs only when both dates are non-empty; the whole-period path passes
                // "" for both.
                if (dateFrom.isNotEmpty() && dateTo.isNotEmpty()){
                    // "dd.MM.yyyy HH" -> yyyyMMddHH0000, compared with the records' timestamps; the end is exclusive
                    val origDateFrom = "${dateFrom.substring(6, 10)}${dateFrom.substring(3, 5)}${dateFrom.substring(0, 2)}${dateFrom.substring(11, 13)}0000"
                    val origDateTo  = "${dateTo.substring(6, 10)}${dateTo.substring(3, 5)}${dateTo.substring(0, 2)}${dateTo.substring(11, 13)}0000"
                    // "25.12.2024 14" gives 20241225140000. For a range of 14 to 16 on that day, a
                    // record stamped at 14:00 is kept and one stamped at 16:00 is dropped.
                    val checkMin = origDateFrom.toLong()
                    val checkMax = origDateTo.toLong()
                    // All five lists use the same rule: spaces are stripped from origDatetime, and
                    // a value that does not parse as a Long excludes that record.
                    listHourToArchNew = listHourToArchNew.filter {
                        try {
                            val check = it.origDatetime.replace(" ", "").toLong()
                            check in checkMin..<checkMax
                        }
                        catch (e: Exception){
                             false
                        }
                    }.toMutableList()
                    listDayToArchNew = listDayToArchNew.filter {
                        try {
                            val check = it.origDatetime.replace(" ", "").toLong()
                            check in checkMin..<checkMax
                        }
                        catch (e: Exception){
                            false
                        }
                    }.toMutableList()
                    listMonthToArchNew = listMonthToArchNew.filter {
                        try {
                            val check = it.origDatetime.replace(" ", "").toLong()
                            check in checkMin..<checkMax
                        }
                        catch (e: Exception){
                            false
                        }
                    }.toMutableList()
                    listEventsToArchNew = listEventsToArchNew.filter {
                        try {
                            val check = it.origDatetime.replace(" ", "").toLong()
                            check in checkMin..<checkMax
                        }
                        catch (e: Exception){
                            false
                        }
                    }.toMutableList()
                    listChangesToArchNew = listChangesToArchNew.filter {
                        try {
                            val check = it.origDatetime.replace(" ", "").toLong()
                            check in checkMin..<checkMax
                        }
                        catch (e: Exception){
                            false
                        }
                    }.toMutableList()
                }

                // A non-empty result is taken as the saved file's name and an empty one as
                // failure; the false argument is passed through as is.
                val res = Pdf.generatePdf(listHourToArchNew, listDayToArchNew, listMonthToArchNew, listEventsToArchNew, listChangesToArchNew, false, mainActivity.appVer, mainActivity.archiveListParams, mainActivity.dogovor)
                if (res != ""){
                    context?.let { toast(it, res + " сохранен в папке загрузки") }
                    // Offers to open the downloads view; if nothing handles the intent, the
                    // exception is swallowed.
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle("Открыть файл архива?")
                        .setPositiveButton("Да") { _, _ ->
                            try {
                                val myIntent = Intent("android.intent.action.VIEW_DOWNLOADS")
                                startActivity(myIntent)
                            } catch (e: Exception) {
                            }
                        }
                        .setNegativeButton("Нет", FrArchiveJournalNoActionListener())
                        .show()
                }
                else{
                    context?.let { toast(it, "Ошибка сохранения архива") }
                }
            } catch (ex: Exception) {
                // Any failure while building the PDF shows its stack trace in a full-screen long
                // toast.
                context?.let { toastLong(it, ex.stackTraceToString()) }
            }
        }
    }

    /**
     * Retries the stored export only for this request code and only when every permission was
     * granted; on denial the closure stays stored until the next export replaces it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_STORAGE && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            try {
                pdfAfterPermission?.invoke()
            } catch (ex: Exception) {
                context?.let { toastLong(it, ex.stackTraceToString()) }
            }
        }
    }

    /**
     * Wrapped in try because binding throws once the view is gone.
     */
    fun onUpdateProgress(progress : Int){
        try {
            binding.progressBar.progress = progress
        }
        catch (e: Exception){
            println("error")
        }
    }

    /**
     * Read by the polling loop before each send.
     */
    fun onCiclReady(isReady : Boolean){
        isReadyToSend = isReady
    }

    /**
     * Takes progres percent of max, truncated toward zero, and raises it to min; an unselected
     * type always gives 0. Example: max 12, progres 50 gives 6; progres 5 gives 0.6, which
     * truncates to 0 and becomes 1.
     */
    fun getSize(min: Int, max: Int, progres : Float, isNeed : Boolean) : Int{

        if (!isNeed){
            return 0
        }
        var calcVal =  (max.toFloat() / 100 * progres).toInt()
        if (calcVal < min)
            calcVal = min

        return calcVal
    }

    /**
     * While a write runs (isEnd false), the action buttons and switch are disabled, the progress
     * bar is shown and polling is paused. The catch still updates enableRead, so polling can
     * resume even after the view is gone.
     */
    fun onWriteChange(isEnd: Boolean){
        try {
            binding.control.isEnabled = isEnd
            binding.controlPdf.isEnabled = isEnd
            binding.controlTxt.isEnabled = isEnd
            binding.switchArchive.isEnabled = isEnd

            binding.linearProgressBar.visibility = if (isEnd) View.GONE else View.VISIBLE

            enableRead = isEnd
        }
        catch (e: Exception){
            println("error")
            enableRead = isEnd
        }
    }

    /**
     * Same button handling without the progress bar and without a try, so it throws if the view is
     * gone; it also sets isReadyToSend.
     */
    fun onWriteChange2(isEnd: Boolean){
        binding.control.isEnabled = isEnd
        binding.controlPdf.isEnabled = isEnd
        binding.controlTxt.isEnabled = isEnd
        binding.switchArchive.isEnabled = isEnd

        enableRead = isEnd
        isReadyToSend = isEnd
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Only interrupts the thread; isRead and isFragmentRead are left for onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    /**
     * Signals the archive read to stop and ends the polling loop. If a read is still running, it
     * shows a cancel notice and blocks for 2000 ms before releasing the binding. Clearing
     * isFragmentRead last lets the next screen's polling thread stop waiting.
     */
    override fun onDestroy() {
        super.onDestroy()

        mainActivity.stopReadArchive = true
        isRead = false

        if(!enableRead) {
            context?.let {
                toast(
                    it,
                    "Идет отмена чтения архивов"
                )
            }
            Thread.sleep(2000)
        }

        _binding = null
        mainActivity.isFragmentRead = false
    }

    fun toast(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * FILL gravity stretches the toast over the screen; it is used for stack traces and error
     * text.
     */
    fun toastLong(context: Context, message: CharSequence) {
        val t = Toast.makeText(context, message, Toast.LENGTH_LONG)
        t.setGravity(Gravity.FILL, 0, 0)
        t.show()
    }

    /**
     * Safe to call before the activity is attached, since the setter is skipped when activity is
     * null.
     */
    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
