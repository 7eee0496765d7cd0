/*
 * Lists server parameters and runs a background polling thread that keeps requesting
 * MainActivity.SERVER_WINDOW reads through MainActivity, and lets the user start a GPRS send or a
 * balance request. Parameter lists arrive through the activity-scoped
 * MainActivityVM.serverParamList LiveData. The observer drops entries for services whose send flag
 * is not "1" and appends retry counters to plan text, then hands the list to RwParamAdapter. The
 * click listeners, the thread and the listener callbacks share volatile flags: isClickButton and
 * typeSend request a write, enableRead pauses reads during it, isReadyToSend gates each read, and
 * isRead ends the loop. The thread claims MainActivity.isFragmentRead, and onDestroy releases it.
 */
package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrServerSettingsBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrServerSettingsVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import javax.inject.Inject

class FrServerSettings : Fragment() {

    /**
     * Built lazily because it needs the hosting activity's application, which is first reachable
     * in onAttach.
     */
    private val component: FragmentComponent by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }
    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModelCommon: MainActivityVM
    private lateinit var viewModel: FrServerSettingsVM
    private var _binding: FrServerSettingsBinding? = null
    /**
     * Throws once _binding is cleared in onDestroy, so any callback that touches views after that
     * point fails here.
     */
    private val binding get() = _binding!!

    private var paramModelList = ArrayList<ParamModel>()
    private lateinit var rvAdapter: RwParamAdapter
    private lateinit var mainActivity: MainActivity
    private var settingThread: Thread? = null

    /**
     * Number of 250 ms loop ticks between read requests: 20 gives about 5 s, and after a button
     * press it drops to 4, about 1 s, for the rest of the fragment's life.
     */
    var ciclTime = 20
    @Volatile
    var isClickButton = false  //was button click
    @Volatile
    var typeSend = 0  //0 - GPRS, 1 - balance
    @Volatile
    var isRead = true  //continue reading flag
    var isReadyToSend = true  //ready flag
    @Volatile
    var enableRead = true  //write mode

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactoryCommon is set before any
        // lifecycle step can use it.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrServerSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This view model is scoped to the fragment, while the next one is scoped to the activity,
        // so serverParamList is shared with MainActivity and outlives this fragment.
        viewModel = ViewModelProvider(this, viewModelFactoryCommon).get(FrServerSettingsVM::class.java)
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon).get(MainActivityVM::class.java)
        // Clears any list left from an earlier visit so the progress bar stays up until fresh data
        // arrives.
        viewModelCommon.serverParamList.value = emptyList()
        rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)
        binding.recyclerView.adapter = rvAdapter
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager

        viewModelCommon.serverParamList.observe(viewLifecycleOwner) { newList ->
            var paramModelListNew: ArrayList<ParamModel> = ArrayList<ParamModel>()
            // A null or empty list leaves the progress bar visible and gives the adapter an empty
            // list.
            if (newList != null) {
                if (newList.isNotEmpty()) {
                    binding.progressBar.visibility = View.GONE
                    paramModelListNew.addAll(newList)
                    var isNeo = false
                    var isMqtt = false
                    var isGasCloud = false
                    // Each flag becomes true only if a matching entry has data exactly "1"; a
                    // missing entry counts as off.
                    for (i in paramModelListNew.indices) {
                        var curData = paramModelListNew[i].data
                        if (paramModelListNew[i].name == "sendNeo" && curData == "1") isNeo = true
                        if (paramModelListNew[i].name == "sendMqtt" && curData == "1") isMqtt = true
                        if (paramModelListNew[i].name == "sendGasCloud" && curData == "1") isGasCloud = true
                    }
                    // Example: with sendNeo "1", mbr_gprsPlanCntNeo "2" and mbr_gprsPlanNeo "X",
                    // the plan becomes "X" plus a comma, the fixed suffix and "2". A counter of
                    // "0" leaves the plan unchanged. If either entry is absent, the !! throws, the
                    // catch swallows it and the counter entry stays in the list.
                    if (isNeo) try {
                        var curStatus = paramModelListNew.find { it.name == "mbr_gprsPlanCntNeo" }!!.data
                        if (curStatus != "0") paramModelListNew.find { it.name == "mbr_gprsPlanNeo" }!!.data = paramModelListNew.find {
                            it.name == "mbr_gprsPlanNeo"
                        }!!.data + ", \u043f\u043e\u0432\u0442\u043e\u0440 \u2116 " + curStatus
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanCntNeo)
                    } catch (_: Exception) {
                    }
                    if (isMqtt) try {
                        var curStatus = paramModelListNew.find { it.name == "mbr_gprsPlanCntMqtt" }!!.data
                        if (curStatus != "0") paramModelListNew.find { it.name == "mbr_gprsPlanMqtt" }!!.data = paramModelListNew.find {
                            it.name == "mbr_gprsPlanMqtt"
                        }!!.data + ", \u043f\u043e\u0432\u0442\u043e\u0440 \u2116 " + curStatus
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanCntMqtt)
                    } catch (_: Exception) {
                    }
                    if (isGasCloud) try {
                        var curStatus = paramModelListNew.find { it.name == "mbr_gprsPlanCntGasCloud" }!!.data
                        if (curStatus != "0") paramModelListNew.find { it.name == "mbr_gprsPlanGasCloud" }!!.data = paramModelListNew.find {
                            it.name == "mbr_gprsPlanGasCloud"
                        }!!.data + ", \u043f\u043e\u0432\u0442\u043e\u0440 \u2116 " + curStatus
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanCntGasCloud)
                    } catch (_: Exception) {
                    }
                    // The three send switches are always hidden here, since their state is already
                    // shown by which service entries remain.
                    paramModelListNew.removeAll(FrServerSettingsParamSendNeo)
                    paramModelListNew.removeAll(FrServerSettingsParamSendMqtt)
                    paramModelListNew.removeAll(FrServerSettingsParamSendGasCloud)
                    // A service that is switched off loses its plan, retry counter and next-time
                    // entries. For MQTT, the reason entry goes too.
                    if (!isNeo) {
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanNeo)
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanCntNeo)
                        paramModelListNew.removeAll(FrServerSettingsParamMbrSrvNextts)
                    }
                    if (!isMqtt) {
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanMqtt)
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanCntMqtt)
                        paramModelListNew.removeAll(FrServerSettingsParamMbrSrvNexttsMqtt)
                        paramModelListNew.removeAll(FrServerSettingsParamMqttReason)
                    }
                    if (!isGasCloud) {
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanGasCloud)
                        paramModelListNew.removeAll(FrServerSettingsParamMbrGprsPlanCntGasCloud)
                        paramModelListNew.removeAll(FrServerSettingsParamMbrSrvNexttsGasCloud)
                    }
                }
            }
            rvAdapter.paramModelList = paramModelListNew
        }

        mainActivity = (activity as MainActivity)
        mainActivity.clearFragment()

        // The write buttons appear only when the activity allows archive writes, so otherwise
        // isClickButton can never be set.
        binding.setGprs.visibility = if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE
        binding.setBalance.visibility = if (mainActivity.enableToWriteArchive) View.VISIBLE else View.GONE

        binding.setGprs.setOnClickListener {
            typeSend = 0
            isClickButton = true
        }
        binding.setBalance.setOnClickListener {
            typeSend = 1
            isClickButton = true
        }

        // The worker thread first waits for another fragment to release isFragmentRead. It checks
        // every 500 ms and stops waiting after the sixth sleep, about 3 s, then takes the flag
        // anyway.
        val runnable = Runnable {
            try {
                // cicl starts equal to ciclTime so the first pass sends a read at once instead of
                // waiting a full cycle.
                var cicl = ciclTime
                var ctr = 0
                while (true) {
                    if (mainActivity.isFragmentRead)//another fragment is still reading
                    {
                        ctr++
                        Thread.sleep(500)
                        if (ctr > 5) break
                    }else break
                }
                mainActivity.isFragmentRead = true
                while (isRead) {
                    // A press is handled on the worker thread: reads pause, and the write runs
                    // with a listener that calls back into onWriteChange.
                    if (isClickButton) {
                        ciclTime=4
                        cicl = 4 //recalculate cicl to send faster
                        isClickButton = false
                        enableRead = false
                        isReadyToSend=true
                        if (typeSend == 0) mainActivity.sendGprs(FrServerSettingsWriteChangeListener(this))
                        else mainActivity.getBalance(FrServerSettingsWriteChangeListener(this))
                    }
                    // Right after a press, cicl equals ciclTime but enableRead is false, so no
                    // read is sent and the counter just resets.
                    if (cicl >= ciclTime) {
                        if(enableRead && isReadyToSend) mainActivity.sendRequestToRead(mainActivity.SERVER_WINDOW, FrServerSettingsCiclReadyListener(this))
                        cicl = 0
                    }
                    if(!isReadyToSend)mainActivity.addLog("READY SERVER!")
                    Thread.sleep(250)
                    cicl++
                }
            } catch (e: InterruptedException) {
                println("Thread has been interrupted")
            }
        }
        settingThread = Thread(runnable)
        settingThread!!.start()
    }

    /**
     * Sets the gate the loop checks before each read request. A false value holds back further
     * reads until true comes back.
     */
    fun onCiclReady(isReady:Boolean) {
        isReadyToSend=isReady
    }

    /**
     * Disables both buttons and pauses periodic reads while a write runs (isEnd false). All are
     * restored when it reports completion (isEnd true).
     */
    fun onWriteChange(isEnd:Boolean){
        binding.setGprs.isEnabled =isEnd
        binding.setBalance.isEnabled =isEnd
        enableRead=isEnd
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The interrupt stops the loop even if isRead is still true, because it is cleared only
        // later in onDestroy.
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Releases the shared read flag so the next fragment's wait loop can proceed without its 3
        // s timeout.
        mainActivity.isFragmentRead = false
        isRead = false   //stop reading thread
    }

    /**
     * Called from onAttach, so the screen is portrait before the view is created.
     */
    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun hideKeyboardFrom(
        context: Context,
        view: View?,
    ) {
        // The 0 flag hides the keyboard without extra hide options. A null view passes a null
        // token.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
}
