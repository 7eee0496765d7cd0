/*
 * Runs a calibration screen with three modes picked by radio buttons: flow points, temperature and
 * battery voltage. Parameter lists arrive through the activity-scoped MainActivityVM's
 * paramModelCalibrateList. Its observer fills the seven flow/coefficient slots in flow mode and
 * hands a mode-filtered list to RwParamAdapter. Clicks and dialogs never talk to MainActivity's
 * device commands directly; they only set typeSend and raise isClickButton. A background thread
 * started at the end of onViewCreated picks that up, calls the matching MainActivity command, and
 * otherwise requests a fresh read every few ticks. The flags enableRead and isReadyToSend, set
 * through onWriteChange and onCiclReady, gate that thread, and onDestroyView and onDestroy stop
 * it.
 */
package com.alnenor.neo.presentation.fragment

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
import com.alnenor.neo.databinding.FrSystemCalibrateBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.FlowCalNeoModel
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrCalibrateVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject

/**
 * Must be hosted by MainActivity: onViewCreated casts the activity directly, and both the polling
 * thread and every command go through that cast reference.
 */
class FrCalibrate : Fragment() {
    private var _binding: FrSystemCalibrateBinding? = null
    /**
     * Valid from onCreateView until onDestroy sets _binding to null; a call outside that span
     * throws.
     */
    private val binding get() = _binding!!
    private lateinit var rvAdapter: RwParamAdapter

    private lateinit var viewModel: FrCalibrateVM
    /**
     * Empty list given to the adapter before any data arrives; later emissions replace it with
     * fresh lists.
     */
    private var paramModelList = mutableListOf<ParamModel>()
    var tempList = mutableListOf<ParamModel>()
    /**
     * Set true on the UI thread to hand the command in typeSend to the polling thread, and
     * volatile so the loop sees the write. The thread clears it when it takes the command.
     */
    @Volatile
    var isClickButton = false
    var isServerToken = false

    /**
     * Counts 250 ms ticks of the polling thread; a read is requested once it reaches 5, so about
     * every 1.25 s. Setting it to 20, as radioButtonStateChange does, makes the next pass read at
     * once, while 0 waits a full five ticks.
     */
    var step = 20
    /**
     * Last mode passed to radioButtonStateChange: 1 flow, 2 temperature, 3 battery.
     */
    var currentRe = 1

    /**
     * Value step takes when the thread starts, so the first pass requests a read without waiting
     * five ticks.
     */
    var ciclTime = 20
    /**
     * Keeps the polling loop running; onDestroy sets it false so the loop exits after its current
     * sleep.
     */
    @Volatile
    var isRead = true
    /**
     * Set by onCiclReady and by each command the thread takes; a read is only requested while both
     * this and enableRead are true.
     */
    var isReadyToSend = true
    var Utils = CommunicationClass()
    /**
     * Gate shared by commands and reads. The thread clears it when it sends a command, and
     * onWriteChange or onCiclReady sets it again. While it is false, a click stays pending in
     * isClickButton and no reads are sent.
     */
    @Volatile var enableRead = true;

    /**
     * Text of the seven stored calibration points, each a flow value and its coefficient, with "0"
     * marking an empty slot. They are refreshed from fpN/fcN only in flow mode, shown in the
     * remove dialogs' titles, and parsed by getSortList.
     */
    var flow1 = "0"
    var koeff1 = "0"
    var flow2 = "0"
    var koeff2 = "0"
    var flow3 = "0"
    var koeff3 = "0"
    var flow4 = "0"
    var koeff4 = "0"
    var flow5 = "0"
    var koeff5 = "0"
    var flow6 = "0"
    var koeff6 = "0"
    var flow7 = "0"
    var koeff7 = "0"
    var flowAdd = "0"
    var koeffAdd = "0"
    /**
     * Latest mbr_uncal_flow value, copied into the flow input when Add is pressed with that input
     * empty.
     */
    var curUncalFlow = ""
    /**
     * Sorted point list built on the UI thread for command 20; the polling thread reads it when it
     * sends that command.
     */
    var listKoeff = mutableListOf<FlowCalNeoModel>()

    private lateinit var viewModelCommon: MainActivityVM
    private lateinit var mainActivity: MainActivity

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon

