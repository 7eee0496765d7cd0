/*
 * Shows a list of device parameters and the controls for the poverka procedure, and runs a
 * background polling thread that sends reads and writes through MainActivity. Button clicks on the
 * main thread only set volatile flags, and the polling loop turns each flag into a MainActivity
 * call on its own thread. Replies come back through onCiclReady, which allows the next read, and
 * onWriteChange, which re-enables the buttons and reading. Each list that MainActivityVM publishes
 * is filtered, extended with a computed volume entry, sorted and handed to the adapter, and it
 * also sets the spinner mode and visible groups. The thread is interrupted in onDestroyView and
 * its loop flag is cleared in onDestroy.
 */
package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.R
import com.alnenor.neo.databinding.FrVerificationBinding
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrVerificationVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import javax.inject.Inject

class FrVerification : Fragment() {

    private var _binding: FrVerificationBinding? = null
    /**
     * Throws if used outside the view lifecycle, i.e. before onCreateView or after _binding is
     * cleared in onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * Built lazily because requireActivity() only works once the fragment is attached; onAttach is
     * the first use.
     */
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }
    private lateinit var mainActivity: MainActivity
    private lateinit var viewModel: FrVerificationVM
    private lateinit var viewModelCommon: MainActivityVM
    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var rvAdapter: RwParamAdapter
    private var paramModelList: MutableList<ParamModel> = ArrayList()
    var Utils: CommunicationClass = CommunicationClass()
    /**
     * Number of 250 ms ticks between read requests: 20 gives one read every 5 s, and 4 (set after
     * start) gives one read per second.
     */
    var ciclTime = 20
    /**
     * Spinner position as text, sent by changePoverka. The observer's local val of the same name
     * shadows it, so device data never overwrites this field.
     */
    var curRegim: String = "0"
    var newKoeff: String = ""
    var time: String = "0"
    var volume: String = "0"
    private var settingThread: Thread? = null
    @Volatile
    var isRead: Boolean = true
    /**
     * Cleared when a read is sent and set again only by onCiclReady, so at most one read request
     * is pending at a time.
     */
    var isReadyToSend: Boolean = true
    /**
     * The click flags are written by listeners on the main thread and read and cleared by the
     * polling thread.
     */
    @Volatile
    var isClickButton: Boolean = false
    @Volatile
    var isClickButtonStop: Boolean = false
    @Volatile
    var isClickButtonOstanov: Boolean = false
    @Volatile
    var isClickButtonChangeRegim: Boolean = false
    @Volatile
    var isClickButtonChangeKoeff: Boolean = false
    var isChangeCiclToLong: Boolean = false
    /**
     * While true, the next data update moves the spinner to the device mode. It is then cleared so
     * that later polls don't undo the user's selection.
     */
    var needUpdate: Boolean = true
    var cntChange: Int = 0
    @Volatile
    var enableRead: Boolean = true

    override fun onAttach(context: Context) {
        // Injection must run before super.onAttach, so viewModelFactoryCommon is set before any
        // later lifecycle step uses it.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FrVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactoryCommon)[FrVerificationVM::class.java]
        // Scoped to the activity, so this fragment sees the same MainActivityVM instance and
        // parameter list that MainActivity fills.
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon)[MainActivityVM::class.java]
        mainActivity = activity as MainActivity

        // This observer is registered before rvAdapter is assigned below. LiveData only delivers
        // once the view lifecycle is STARTED, so the first delivery happens after onViewCreated
        // has finished.
        viewModelCommon.paramModelPoverkaList.observe(viewLifecycleOwner) { list ->
            val paramModelListNew: MutableList<ParamModel> =
                ArrayList<ParamModel>()
            if (!list.isNullOrEmpty()) {
                paramModelListNew.addAll(list)
            }

            var regim = ""
            var kimP = ""
            // -1 marks "not received"; the difference is only computed when both values were
            // parsed, and otherwise povVol stays empty.
            var povVol1 = -1.0
            var povVol2 = -1.0
            for (i in paramModelListNew.indices) {
                if (paramModelListNew[i].name == "iv_p") {
                    try {
                        paramModelListNew[i].data.toFloat()
                    } catch (e: Exception) {
                    }
                }
                if (paramModelListNew[i].name == "mbr_vstStart") {
                    try {
                        povVol1 = paramModelListNew[i].data.toDouble()
                    } catch (e: Exception) {
                    }
                }
                if (paramModelListNew[i].name == "mbr_vstEnd") {
                    try {
                        povVol2 = paramModelListNew[i].data.toDouble()
                    } catch (e: Exception) {
                    }
                }
            }
            try {
                // If either entry is missing, the !! throws and the catch skips the rest of this
                // block: the radio state, the coefficient text and the removal.
                regim = paramModelListNew.firstOrNull { it.name == "mb_pov_mode" }!!.data
                kimP = paramModelListNew.firstOrNull { it.name == "mb_kimpC" }!!.data
                // Maps device mode to panel state: mode 0 → 1 (all hidden), 1 → 2, 2 → 3.
                radioButtonStateChange(regim.toInt() + 1)
                // Skipping the update while the field has focus keeps a coefficient the user is
                // typing from being overwritten by the next poll.
                if (!binding.textKoeff1.isFocused) {
                    binding.textKoeff1.setText(kimP)
                }
                paramModelListNew.removeAll(FrVerificationParamMbKimpC)
            }
            catch (e: Exception) {
            }

            var povVol = ""
            if ((povVol1 >= 0) && (povVol2 >= 0)) {
                // Example: vstStart 10.5 and vstEnd 12.0 give "1.5" to formatRoundVolumePoverka;
                // if formatting throws, the entry shows an empty value.
                var calcVol = povVol2 - povVol1
                try {
                    povVol = Utils.formatRoundVolumePoverka(calcVol.toString())
                }
                catch (e: Exception) {

                }
            }
            // Synthetic row named mbr_vstLab that carries the computed difference in its data
            // slot. It is appended to the list below.
            val newParamModel = ParamModel(
                "mbr_vstLab",
                "",
                0,
                "",
                "",
                povVol,
                "",
                null,
                null,
                10,
                0,
                "\u041d\u0430\u043a\u043e\u043f\u043b\u0435\u043d\u043d\u044b\u0439 \u043e\u0431\u044a\u0435\u043c \u0433\u0430\u0437\u0430, \u043f\u0440\u0438\u0432\u0435\u0434\u0435\u043d\u043d\u044b\u0439 \u043a 20 \u00b0C, \u0437\u0430 \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0435 \u0438\u0437\u043c\u0435\u0440\u0435\u043d\u0438\u0435, \u043c\u00b3",
                listOf(""),
                "",
                ""
            )

            val mb_pov_mode = paramModelListNew.firstOrNull { it.name == "mb_pov_mode" }?.data ?: ""
            val curRegim = mb_pov_mode

            try {
                if (needUpdate) {
                    var regimNeed = mb_pov_mode
                    // Without enableToFactory, device mode "2" is shown as position 0. This also
                    // happens when enableToService selected the three-item adapter.
                    if (!mainActivity.enableToFactory) {
                        if (mb_pov_mode == "2") {
                            regimNeed = "0"
                        }
                    }
                    // A non-numeric or missing mode makes toInt throw. The catch then leaves
                    // needUpdate true, so the next update tries again.
                    binding.spinnerPoverkaRegim.setSelection(regimNeed.toInt())
                    needUpdate = false
                }
            }
            catch (e: Exception) {
            }


            paramModelListNew.add(newParamModel)
            paramModelListNew.removeAll(FrVerificationParamMbrVstStart)
            paramModelListNew.removeAll(FrVerificationParamMbrVstEnd)
            paramModelListNew.removeAll(FrVerificationParamMbPovMode)
            // In mode "2", these extra removals run on top of the ones applied in every mode.
            if (curRegim == "2") {
                paramModelListNew.removeAll(FrVerificationParamMbPovState)
                paramModelListNew.removeAll(FrVerificationParamMbrPovTimeElapsed)
                paramModelListNew.removeAll(FrVerificationParamIvT)
                paramModelListNew.removeAll(FrVerificationParamIvAtm)
                paramModelListNew.removeAll(FrVerificationParamMbrVstLab)
            }

            val paramModelListNew2 =
                paramModelListNew.sortedWith(ParamModelSortComparator()).toMutableList()
            rvAdapter.paramModelList = paramModelListNew2
        }

        // Called before the adapter and listeners are set up, and before this fragment's own
        // polling thread starts.
        mainActivity.clearFragment()

        rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)
        rvAdapter.setHasStableIds(true)
        // Starts empty; the observer replaces it with each filtered and sorted list.
        rvAdapter.paramModelList = paramModelList
        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.recyclerView.setItemViewCacheSize(100)

        val arrayNeAll = listOf("\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d", "\u0412\u043a\u043b\u044e\u0447\u0435\u043d")
        val arrayAll = listOf("\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d", "\u0412\u043a\u043b\u044e\u0447\u0435\u043d", "\u0422\u0430\u0440\u0438\u0440\u043e\u0432\u043a\u0430")

        var adapterNeAll = ArrayAdapter(requireContext(), R.layout.spinner_list, arrayNeAll)
        val adapterAll = ArrayAdapter(requireContext(), R.layout.spinner_list, arrayAll)

        radioButtonStateChange(1)

        // Service access or factory access gets all three mode choices; otherwise only the first
        // two are offered.
        binding.spinnerPoverkaRegim.adapter =
            if (!mainActivity.enableToService) {
                if (mainActivity.enableToFactory) {
                    adapterAll
                } else {
                    adapterNeAll
                }
            } else {
                adapterAll
            }
        binding.startPoverka.setOnClickListener {
            isClickButton = true
            time = ""
            volume = ""
            // The switch chooses which field the input fills. Example: switch off and text "30"
            // give time "30" and volume "0"; empty text gives "0" for both.
            val isVolume = binding.switchRegim.isChecked
            val value = binding.textRegim.text.toString()
            if(!isVolume) time = value
            if(isVolume) volume = value
            if(time == "") time = "0"
            if(volume == "") volume = "0"
            binding.textRegim.clearFocus()
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
        }
        binding.stopPoverka.setOnClickListener {
            binding.textRegim.clearFocus()
            isClickButtonStop = true
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
        }
        binding.ostanovPoverka.setOnClickListener {
            binding.textRegim.clearFocus()
            isClickButtonOstanov = true
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
        }
        binding.spinnerPoverkaRegim.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(p0: AdapterView<*>?) {
                    curRegim = "0"
                }

                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    // Stores the position only; nothing is sent until changePoverka is clicked and
                    // the polling loop picks up the flag.
                    curRegim = p2.toString()
                }
            }
        binding.changePoverka.setOnClickListener {
            isClickButtonChangeRegim = true
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
        }
        binding.zapisKoeff1.setOnClickListener {
            newKoeff = binding.textKoeff1.text.toString()
            // An empty coefficient shows a toast and sets no flag, so nothing is written.
            if (newKoeff != "") {
                binding.textKoeff1.clearFocus()
                isClickButtonChangeKoeff = true
                hideKeyboardFrom(requireActivity(), binding.recyclerView)
            } else {
                Toast.makeText(activity, "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442", Toast.LENGTH_SHORT).show()
            }
        }
        binding.otmenaKoeff1.setOnClickListener {
            // Only drops focus, so the next data update puts the device's mb_kimpC value back into
            // the field, discarding the edit.
            binding.textKoeff1.clearFocus()
            hideKeyboardFrom(requireActivity(), binding.recyclerView)
        }


        var runnable = Runnable {
            try {
            var step: Int = ciclTime
            var cnt = 0
            // Waits while another screen's poll holds isFragmentRead. The wait gives up after six
            // 500 ms sleeps (3 s), and the flag is then claimed anyway.
            while(mainActivity.isFragmentRead) {
                if(cnt > 5) {
                    break
                }
                cnt ++
                Thread.sleep(500)
            }
            mainActivity.isFragmentRead = true
            while (isRead) {
                // Each action drops ciclTime to 4 ticks and sets step to match, so a read is due
                // on this same tick. enableRead=false still blocks it until onWriteChange restores
                // reading.
                if (isClickButton) {
                    ciclTime = 4
                    step = ciclTime
                    isClickButton = false
                    enableRead = false
                    isReadyToSend = true
                    mainActivity.startPoverka(
                        time,
                        volume,
                        FrVerificationWriteChangeListener(this)
                    )
                }
                if (isClickButtonStop) {
                    isClickButtonStop = false
                    // Starts a two-tick countdown; cntChange below reaches 2 on the following
                    // tick, and polling returns to the 20-tick cycle.
                    isChangeCiclToLong = true
                    cntChange = 0
                    enableRead = false
                    isReadyToSend = true
                    mainActivity.stopPoverka(
                        "0",
                        "0",
                        FrVerificationWriteChangeListener(this)
                    )
                }
                if (isClickButtonOstanov) {
                    isClickButtonOstanov = false
                    isChangeCiclToLong = true
                    cntChange = 0
                    enableRead = false
                    isReadyToSend = true
                    mainActivity.ostanovPoverka(
                        "0",
                        "0",
                        FrVerificationWriteChangeListener(this)
                    )
                }
                if (isClickButtonChangeRegim) {
                    isClickButtonChangeRegim = false
                    isChangeCiclToLong = true
                    cntChange = 0
                    enableRead = false
                    isReadyToSend = true
                    mainActivity.changePoverka(
                        curRegim,
                        FrVerificationWriteChangeListener(this)
                    )
                }
                if (isClickButtonChangeKoeff) {
                    isClickButtonChangeKoeff = false
                    isChangeCiclToLong = true
                    cntChange = 0
                    enableRead = false
                    isReadyToSend = true
                    mainActivity.changeKoeff(
                        newKoeff,
                        FrVerificationWriteChangeListener(this)
                    )
                }
                if (isChangeCiclToLong) {
                    cntChange++
                }
                // Setting step to ciclTime makes the read check below fire on this same tick.
                // Start does not set isChangeCiclToLong, so the 1 s cycle from start stays until
                // another action.
                if (cntChange > 1) {
                    ciclTime = 20
                    step = ciclTime
                    isChangeCiclToLong = false
                    cntChange = 0
                }
                // step is reset even when the read is skipped, so a blocked read waits a full
                // cycle before the next try.
                if (step >= ciclTime) {
                    if (enableRead && isReadyToSend) {
                        isReadyToSend = false
                        mainActivity.sendRequestToRead(
                            mainActivity.POVERKA_WINDOW,
                            FrVerificationCiclReadyListener(this)
                        )
                    }
                    step = 0
                }
                if (!isReadyToSend) {
                    mainActivity.addLog("READY VERFICATION!")
                }
                // One tick; with step counting ticks, ciclTime × 250 ms is the read interval.
                Thread.sleep(250)
                step += 1
            }
            }
            catch (e: InterruptedException) {
                System.out.println("Thread has been interrupted")
            }
        }
        settingThread = Thread(runnable).apply {
            start()
        }
    }
    /**
     * Values 1 to 3 select a panel layout; any other value leaves visibility unchanged.
     */
    fun radioButtonStateChange(checked: Int) {
        if (checked == 1) {
            binding.recyclerView.visibility = View.GONE
            binding.groupPoverka.visibility = View.GONE
            binding.groupTarirovka.visibility = View.GONE
        }
        if (checked == 2) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.groupPoverka.visibility = View.VISIBLE
            binding.groupTarirovka.visibility = View.GONE
        }
        if (checked == 3) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.groupPoverka.visibility = View.GONE
            // Without enableToService, the tariff group keeps its previous visibility, which is
            // GONE after states 1 or 2.
            if (mainActivity.enableToService)
                binding.groupTarirovka.visibility = View.VISIBLE
        }
    }
    /**
     * Reply hook for a read request: true allows the polling loop to send the next read.
     */
    fun onCiclReady(state: Boolean) {
        isReadyToSend = state
    }
    /**
     * Reply hook for a write: disables or re-enables all action buttons together, and pauses or
     * resumes periodic reads with them.
     */
    fun onWriteChange(state: Boolean) {
        binding.startPoverka.isEnabled = state
        binding.stopPoverka.isEnabled = state
        binding.ostanovPoverka.isEnabled = state
        binding.changePoverka.isEnabled = state
        binding.zapisKoeff1.isEnabled = state
        enableRead = state
    }
    override fun onResume() {
        // Forces the next data update to restore the spinner from the device mode, after onStop
        // reset it to 0.
        needUpdate = true
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }
    override fun onStop() {
        super.onStop()
        // Resets the selection and hides the panels, so the screen doesn't show stale mode state
        // when it comes back.
        binding.spinnerPoverkaRegim.setSelection(0)
        radioButtonStateChange(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        super.onDestroy()
        needUpdate = true
        binding.spinnerPoverkaRegim.setSelection(0)
        radioButtonStateChange(1)
        _binding = null
        // Ends the polling loop if the thread was not already stopped by the interrupt, and frees
        // isFragmentRead for the next screen's poll.
        isRead = false
        mainActivity.isFragmentRead = false
    }
    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    fun Context.toast(message: CharSequence) =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    private fun hideKeyboardFrom(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the given view's window token; with a null view, the token passed is null.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
