/*
 * Shows a statistics screen: parameters from the activity-scoped MainActivityVM's
 * paramModelStatsList are cleaned up and handed to an RwParamAdapter, with a copy-to-clipboard
 * button and swipe-to-refresh. When the view is created it sends one STATS_WINDOW read through
 * MainActivity. It then starts a background thread that claims MainActivity.isFragmentRead and
 * keeps sending sendRequestToRead(-1, ...) requests while isRead is true. Every request passes
 * onCiclReady, which sets isReadyToSend, and that flag gates both the polling and the manual
 * refresh. The thread is interrupted in onDestroyView, and the flags are reset in onDestroy.
 */
package com.alnenor.neo.presentation.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrStatisticsBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.activity.MainActivity.doAsync
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrStatisticsVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import javax.inject.Inject

class FrStatistics : Fragment() {

    private var _binding: FrStatisticsBinding? = null
    /**
     * Non-null access, valid only from onCreateView until onDestroy clears _binding; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    private var paramModelList: List<ParamModel> = mutableListOf()
    private lateinit var rvAdapter: RwParamAdapter
    private var settingThread: Thread? = null
    var Utils: CommunicationClass = CommunicationClass()
    @Volatile
    var isRead: Boolean = true
    /**
     * While false, neither the polling thread nor swipe-to-refresh sends a new request.
     */
    var isReadyToSend: Boolean = true
    lateinit var mainActivity: MainActivity
    @Inject lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModel: FrStatisticsVM
    private lateinit var viewModelCommon: MainActivityVM

    private val component: FragmentComponent by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach so the factory is ready, and the lazy component
        // can reach the activity's application once attached.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FrStatisticsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactoryCommon).get(FrStatisticsVM::class.java)

        viewModelCommon = ViewModelProvider(
            requireActivity(),
            viewModelFactoryCommon).get(MainActivityVM::class.java)
        // Clears the shared list, so the observer first gets an empty list and the progress bar
        // stays visible until real data arrives.
        viewModelCommon.paramModelStatsList.value = listOf()

        rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)
        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        viewModelCommon.paramModelStatsList.observe(viewLifecycleOwner) {
            val paramModelListNew = mutableListOf<ParamModel>()
            if (!it.isNullOrEmpty()){
                binding.progressBar.visibility = View.GONE
                paramModelListNew.addAll(it)
            }

            // depp holds the last depDate seen, so order matters: [depDate="-", depStatus=x] turns
            // x into "Не проведена", while depStatus placed before depDate is left unchanged. The
            // items are the same ParamModel objects held by the LiveData list, so the rewrite
            // shows there too.
            var depp = ""
            for (i in 0 until paramModelListNew.size) {
                if (paramModelListNew[i].name == "depDate") {
                    depp = paramModelListNew[i].data
                }
                if (paramModelListNew[i].name == "depStatus" && depp == "-") {
                    paramModelListNew[i].data = "Не проведена"
                    paramModelListNew[i].prevData = "Не проведена"
                }
            }

            // Keeps only the first item for each name.
            rvAdapter.paramModelList = paramModelListNew.distinctBy { it.name }
        }

        // copy текущей статистики
        binding.setCopy.setOnClickListener {
            val myClipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)!!
            val clip = ClipData.newPlainText("COPY",Utils.copyData(rvAdapter.paramModelList))
            myClipboard.setPrimaryClip(clip)
        }

        mainActivity = activity as MainActivity
        mainActivity.clearFragment()

        // One immediate STATS_WINDOW read off the main thread; later requests come from the
        // polling thread with -1.
        doAsync { mainActivity.sendRequestToRead(mainActivity.STATS_WINDOW, this::onCiclReady) }.execute()

        val runnable = Runnable {
            var cnt = 0
            var step = 0
            try {
                // wait a few cycles for the reading flag to be released
                while (mainActivity.isFragmentRead) {
                    Thread.sleep(500)
                    cnt++
                    if (cnt > 5) break
                }
                mainActivity.isFragmentRead = true

                while (isRead) {
                    // step counts 250 ms ticks, so with responseSleep of 4 a request is sent about
                    // once a second, and only when the last cycle reported ready.
                    if (step >= mainActivity.responseSleep && isReadyToSend) {
                        mainActivity.sendRequestToRead(-1, this::onCiclReady)
                        step = 0
                    }
                    Thread.sleep(250)
                    step++
                }
            } catch (e: InterruptedException) {
                println("Thread has been interrupted")
            }
        }
        settingThread = Thread(runnable)
        settingThread!!.start()

        binding.root.setOnRefreshListener {
            if (isReadyToSend) {
                doAsync { mainActivity.sendRequestToRead(mainActivity.STATS_WINDOW, this::onCiclReady) }.execute()
            }
            // The spinner is hidden at once; new data arrives later through the shared LiveData
            // observer.
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Passed as the callback to every sendRequestToRead call; its argument decides whether further
     * requests may be sent.
     */
    fun onCiclReady(isReady: Boolean){
        isReadyToSend = isReady
    }
    override fun onResume() { super.onResume() }
    override fun onPause() { super.onPause() }

    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Releases the activity's read flag so the next screen's thread need not wait, and stops
        // the polling loop if it is still running.
        mainActivity.isFragmentRead = false
        isRead = false
    }

    private fun setPortraitOrientation() { activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
}