    /**
     * Built on first use in onAttach, when requireActivity already succeeds; it supplies the
     * injected factory.
     */
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }

    /**
     * Injects before super.onAttach so viewModelFactoryCommon is set before any view model lookup,
     * then locks the activity to portrait.
     */
    override fun onAttach(context: Context) {
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrSystemCalibrateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The calibration view model is scoped to this fragment. MainActivityVM is taken from the
        // activity's store, so this screen shares the same instance, and the same
        // paramModelCalibrateList, with the activity.
        viewModel = ViewModelProvider(
            this,
            viewModelFactoryCommon
        )[FrCalibrateVM::class.java]

        viewModelCommon = ViewModelProvider(
            requireActivity(),
            viewModelFactoryCommon
        )[MainActivityVM::class.java]

        // The cast throws if the host is not MainActivity; every command and flag used below goes
        // through this reference.
        mainActivity = activity as MainActivity

        val standardBottomSheetBehavior =
            BottomSheetBehavior.from(binding.standardBottomSheet)
        // The bottom sheet starts expanded only when enableToFactory is set.
        standardBottomSheetBehavior.state = if (mainActivity.enableToFactory){
            BottomSheetBehavior.STATE_EXPANDED
        }else{
            BottomSheetBehavior.STATE_HIDDEN
        }

        // control1 reopens the sheet in any mode, including for users without factory rights, who
        // start with it hidden.
        binding.control1.setOnClickListener {
            standardBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED;
        }

        // Clearing the shared list first makes the observer's first delivery empty, so rows from
        // an earlier screen are not shown and the progress bar stays until real data comes.
        // LiveData delivers only once the view lifecycle is started, after this method returns, so
        // rvAdapter is set by then.
        viewModelCommon.paramModelCalibrateList.value = emptyList()

        viewModelCommon.paramModelCalibrateList.observe(viewLifecycleOwner) {
            val paramModelListNew = mutableListOf<ParamModel>()
            // Null or empty input leaves paramModelListNew empty, and only a non-empty list hides
            // the progress bar. The copy lets the removals below run without touching the view
            // model's list.
            if (it?.isEmpty() != false)
            else{
                binding.progressBar.visibility = View.GONE
                paramModelListNew.addAll(it)
            }
            // The checked radio button is read on each emission, so a mode switch shows up with
            // the next list delivered.
            if (binding.radioByttonFlow.isChecked) {
                try {
                    // Each lookup uses !!, so a missing fpN or fcN entry throws. The catch then
                    // leaves that slot and all later ones unchanged for this emission.
                    flow1 = paramModelListNew.firstOrNull { it.name == "fp1" }!!.data
                    koeff1 = paramModelListNew.firstOrNull { it.name == "fc1" }!!.data
                    binding.calFlow1.text = flow1
                    binding.calErr1.text = koeff1
                    // A slot's row shows when either its flow or its coefficient text differs from
                    // "0.0". For example, flow "0.0" with coefficient "0.0" hides calGroup1, while
                    // "12.5" with "0.0" shows it. The test compares exact text, so "0" or "0.00"
                    // counts as non-zero.
                    binding.calGroup1.visibility = if ((binding.calFlow1.text != "0.0")||(binding.calErr1.text != "0.0")) View.VISIBLE else View.GONE

                    flow2 = paramModelListNew.firstOrNull { it.name == "fp2" }!!.data
                    koeff2 = paramModelListNew.firstOrNull { it.name == "fc2" }!!.data
                    binding.calFlow2.text = flow2
                    binding.calErr2.text = koeff2
                    binding.calGroup2.visibility = if ((binding.calFlow2.text != "0.0")||(binding.calErr2.text != "0.0")) View.VISIBLE else View.GONE

                    flow3 = paramModelListNew.firstOrNull { it.name == "fp3" }!!.data
                    koeff3 = paramModelListNew.firstOrNull { it.name == "fc3" }!!.data
                    binding.calFlow3.text = flow3
                    binding.calErr3.text = koeff3
                    binding.calGroup3.visibility = if ((binding.calFlow3.text != "0.0")||(binding.calErr3.text != "0.0")) View.VISIBLE else View.GONE

                    flow4 = paramModelListNew.firstOrNull { it.name == "fp4" }!!.data
                    koeff4 = paramModelListNew.firstOrNull { it.name == "fc4" }!!.data
                    binding.calFlow4.text = flow4
                    binding.calErr4.text = koeff4
                    binding.calGroup4.visibility = if ((binding.calFlow4.text != "0.0")||(binding.calErr4.text != "0.0")) View.VISIBLE else View.GONE

                    flow5 = paramModelListNew.firstOrNull { it.name == "fp5" }!!.data
                    koeff5 = paramModelListNew.firstOrNull { it.name == "fc5" }!!.data
                    binding.calFlow5.text = flow5
                    binding.calErr5.text = koeff5
                    binding.calGroup5.visibility = if ((binding.calFlow5.text != "0.0")||(binding.calErr5.text != "0.0")) View.VISIBLE else View.GONE

                    flow6 = paramModelListNew.firstOrNull { it.name == "fp6" }!!.data
                    koeff6 = paramModelListNew.firstOrNull { it.name == "fc6" }!!.data
                    binding.calFlow6.text = flow6
                    binding.calErr6.text = koeff6
                    binding.calGroup6.visibility = if ((binding.calFlow6.text != "0.0")||(binding.calErr6.text != "0.0")) View.VISIBLE else View.GONE

                    flow7 = paramModelListNew.firstOrNull { it.name == "fp7" }!!.data
                    koeff7 = paramModelListNew.firstOrNull { it.name == "fc7" }!!.data
                    binding.calFlow7.text = flow7
                    binding.calErr7.text = koeff7
                    binding.calGroup7.visibility = if ((binding.calFlow7.text != "0.0")||(binding.calErr7.text != "0.0")) View.VISIBLE else View.GONE

                    curUncalFlow = paramModelListNew.firstOrNull { it.name == "mbr_uncal_flow" }!!.data
                    // Adding a point stays allowed unless all seven rows are visible, and the same
                    // test gates both add inputs below.
                    binding.calAdd.isEnabled = !((binding.calGroup1.visibility == View.VISIBLE)&&
                            (binding.calGroup2.visibility == View.VISIBLE)&&
                            (binding.calGroup3.visibility == View.VISIBLE)&&
                            (binding.calGroup4.visibility == View.VISIBLE)&&
                            (binding.calGroup5.visibility == View.VISIBLE)&&
                            (binding.calGroup6.visibility == View.VISIBLE)&&
                            (binding.calGroup7.visibility == View.VISIBLE))

                    binding.calFlowAddInput.isEnabled = !((binding.calGroup1.visibility == View.VISIBLE)&&
                            (binding.calGroup2.visibility == View.VISIBLE)&&
                            (binding.calGroup3.visibility == View.VISIBLE)&&
                            (binding.calGroup4.visibility == View.VISIBLE)&&
                            (binding.calGroup5.visibility == View.VISIBLE)&&
                            (binding.calGroup6.visibility == View.VISIBLE)&&
                            (binding.calGroup7.visibility == View.VISIBLE))

                    binding.calErrAddInput.isEnabled = !((binding.calGroup1.visibility == View.VISIBLE)&&
                            (binding.calGroup2.visibility == View.VISIBLE)&&
                            (binding.calGroup3.visibility == View.VISIBLE)&&
                            (binding.calGroup4.visibility == View.VISIBLE)&&
                            (binding.calGroup5.visibility == View.VISIBLE)&&
                            (binding.calGroup6.visibility == View.VISIBLE)&&
                            (binding.calGroup7.visibility == View.VISIBLE))



                }catch (e:Exception){}
                // These removals run even when the block above threw. Each removeAll takes out
                // what the named FrCalibrateParam argument matches. The three modes remove
                // different sets, so the adapter gets a different subset per mode, and with no
                // radio button checked nothing is removed.
                paramModelListNew.removeAll(FrCalibrateParamMainBatUnCalib)
                paramModelListNew.removeAll(FrCalibrateParamResBatUnCalib)
                paramModelListNew.removeAll(FrCalibrateParamMainBatCalib)
                paramModelListNew.removeAll(FrCalibrateParamResBatCalib)
                paramModelListNew.removeAll(FrCalibrateParamMbrTempInternal)
                paramModelListNew.removeAll(FrCalibrateParamMbrUncalibratedTemp)
                paramModelListNew.removeAll(FrCalibrateParamMbrTempInternalSaved)
                paramModelListNew.removeAll(FrCalibrateParamMbrCalibratedTempUnlimited)
                paramModelListNew.removeAll(FrCalibrateParamFp1)
                paramModelListNew.removeAll(FrCalibrateParamFc1)
                paramModelListNew.removeAll(FrCalibrateParamFp2)
                paramModelListNew.removeAll(FrCalibrateParamFc2)
                paramModelListNew.removeAll(FrCalibrateParamFp3)
                paramModelListNew.removeAll(FrCalibrateParamFc3)
                paramModelListNew.removeAll(FrCalibrateParamFp4)
                paramModelListNew.removeAll(FrCalibrateParamFc4)
                paramModelListNew.removeAll(FrCalibrateParamFp5)
                paramModelListNew.removeAll(FrCalibrateParamFc5)
                paramModelListNew.removeAll(FrCalibrateParamFp6)
                paramModelListNew.removeAll(FrCalibrateParamFc6)
                paramModelListNew.removeAll(FrCalibrateParamFp7)
                paramModelListNew.removeAll(FrCalibrateParamFc7)
            }
            if (binding.radioButtonTemp.isChecked) {
                paramModelListNew.removeAll(FrCalibrateParamMainBatUnCalib)
                paramModelListNew.removeAll(FrCalibrateParamResBatUnCalib)
                paramModelListNew.removeAll(FrCalibrateParamMainBatCalib)
                paramModelListNew.removeAll(FrCalibrateParamResBatCalib)
                paramModelListNew.removeAll(FrCalibrateParamMbrUncalFlow)
                paramModelListNew.removeAll(FrCalibrateParamMbrCalKoef1)
                paramModelListNew.removeAll(FrCalibrateParamMbrUncalKoeff1)
                paramModelListNew.removeAll(FrCalibrateParamMbrCalFlow)
                paramModelListNew.removeAll(FrCalibrateParamFp1)
                paramModelListNew.removeAll(FrCalibrateParamFc1)
                paramModelListNew.removeAll(FrCalibrateParamFp2)
                paramModelListNew.removeAll(FrCalibrateParamFc2)
                paramModelListNew.removeAll(FrCalibrateParamFp3)
                paramModelListNew.removeAll(FrCalibrateParamFc3)
                paramModelListNew.removeAll(FrCalibrateParamFp4)
                paramModelListNew.removeAll(FrCalibrateParamFc4)
                paramModelListNew.removeAll(FrCalibrateParamFp5)
                paramModelListNew.removeAll(FrCalibrateParamFc5)
                paramModelListNew.removeAll(FrCalibrateParamFp6)
                paramModelListNew.removeAll(FrCalibrateParamFc6)
                paramModelListNew.removeAll(FrCalibrateParamFp7)
                paramModelListNew.removeAll(FrCalibrateParamFc7)
            }
            if (binding.radioButtonBattery.isChecked) {
                paramModelListNew.removeAll(FrCalibrateParamMbrTempInternal)
                paramModelListNew.removeAll(FrCalibrateParamMbrUncalibratedTemp)
                paramModelListNew.removeAll(FrCalibrateParamMbrTempInternalSaved)
                paramModelListNew.removeAll(FrCalibrateParamMbrCalibratedTempUnlimited)
                paramModelListNew.removeAll(FrCalibrateParamMbrUncalFlow)
                paramModelListNew.removeAll(FrCalibrateParamMbrCalKoef1)
                paramModelListNew.removeAll(FrCalibrateParamMbrUncalKoeff1)
                paramModelListNew.removeAll(FrCalibrateParamMbrCalFlow)
                paramModelListNew.removeAll(FrCalibrateParamFp1)
                paramModelListNew.removeAll(FrCalibrateParamFc1)
                paramModelListNew.removeAll(FrCalibrateParamFp2)
                paramModelListNew.removeAll(FrCalibrateParamFc2)
                paramModelListNew.removeAll(FrCalibrateParamFp3)
                paramModelListNew.removeAll(FrCalibrateParamFc3)
                paramModelListNew.removeAll(FrCalibrateParamFp4)
                paramModelListNew.removeAll(FrCalibrateParamFc4)
                paramModelListNew.removeAll(FrCalibrateParamFp5)
                paramModelListNew.removeAll(FrCalibrateParamFc5)
                paramModelListNew.removeAll(FrCalibrateParamFp6)
                paramModelListNew.removeAll(FrCalibrateParamFc6)
                paramModelListNew.removeAll(FrCalibrateParamFp7)
                paramModelListNew.removeAll(FrCalibrateParamFc7)
            }
            // The adapter receives a new list on every emission, including an empty one when the
            // input was null or empty.
            rvAdapter.paramModelList = paramModelListNew
        }

        mainActivity.clearFragment()
        requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, Context.MODE_PRIVATE)
        // Pressing Add with an empty flow input only fills it with curUncalFlow and returns, so a
        // first press proposes the current uncalibrated flow and a second press sends it.
        binding.calAdd.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            flowAdd = binding.calFlowAddInput.text.toString()
            koeffAdd = binding.calErrAddInput.text.toString()
            if (flowAdd == ""){
                binding.calFlowAddInput.setText(curUncalFlow)
                return@setOnClickListener
            }
            // Without an error value a toast asks for one and nothing is queued; the flow input
            // keeps its text.
            if (koeffAdd == ""){
                Toast.makeText(activity,"Введите относительную погрешность",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }else{
                Toast.makeText(activity,"Идет изменение коэффициентов", Toast.LENGTH_SHORT).show()
                // The inputs can be cleared before the list is built because flowAdd and koeffAdd
                // already hold their text, and getSortList(-1) reads the new point from those
                // fields.
                binding.calFlowAddInput.setText("")
                binding.calErrAddInput.setText("")

                //Установка типа посылки - добавление нового коэффициента
                listKoeff = getSortList(-1)

                // getSortList(-1) builds eight points and drops the lowest only if its flow is not
                // above zero, so seven come back only when a free slot existed. Example: stored
                // flows 10 and six zeros plus a new 20 sort to 0,0,0,0,0,0,10,20; one zero is
                // removed, leaving seven. With seven positive flows nothing is removed, eight
                // remain, and this toast stops the send.
                if (listKoeff.size != 7){
                    Toast.makeText(
                        activity,"Точек расхода более 7. Нужно удалить один из коэффициентов"
                        , Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The command is only queued here; the polling thread sends it with listKoeff once
                // enableRead allows.
                typeSend = 20
                isClickButton = true
            }
        }

        // Each remove button asks for confirmation, naming the slot's current flow value. It
        // passes this fragment to its own listener class for the positive answer.
        binding.calRemove1.setOnClickListener{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Удалить коэффициент в точке $flow1 л/ч")
                .setPositiveButton("Да", FrCalibrateRemovePoint1Listener(this))
                .setNegativeButton("Нет", null)
                .show()
        }

        binding.calRemove2.setOnClickListener{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Удалить коэффициент в точке $flow2 л/ч")
                .setPositiveButton("Да", FrCalibrateRemovePoint2Listener(this))
                .setNegativeButton("Нет", null)
                .show()
        }

        binding.calRemove3.setOnClickListener{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Удалить коэффициент в точке $flow3 л/ч")
                .setPositiveButton("Да", FrCalibrateRemovePoint3Listener(this))
                .setNegativeButton("Нет", null)
                .show()
        }

        binding.calRemove4.setOnClickListener{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Удалить коэффициент в точке $flow4 л/ч")
                .setPositiveButton("Да", FrCalibrateRemovePoint4Listener(this))
                .setNegativeButton("Нет", null)
                .show()
        }

        binding.calRemove5.setOnClickListener{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Удалить коэффициент в точке $flow5 л/ч")
                .setPositiveButton("Да", FrCalibrateRemovePoint5Listener(this))
                .setNegativeButton("Нет", null)
                .show()
        }

        binding.calRemove6.setOnClickListener{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Удалить коэффициент в точке $flow6 л/ч")
                .setPositiveButton("Да", FrCalibrateRemovePoint6Listener(this))
                .setNegativeButton("Нет", null)
                .show()
        }

        binding.calRemove7.setOnClickListener{
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Удалить коэффициент в точке $flow7 л/ч")
                .setPositiveButton("Да", FrCalibrateRemovePoint7Listener(this))
                .setNegativeButton("Нет", null)
                .show()
        }

        // Stable ids are requested so RecyclerView can match rows by id across the frequent list
        // replacements, and the cache keeps up to 100 off-screen rows bound.
        rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)
        rvAdapter.setHasStableIds(true)
        rvAdapter.paramModelList = paramModelList
        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setItemViewCacheSize(100)


        //Установка полномочий на запись. Если пользователь имеет высокие права то кнопки
        //включаются. Если простые то отключаются.
        rvAdapter.enableToWrite = mainActivity.enableToService
        // Users with service rights get the temperature and battery calibration controls. Other
        // users see only the list, and writing through the adapter is disabled for them too.
        binding.cal1.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.cal2.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.meas.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.measVolt.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.calTempReset.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.groupMainBatteryTitle.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.calMain33.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.calMain36.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.calMainReset.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.groupReserBatteryTitle.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.calRes33.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.calRes36.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE
        binding.calResReset.visibility = if (mainActivity.enableToService) View.VISIBLE else View.GONE

        // Each dialog is built once here and reused on every click. Its positive button only picks
        // a typeSend code and raises isClickButton, leaving the send to the polling thread. The
        // codes are 1 and 2 for the temperature points, 7 to 9 for resets and 10 to 13 for battery
        // points, while 6 (measure) and 20 (add a flow point) are set elsewhere.
        var dialogCal1 = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить калибровку -30 °C?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 1
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogCal2 = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить калибровку 60 °C?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 2
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogResetTempCal = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Сбросить калибровочные коэффициенты?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 7
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogResetMainBatCal = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Сбросить калибровочные коэффициенты?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 8
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogResetReservBatCal = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Сбросить калибровочные коэффициенты?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 9
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogCalMain3_3 = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить калибровку 3,3 В?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 10
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogCalMain3_6 = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить калибровку 3,6 В?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 11
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogCalReser3_3 = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить калибровку 3,3 В?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 12
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogCalReser3_6 = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить калибровку 3,6 В?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 13
                isClickButton = true
            }
            .setNegativeButton("Нет", null)

        // The flow mode button appears only when isCalFlow() returns "1" and the user has factory
        // rights, and the temperature button is hidden when boardVers is "2".
        binding.radioByttonFlow.visibility =
            if ((mainActivity.isCalFlow() == "1")&&(mainActivity.enableToFactory)) View.VISIBLE else View.GONE
        binding.radioButtonTemp.visibility =
            if (mainActivity.boardVers != "2") View.VISIBLE else View.GONE

        // The screen opens in battery mode, and the checked states are set to match the visibility
        // just applied.
        radioButtonStateChange(3)
        binding.radioByttonFlow.isChecked = false
        binding.radioButtonTemp.isChecked = false
        binding.radioButtonBattery.isChecked = true

        binding.cal1.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogCal1.show()
        }
        binding.cal2.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogCal2.show()
        }
        // meas and measVolt queue the same code 6 without a confirmation dialog.
        binding.meas.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            typeSend = 6
            isClickButton = true
        }
        binding.measVolt.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            typeSend = 6
            isClickButton = true
        }
        binding.calTempReset.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogResetTempCal.show()
        }
        binding.calMainReset.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogResetMainBatCal.show()
        }
        binding.calResReset.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogResetReservBatCal.show()
        }
        binding.calMain33.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogCalMain3_3.show()
        }
        binding.calMain36.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogCalMain3_6.show()
        }
        binding.calRes33.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogCalReser3_3.show()
        }
        binding.calRes36.setOnClickListener{
            hideKeyboardFrom(
                requireActivity(),
                binding.recyclerView
            )
            dialogCalReser3_6.show()
        }

        // These listeners fire on every click, so each acts only when its button ended up checked.
        binding.radioByttonFlow.setOnClickListener {
            if (binding.radioByttonFlow.isChecked) {
                radioButtonStateChange(1)
            }
        }

        binding.radioButtonTemp.setOnClickListener{
            if (binding.radioButtonTemp.isChecked) {
                radioButtonStateChange(2)
            }
        }

        binding.radioButtonBattery.setOnClickListener{
            if (binding.radioButtonBattery.isChecked) {
                radioButtonStateChange(3)
            }
        }




        // Background polling loop. It touches no views itself, only MainActivity calls and this
        // fragment's fields.
        fun ThreadC():Runnable{
            return Runnable{
                try {
                    step = ciclTime
                    var check = 0
                    //Проверка на прекращение считывания параметров.
                    while (mainActivity.isFragmentRead){
                        //Задержка в полсекунды
                        check++
                        Thread.sleep(500)
                        // Waits up to six half-second sleeps, about 3 s, for a previous screen's
                        // loop to clear isFragmentRead, then claims the flag regardless.
                        if (check > 5) break
                    }
                    mainActivity.isFragmentRead = true
                    while (isRead){
                        // A pending command is taken only while enableRead is true. Taking it
                        // resets step, clears the flag and blocks further reads and commands until
                        // enableRead is set again.
                        if ((isClickButton)&&(enableRead)) {
                            //Сброс цикла считывания.
                            step = ciclTime
                            //Принуд. запрет считывания.
                            isClickButton = false
                            enableRead = false
                            isReadyToSend = true

                            //-30 градусов
                            if (typeSend == 1){
                                // At most one branch below matches typeSend, and each passes a new
                                // write-change listener bound to this fragment.
                                mainActivity.calibMinus30(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            //60 градусов
                            if (typeSend == 2){
                                mainActivity.calib60(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            if (typeSend == 6){
                                mainActivity.measTemp(FrCalibrateWriteChangeListener(this@FrCalibrate))
                                // After a measurement, step restarts at 0, so the next read waits
                                // five ticks, about 1.25 s.
                                step = 0
                            }
                            //Сброс калибровочных коэффициентов
                            if (typeSend == 7){
                                mainActivity.resetTempCal(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            if (typeSend == 8){
                                mainActivity.resetMainBatCal(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            if (typeSend == 9){
                                mainActivity.resetReserveBatCal(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            //Калибровка основной батареи 3,3В
                            if (typeSend == 10){
                                mainActivity.calibMain3_3(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            //Калибровка основной батареи 3,6В
                            if (typeSend == 11){
                                mainActivity.calibMain3_6(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            //Калибровка резервной батареи 3,3В
                            if (typeSend == 12){
                                mainActivity.calibReserve3_3(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            //Калибровка резервной батареи 3,6В
                            if (typeSend == 13){
                                mainActivity.calibReserve3_6(FrCalibrateWriteChangeListener(this@FrCalibrate))
                            }
                            //Добавление нового калибровочного коэффициента.
                            if (typeSend == 20){
                                mainActivity.addNewCallKoeff(
                                    listKoeff,
                                    FrCalibrateWriteChangeListener(this@FrCalibrate)
                                )
                            }
                        }

                        //Запрос на чтение переменных.
                        if ((step >= 5)&&(!isClickButton)) {
                            //Если нет команды на отправку на этот цикле и нет запрета считывания и есть готовность
                            if ((enableRead) &&(isReadyToSend)) {
                                // A read is requested only when no command is pending, reads are
                                // enabled and the last cycle reported ready. step resets to 0
                                // either way, so a blocked read is tried again five ticks later.
                                mainActivity.sendRequestToRead(
                                    mainActivity.CALIBRAETE_WINDOW_1,
                                    FrCalibrateCiclReadyListener(this@FrCalibrate)
                                )
                            }
                            step = 0
                        }

                        // Each pass sleeps 250 ms. interrupt() from onDestroyView lands here or in
                        // the startup wait and ends the thread through the catch.
                        Thread.sleep(250)
                        step++
                    }

                } catch (ex: InterruptedException) {
                    System.out.println("Thread has been interrupted")
                }

            }
        }


        // The thread reference is kept so onDestroyView can interrupt it.
        Thread(ThreadC()).apply {
            this@FrCalibrate.settingThread = this
        }.start()
    }
    /**
     * Command code for the polling thread, written on the UI thread before isClickButton is
     * raised.
     */
    var typeSend = 0

    private var settingThread: Thread? = null

    /**
     * Mode 1 shows the flow controls, 2 the temperature controls and 3 the battery controls. Group
     * visibility changes only for service users, but the mode is always recorded in currentRe and
     * in MainActivity.serviceSelectedWindow.
     */
    fun radioButtonStateChange(checked: Int){
        if(checked == 1){
            if (mainActivity.enableToService) {
                binding.groupFlow.visibility = View.VISIBLE
                binding.groupTemp1.visibility = View.GONE
                binding.groupTemp2.visibility = View.GONE
                binding.groupVoltMeas.visibility = View.GONE
                binding.groupMainBatteryTitle.visibility = View.GONE
                binding.groupMainBattery1.visibility = View.GONE
                binding.groupMainBattery2.visibility = View.GONE
                binding.groupReserBatteryTitle.visibility = View.GONE
                binding.groupReserBattery1.visibility = View.GONE
                binding.groupReserBattery2.visibility = View.GONE
            }
        }

        if(checked == 2){
            if (mainActivity.enableToService) {
                binding.groupFlow.visibility = View.GONE
                binding.groupTemp1.visibility = View.VISIBLE
                binding.groupTemp2.visibility = View.VISIBLE
                binding.groupVoltMeas.visibility = View.GONE
                binding.groupMainBatteryTitle.visibility = View.GONE
                binding.groupMainBattery1.visibility = View.GONE
                binding.groupMainBattery2.visibility = View.GONE
                binding.groupReserBatteryTitle.visibility = View.GONE
                binding.groupReserBattery1.visibility = View.GONE
                binding.groupReserBattery2.visibility = View.GONE
            }
        }

        if(checked == 3) {
            if (mainActivity.enableToService) {
                binding.groupFlow.visibility = View.GONE
                binding.groupTemp1.visibility = View.GONE
                binding.groupTemp2.visibility = View.GONE
                binding.groupVoltMeas.visibility = View.VISIBLE
                binding.groupMainBatteryTitle.visibility = View.VISIBLE
                binding.groupMainBattery1.visibility = View.VISIBLE
                binding.groupMainBattery2.visibility = View.VISIBLE
                binding.groupReserBatteryTitle.visibility = View.VISIBLE
                binding.groupReserBattery1.visibility = View.VISIBLE
                binding.groupReserBattery2.visibility = View.VISIBLE
            }
        }

        // This does not change the list contents; those follow with the next emission.
        binding.recyclerView.refreshDrawableState()
        currentRe = checked
        mainActivity.serviceSelectedWindow = checked
        // Forces the next polling pass to request a read at once, so the newly selected mode's
        // list shows without waiting.
        step = 20
    }

    /**
     * Both flags follow the reported readiness: false pauses reads and commands, and true allows
     * them again.
     */
    fun onCiclReady(isReady: Boolean){
        isReadyToSend = isReady
        enableRead = isReady
    }

    /**
     * Builds the flow-point list from the seven slots. Positions 0 to 6 first empty that slot by
     * setting both fields to "0", so its point sorts to the front as flow 0, while -1 appends
     * flowAdd/koeffAdd as an eighth point. Commas become dots before parsing, so "1,5" reads as
     * 1.5, and the result is sorted by rising flow.
     */
    fun getSortList(position: Int): MutableList<FlowCalNeoModel>{
        if (position == 0) {
            flow1 = "0"
            koeff1 = "0"
        }
        if (position == 1) {
            flow2 = "0"
            koeff2 = "0"
        }
        if (position == 2) {
            flow3 = "0"
            koeff3 = "0"
        }
        if (position == 3) {
            flow4 = "0"
            koeff4 = "0"
        }
        if (position == 4) {
            flow5 = "0"
            koeff5 = "0"
        }
        if (position == 5) {
            flow6 = "0"
            koeff6 = "0"
        }
        if (position == 6) {
            flow7 = "0"
            koeff7 = "0"
        }
        var list = mutableListOf<FlowCalNeoModel>()
        // Any parse failure is swallowed, and the list as built up to that point is returned.
        try {
            val flowCal1 = FlowCalNeoModel(0, flow1.replace(",",".").toFloat(), koeff1.replace(",",".").toFloat())
            val flowCal2 = FlowCalNeoModel(1, flow2.replace(",",".").toFloat(), koeff2.replace(",",".").toFloat())
            val flowCal3 = FlowCalNeoModel(2, flow3.replace(",",".").toFloat(), koeff3.replace(",",".").toFloat())
            val flowCal4 = FlowCalNeoModel(3, flow4.replace(",",".").toFloat(), koeff4.replace(",",".").toFloat())
            val flowCal5 = FlowCalNeoModel(4, flow5.replace(",",".").toFloat(), koeff5.replace(",",".").toFloat())
            val flowCal6 = FlowCalNeoModel(5, flow6.replace(",",".").toFloat(), koeff6.replace(",",".").toFloat())
            val flowCal7 = FlowCalNeoModel(6, flow7.replace(",",".").toFloat(), koeff7.replace(",",".").toFloat())

            list.add(flowCal1)
            list.add(flowCal2)
            list.add(flowCal3)
            list.add(flowCal4)
            list.add(flowCal5)
            list.add(flowCal6)
            list.add(flowCal7)
            if (position == -1) {
                // The new point gets index 7. Indices follow slot order, not flow order, and the
                // sort below reorders the entries.
                val flowCal8 = FlowCalNeoModel(7, flowAdd.replace(",",".").toFloat(), koeffAdd.replace(",",".").toFloat())
                list.add(flowCal8)
            }
            //Сортировка листа по увеличению расхода
            list = list
                .sortedBy { it.flow }
                .toMutableList()
            if (position == -1) {
                // A smallest flow that is not above zero is taken as the free slot the new point
                // fills.
                if (!(list[0].flow>0)) {
                    list.removeAt(0)
                }
            }

        }catch (e:Exception){

        }


        return list
    }

    /**
     * Enables or disables every command control and input together, and sets enableRead the same
     * way. A false value blocks both new clicks and the polling thread until a later call passes
     * true.
     */
    fun onWriteChange(isEnd:Boolean){
        binding.calAdd.isEnabled = isEnd
        binding.calRemove1.isEnabled = isEnd
        binding.calRemove2.isEnabled = isEnd
        binding.calRemove3.isEnabled = isEnd
        binding.calRemove4.isEnabled = isEnd
        binding.calRemove5.isEnabled = isEnd
        binding.calRemove6.isEnabled = isEnd
        binding.calRemove7.isEnabled = isEnd
        binding.calFlowAddInput.isEnabled = isEnd
        binding.calFlowAdd.isEnabled = isEnd
        binding.calErrAdd.isEnabled = isEnd
        binding.calErrAddInput.isEnabled = isEnd
        binding.cal1.isEnabled = isEnd
        binding.cal2.isEnabled = isEnd
        binding.meas.isEnabled = isEnd
        binding.measVolt.isEnabled = isEnd
        binding.calTempReset.isEnabled = isEnd
        binding.calMain33.isEnabled = isEnd
        binding.calMain36.isEnabled = isEnd
        binding.calMainReset.isEnabled = isEnd
        binding.calRes33.isEnabled = isEnd
        binding.calRes36.isEnabled = isEnd
        binding.calResReset.isEnabled = isEnd
        enableRead = isEnd
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Returning to this screen after it was stopped shows battery mode, matching the state
     * onViewCreated sets.
     */
    override fun onStop() {
        super.onStop()
        radioButtonStateChange(3)
        binding.radioByttonFlow.isChecked = false
        binding.radioButtonTemp.isChecked = false
        binding.radioButtonBattery.isChecked = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    /**
     * Ends the loop through isRead, releases isFragmentRead for the next screen, resets
     * MainActivity's display-test flags and drops the binding.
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
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Hides the soft keyboard using the given view's window token; the callers pass recyclerView,
     * which sits in the same window as the inputs.
     */
    private fun hideKeyboardFrom(context: Context, view: View?) {
        val imm: InputMethodManager =
            context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
