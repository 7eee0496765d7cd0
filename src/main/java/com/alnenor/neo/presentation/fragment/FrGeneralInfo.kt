/*
 * Shows a list of general-info parameters and keeps it up to date by polling through MainActivity
 * on a background thread. onViewCreated clears the shared paramGeneralInfoList and binds
 * RwParamAdapter to it. It then asks MainActivity to read GENERAL_INFO_WINDOW and starts a thread
 * that repeatedly calls sendRequestToRead. The thread coordinates with the activity through
 * mainActivity.isFragmentRead and with this fragment through isRead. Teardown interrupts the
 * thread in onDestroyView and clears both flags in onDestroy.
 */
package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrGeneralInfoBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrGeneralInfoVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import java.util.ArrayList
import javax.inject.Inject

class FrGeneralInfo : Fragment() {
    private var _binding: FrGeneralInfoBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon

    private lateinit var viewModel: FrGeneralInfoVM
    private lateinit var viewModelCommon: MainActivityVM
    private lateinit var rvAdapter: RwParamAdapter
    private lateinit var mainActivity: MainActivity

    private var paramModelList: List<ParamModel> = ArrayList()
    /**
     * Marked volatile so the polling thread sees the false written by onDestroy and leaves its
     * loop.
     */
    @Volatile
    var isRead = true
    var isReadyToSend = true
    private var settingThread: Thread? = null
    private val component: FragmentComponent by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }

    override fun onAttach(context: Context) {
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        _binding = FrGeneralInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            ViewModelProvider(this, viewModelFactoryCommon)[FrGeneralInfoVM::class.java]
        viewModelCommon =
            ViewModelProvider(requireActivity(),
                viewModelFactoryCommon)[MainActivityVM::class.java]

        // Clearing the list first means the observer receives an empty list, so the progress bar
        // stays visible until new data arrives.
        viewModelCommon.paramGeneralInfoList.value = emptyList()

        rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)
        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        viewModelCommon.paramGeneralInfoList.observe(viewLifecycleOwner) {
            // The progress bar is hidden only once a non-empty list arrives; an empty list leaves
            // it showing.
            if(!it.isNullOrEmpty())
            {
                binding.progressBar.visibility = View.GONE
            }
            // A null value in paramGeneralInfoList would throw here.
            rvAdapter.paramModelList = it!!
        }

        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = activity as MainActivity
        mainActivity.clearFragment()
        // Requests the GENERAL_INFO_WINDOW read, with onCiclReady as the readiness callback.
        MainActivity.doAsync  {
            mainActivity.sendRequestToRead(mainActivity.GENERAL_INFO_WINDOW,
                ::onCiclReady)
        }.execute()

        val runnable = Runnable {
            try {
                // Waits for isFragmentRead to become false, but for at most six 500 ms sleeps
                // (about 3 s). The count runs 0 to 6, and the check at 6 breaks the loop.
                var cnt = 0
                while (mainActivity.isFragmentRead)
                {
                    if (cnt > 5) break
                    cnt++
                    Thread.sleep(500)
                }
                mainActivity.isFragmentRead = true // блочим повторное выставление флагов
                // step counts 250 ms ticks. For example, with responseSleep = 4 a request is sent
                // after every four ticks, about once a second. A value of 0 or less sends a
                // request on every tick.
                var step = 0
                while (isRead) {

                    if (step >= mainActivity.responseSleep) {
                        // получение пакета данных
                        mainActivity.sendRequestToRead(-1, ::onCiclReady)

                        step = 0
                    }
                    step++
                    Thread.sleep(250)
                }
            } catch (e: InterruptedException) {
                // Interrupting the thread during a sleep lands here and ends polling.
                println("Thread has been interrupted")
            }
        }

        settingThread = Thread(runnable)
        settingThread!!.start()
    }

    /**
     * Called back by sendRequestToRead with the result it reports.
     */
    fun onCiclReady(isReady: Boolean) {
        isReadyToSend = isReady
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
        // Setting isRead to false stops the loop at its next check, even if the thread was not
        // interrupted while sleeping.
        mainActivity.isFragmentRead = false
        isRead = false
    }
    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
