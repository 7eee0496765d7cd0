/*
 * Shows a live list of device parameters and lets the user open or close a valve, with all device
 * traffic driven from one background polling thread. onViewCreated binds the shared MainActivityVM
 * parameter list to a RecyclerView through an observer that merges the two error entries into one
 * combined row and sorts the result. The thread it starts waits for any earlier reader, then loops
 * every 250 ms to activate tokens, send valve commands and request parameter reads through
 * MainActivity. Button clicks and the onCiclReady and onWriteChange callbacks reach the thread
 * only through the flags declared after onViewCreated. onDestroyView and onDestroy stop the loop.
 */
package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrCurrentSettingsBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrCurrentSettingsVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject

class FrCurrentSettings : Fragment()  {

    private var _binding: FrCurrentSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy clears _binding, which is why
     * onCiclReady guards its binding access.
     */
    private val binding get() = _binding!!

    private lateinit var mainActivity : MainActivity
    private lateinit var viewModel: FrCurrentSettingsVM
    private lateinit var viewModelCommon: MainActivityVM
    private lateinit var rvAdapter: RwParamAdapter
    private  var paramModelList: List<ParamModel>  = mutableListOf()
    private var settingThread: Thread?= null
    /**
     * Used by the observer to combine the two error strings and to build their tooltip text.
     */
    var Utils = CommunicationClass()



    /**
     * Lazy, so it is built on first use in onAttach, once the activity and its application are
     * reachable.
     */
    private val component: FragmentComponent by lazy {
        (requireActivity().application as FlowMeterApplication).component
            .fragmentComponentFactory().create()
    }

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon

    override fun onAttach(context: Context) {
        // Runs before super.onAttach so that viewModelFactoryCommon is set by the time
        // onViewCreated creates the view models.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FrCurrentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // This view model is scoped to the fragment, while MainActivityVM is scoped to the
        // activity so its parameter list is shared with it.
        viewModel = ViewModelProvider(this, viewModelFactoryCommon)[FrCurrentSettingsVM::class.java]
        viewModelCommon =
            ViewModelProvider(requireActivity(), viewModelFactoryCommon)[MainActivityVM::class.java]




        // Empties the shared list so stale values are not shown, and the progress bar stays
        // visible until a non-empty list arrives.
        viewModelCommon.paramModelList.value = listOf()

        rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)
        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        mainActivity = activity as MainActivity
        // Valve buttons appear only when writing is enabled, and onCiclReady re-evaluates this so
        // visibility follows later changes.
        binding.openClapan.visibility = if (mainActivity.enableToWrite) View.VISIBLE else View.GONE
        binding.closeClapan.visibility = if (mainActivity.enableToWrite) View.VISIBLE else View.GONE

        // Neither dialog sends anything itself: "Yes" only records the command (1 opens, 2 closes)
        // and raises isClickButton for the polling thread to act on.
        var dialogOpenClapan = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить открытие клапана?")
            .setPositiveButton("Да") { _, _ ->
                    typeSend = 1
                    isClickButton = true
            }
            .setNegativeButton("Нет", null)

        var dialogCloseClapan = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Продолжить закрытие клапана?")
            .setPositiveButton("Да") { _, _ ->
                typeSend = 2
                isClickButton = true
            }
            .setNegativeButton("Нет", null)



        binding.openClapan.setOnClickListener {
            dialogOpenClapan.show()
        }
        binding.closeClapan.setOnClickListener {
            dialogCloseClapan.show()
        }

        viewModelCommon.paramModelList.observe(viewLifecycleOwner, FrCurrentSettingsObserver { it: List<ParamModel>? ->
            var paramModelListNew  = mutableListOf<ParamModel>()
            // An empty or null list leaves the progress bar as it is and still reaches the adapter
            // as an empty list.
            if (!it.isNullOrEmpty()){
                binding.progressBar.visibility = View.GONE
                paramModelListNew.addAll(it)
            }

            var e1 = ""
            var e2 = ""
            var errIndex = -1
            var errrMemmIndex = -1

            for (i in paramModelListNew.indices){
                if (paramModelListNew[i].name.equals("iv_errors")){
                    e1 = paramModelListNew[i].data
                    errIndex = i
                }
                if (paramModelListNew[i].name.equals("mbr_storeErrorsSaved")){
                    e2 = paramModelListNew[i].data
                    errrMemmIndex = i
                }
            }
           // Merge current and stored errors into a single combined entry
           if (errIndex != -1 && errrMemmIndex != -1){
               var newValue = Utils.summTwoErrors(e1,e2)
               val newTooltip = Utils.getErrorsDescr(newValue)
               // Substring replacement on the combined error text, done after the tooltip is built
               // from the unreplaced value.
               newValue = newValue.replace("28","У")
               newValue = newValue.replace("29","Р")
               val newParamModel = ParamModel(name = "iv_errors_all", area = "",
                   register = 0, typeModbus = "", order = "",data = newValue, prevData = newValue, sort = 10, type = 0,
                   description = "Ошибки", spinnerArray = listOf(""), tooltipText = newTooltip, hidden = "")

               paramModelListNew.add(newParamModel)

               // Assumes valve_state and valve_stateTime exist whenever both error entries do,
               // because the !! calls throw otherwise.
               var curStatus = paramModelListNew.find { it.name.equals("valve_state") }!!.data
               var openTime = paramModelListNew.find { it.name.equals("valve_stateTime") }!!.data
               // Only for this exact state text, the elapsed time is appended with a seconds
               // suffix. For example, with a time of 12 the row reads the state text followed by
               // "12 с".
               if (curStatus == "Открыто (проверка расхода)"){
                   paramModelListNew.find { it.name.equals("valve_state") }!!.data = "$curStatus $openTime с"
               }


               paramModelListNew.removeAll(FrCurrentSettingsParamIvErrors)
               paramModelListNew.removeAll(FrCurrentSettingsParamMbrStoreErrorsSaved)
               paramModelListNew.removeAll(FrCurrentSettingsParamValveStateTime)
           }
            paramModelListNew = paramModelListNew.sortedWith(ParamModelSortComparator()).toMutableList()
            rvAdapter.paramModelList = paramModelListNew
        })


        // Missing keys fall back to an empty string or 0, and a tokenType of 0 skips both token
        // branches in the loop.
        var sharedPreferences = requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, AppCompatActivity.MODE_PRIVATE)
        var id = sharedPreferences.getString(mainActivity.ID_NAME, "").toString()
        var tokenFromMemmory = sharedPreferences.getString(mainActivity.TOKEN_NAME,"").toString()
        var tokenCnt = sharedPreferences.getInt(mainActivity.TOKEN_CNT,0)
        var tokenType = sharedPreferences.getInt(mainActivity.TOKEN_TYPE,0)

        mainActivity.clearFragment()

        // Background polling loop: waits for the previous reader, then handles token activation,
        // valve commands and periodic parameter reads until the fragment is destroyed
        settingThread = Thread(){
            var tokenRepeat = 0
            var step = 20
            try {
                var cnt = 0
                // Waits while another screen still holds isFragmentRead, sleeping up to six times
                // at 500 ms each (about 3 s), then claims the reader flag regardless.
                do {
                    if (!mainActivity.isFragmentRead){
                        break
                    }
                    cnt++
                    Thread.sleep(500)
                } while (cnt <= 5)
                mainActivity.isFragmentRead = true
                while (isRead) {
                    if (tokenType == 1) {
                        if (!mainActivity.isTokenActivate) {
                            // Activation is attempted at most 3 times. Resetting step to 0 delays
                            // the next read by four 250 ms ticks.
                            if (!mainActivity.enableToWrite && tokenRepeat < 3) {
                                tokenRepeat++
                                isReadyToSend = false
                                mainActivity.activateToken(tokenFromMemmory, tokenCnt, FrCurrentSettingsCiclReadyListener(this))
                                step = 0
                            }
                        }
                    }
                    // A valve command is taken only when no write is pending. isReadyToSend and
                    // enableRead then stay false until onWriteChange or onCiclReady sets them
                    // again.
                    if (isClickButton && enableRead) {
                        isClickButton = false
                        enableRead = false
                        isReadyToSend = false
                        if (typeSend == 1) {
                            mainActivity.openClapan(FrCurrentSettingsWriteChangeListener(this))
                        }
                        if (typeSend == 2) {
                            mainActivity.closeClapan(FrCurrentSettingsWriteChangeListener(this))
                        }

                    }

                    if (tokenType == 2 || tokenType == 3) {
                        // Supplier sign-in needs all three service fields to be non-empty. Setting
                        // step to 10 lets the next read go out as soon as isReadyToSend turns true
                        // again.
                        if (mainActivity.procIdService != "" && mainActivity.datetimeService != "" && mainActivity.deviceNumServce != "") {
                            if (isReadyToSend) {
                                if (!mainActivity.isTokenPostavshikServiceActivate) {
                                    isReadyToSend = false
                                    mainActivity.signInPostavshik(id, FrCurrentSettingsCiclReadyListener(this))
                                    step = 10
                                }
                            }
                        }
                    }


                    // step starts at 20, so the first read is sent at once. After that, a read
                    // goes out at most every four ticks, roughly once a second, and only while the
                    // previous request has been answered.
                    if (step >= 4 && isReadyToSend) {
                        try {
                            mainActivity.sendRequestToRead(mainActivity.CURRENT_PARAMS_WINDOW, FrCurrentSettingsCiclReadyListener(this))
                            step = 0
                        } catch (e: Exception) {
                        }
                    }
                    Thread.sleep(250)
                    step++
                }
            }catch (e:InterruptedException){
                println("Thread has been interrupted")
            }
        }!!
        settingThread!!.start()
    }

    @Volatile
    var isClickButton = false
    @Volatile
    var typeSend = 0
    @Volatile
    var isRead = true
    var isReadyToSend = true
    @Volatile
    var enableRead = true

    /**
     * Reopens the gate for both reads and valve commands when isReady is true. The catch swallows
     * the failure from binding once the view is gone.
     */
    fun onCiclReady(isReady:Boolean){
       isReadyToSend = isReady
       enableRead = isReady
        try {
            binding.openClapan.visibility =
                if (mainActivity.enableToWrite) View.VISIBLE else View.GONE
            binding.closeClapan.visibility =
                if (mainActivity.enableToWrite) View.VISIBLE else View.GONE
        }catch (e:Exception){}
    }
    /**
     * Disables both valve buttons while a write is in progress (isEnd false) and blocks further
     * reads and commands until it ends.
     */
    fun onWriteChange(isEnd:Boolean){
        binding.openClapan.isEnabled = isEnd
        binding.closeClapan.isEnabled = isEnd
        enableRead = isEnd
        isReadyToSend = isEnd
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
        super.onDestroy()
        _binding = null
        // Releases the reader claim so the next screen's thread does not wait out its full delay.
        mainActivity.isFragmentRead = false
        isRead = false
    }

    private fun setPortraitOrientation(){
        // Called from onAttach, so the screen is locked to portrait before the view is created.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
