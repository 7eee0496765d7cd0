/*
 * Shows the meter's firmware and bootloader versions against the latest versions from
 * CommunicationClass, and starts an update from a button. onViewCreated fetches the latest
 * versions on a worker thread and observes the activity-scoped softwareParamList for the meter's
 * current versions. It also starts a polling loop that reads SOFTWARE_WINDOW every ciclLimit ticks
 * and reports results through onCiclReady. A button click loads the image and picks a branch by
 * size and version. After a delay it raises isClickButton, which the loop consumes to call
 * startUpdate. The volatile flags isClickButton, enableRead and isRead are shared by the UI, the
 * delay threads and the loop; the activity's isFragmentRead is shared with other fragments.
 */
package com.alnenor.neo.presentation.fragment

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrSoftwareUpdateBinding
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrSoftwareUpdateVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import javax.inject.Inject
import kotlin.concurrent.thread

class FrSoftwareUpdate: Fragment() {

    private var _binding: FrSoftwareUpdateBinding? = null
    /**
     * Throws once onDestroy has set _binding to null, so callbacks that run late depend on their
     * own try/catch.
     */
    private val binding get() = _binding!!
    private lateinit var rvAdapter: RwParamAdapter
    private var settingThread : Thread? = null
    private var paramModelList = mutableListOf<ParamModel>()
    @Volatile
    var isClickButton = false
    lateinit var mainActivity: MainActivity
    var Utils: CommunicationClass = CommunicationClass()
    /**
     * The actual values are the latest versions fetched in onViewCreated; the current values are
     * read from the meter through softwareParamList.
     */
    var actualFw: String = ""
    var actualBoot: String = ""
    var currentFw: String = ""
    var currentBoot: String = ""
    /**
     * -1 means the size is unknown. A failed fetch leaves -1, so no loaded image can match it and
     * the click takes the "file not found" branch.
     */
    var actualFwSize = -1
    var actualBootSize = -1
    /**
     * The image handed to mainActivity.startUpdate when the polling loop consumes a click.
     */
    var fw =  ByteArray(0)
    /**
     * The number of 250 ms loop ticks between reads: 4 is about 1 s, 20 about 5 s, 50 about 12.5 s
     * and 199 about 50 s. The loop reads it on each tick, so a change takes effect at the next
     * comparison.
     */
    var ciclLimit: Int = 4
    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModelCommon: MainActivityVM
    private lateinit var viewModel: FrSoftwareUpdateVM

    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactoryCommon is set before
        // onViewCreated uses it.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?, ): View{
        _binding = FrSoftwareUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view:View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactoryCommon)[FrSoftwareUpdateVM::class.java]
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon)[MainActivityVM::class.java]
        // Clears values left from an earlier visit in the activity-scoped model. The observer
        // skips the empty list, so no stale version is taken as current.
        viewModelCommon.softwareParamList.value = emptyList()
        mainActivity = this.activity as MainActivity
        mainActivity.clearFragment()
        rvAdapter = RwParamAdapter(requireContext(), childFragmentManager)
        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.linearProgressBar.visibility = View.GONE
        binding.lineraLayout.visibility = View.VISIBLE
        binding.textView.text = "Идет проверка версии ПО счетчика"
        binding.setUpdate.visibility = View.GONE
        binding.setUpdateBoot.visibility = View.GONE
        viewModelCommon.softwareParamList.observe(viewLifecycleOwner) {
            rvAdapter.paramModelList = it
            if (it.isNotEmpty()){
                // Entry 0 is taken as the firmware version and entry 2 as the bootloader version,
                // so any non-empty list must hold at least three entries.
                currentFw = it[0].data
                currentBoot = it[2].data
                binding.linearProgressBar.visibility = View.GONE
            }
        }
        thread {
            // The fields belong to the fragment instance, not the view, so a fetch that succeeded
            // is not repeated when the view is recreated.
            if (actualFw == "") {

                var arrFw : List<String>
                try {
                    // The first part of the reply becomes the version and the second the size. A
                    // reply without ";" makes arrFw[1] throw, and a non-numeric size throws in
                    // toInt(). Both cases reset the version to "" and the size to -1.
                    arrFw = Utils.getActualFw().split(";")
                    actualFw = arrFw[0]
                    actualFwSize = arrFw[1].toInt()
                }catch (e: Exception){
                    actualFw = ""
                    actualFwSize = -1
                }
            }
            if (actualBoot == ""){

                var arrBoot : List<String>
                try {
                    arrBoot =  Utils.getActualBoot().split(";")
                    actualBoot = arrBoot[0]
                    actualBootSize = arrBoot[1].toInt()
                }catch (e: Exception){
                    actualBoot = ""
                    actualBootSize = -1
                }
            }
        }


        binding.setUpdate.setOnClickListener {
            thread {
                mainActivity.getFirmware(false)
                // Copies arrOut after getFirmware returns on this worker thread; the branch below
                // compares its size with the expected size.
                fw =  Utils.arrOut
                mainActivity.runOnUiThread {
                    if (actualFwSize != Utils.arrOut.size){
                        binding.linearProgressBar.visibility = View.GONE
                        binding.lineraLayout.visibility = View.VISIBLE
                        mainActivity.stopUpdate = false
                        binding.setUpdate.isEnabled = false
                        binding.setUpdateBoot.isEnabled = false
                        binding.progressBar.progress = 0
                        // Pauses the periodic reads so they do not run while an update is pending.
                        enableRead = false
                        ciclLimit = 199
                        thread {
                            Thread.sleep(10000)
                            isClickButton = true
                        }
                        binding.textView.text = "Не найден файл обновления ПО счетчика"
                        // Отклоненный образ не отправляется: обновление через 10 с только восстанавливает экран
                        fw = ByteArray(0)

                    }else {
                        // The fetched version is normalised with formatVersionPO before it is
                        // compared with the value read from the meter.
                        if (Utils.formatVersionPO(actualFw) != currentFw) {
                            ciclLimit = 199
                            binding.recyclerView.visibility = View.GONE
                            binding.linearProgressBar.visibility = View.VISIBLE
                            binding.lineraLayout.visibility = View.VISIBLE
                            binding.textView.text = "Обновление прошивки счетчика"
                            mainActivity.stopUpdate = false
                            binding.progressBar.progress = 0
                            binding.setUpdate.isEnabled = false
                            binding.setUpdateBoot.isEnabled = false
                            // The flag is raised 1.5 s later; the polling loop then calls
                            // startUpdate with fw on its next tick.
                            thread {
                                Thread.sleep(1500)
                                isClickButton = true
                            }
                        } else {
                            binding.linearProgressBar.visibility = View.GONE
                            binding.lineraLayout.visibility = View.VISIBLE
                            binding.textView.text = "Идет проверка версии ПО"
                            mainActivity.stopUpdate = false
                            binding.setUpdate.isEnabled = false
                            binding.setUpdateBoot.isEnabled = false
                            enableRead = false
                            ciclLimit = 50
                            binding.progressBar.progress = 0
                            // In this branch the flag is still raised, after 10 s, so the loop
                            // also calls startUpdate with the loaded image.
                            thread {
                                Thread.sleep(10000)
                                isClickButton = true
                            }
                        }
                    }
                }
            }
        }

        binding.setUpdateBoot.setOnClickListener {
            thread {
                // Same flow as the firmware button, but it uses the bootloader image,
                // actualBootSize and currentBoot.
                mainActivity.getBootloader(false)
                fw =  Utils.arrOut
                mainActivity.runOnUiThread {
                    if (actualBootSize != Utils.arrOut.size){
                        binding.linearProgressBar.visibility = View.GONE
                        binding.lineraLayout.visibility = View.VISIBLE
                        mainActivity.stopUpdate = false
                        binding.setUpdate.isEnabled = false
                        binding.setUpdateBoot.isEnabled = false
                        binding.progressBar.progress = 0
                        enableRead = false
                        ciclLimit = 199
                        thread {
                            Thread.sleep(10000)
                            isClickButton = true
                        }
                        binding.textView.text = "Не найден файл обновления Загрузчика ПО счетчика"
                        // Отклоненный образ не отправляется: обновление через 10 с только восстанавливает экран
                        fw = ByteArray(0)

                    }else {
                        if (Utils.formatVersionPO(actualBoot) != currentBoot) {
                            ciclLimit = 199
                            binding.recyclerView.visibility = View.GONE
                            binding.linearProgressBar.visibility = View.VISIBLE
                            binding.lineraLayout.visibility = View.VISIBLE
                            binding.textView.text = "Обновление Загрузчика"
                            mainActivity.stopUpdate = false
                            binding.progressBar.progress = 0
                            binding.setUpdate.isEnabled = false
                            binding.setUpdateBoot.isEnabled = false
                            thread {
                                Thread.sleep(1500)
                                isClickButton = true
                            }

                        } else {
                            binding.linearProgressBar.visibility = View.GONE
                            binding.lineraLayout.visibility = View.VISIBLE
                            binding.textView.text = "Идет проверка версии ПО"
                            mainActivity.stopUpdate = false
                            binding.setUpdate.isEnabled = false
                            binding.setUpdateBoot.isEnabled = false
                            enableRead = false
                            ciclLimit = 50
                            binding.progressBar.progress = 0
                            thread {
                                Thread.sleep(10000)
                                isClickButton = true
                            }
                        }
                    }
                }
            }
        }

        val runnable = Runnable {
            try {
                var i = 0
                // Starting k at ciclLimit makes the first tick send a read at once.
                var k = ciclLimit
                // wait for another fragment to release the read loop
                while (mainActivity.isFragmentRead){
                    i++
                    Thread.sleep(500)
                    if(i > 5){
                        break
                    }
                }
                mainActivity.isFragmentRead = true
                while (isRead){

                    if (isClickButton){
                        // The flag is cleared before startUpdate, so each raise of the flag starts
                        // one update. Reads stay off until onWriteChangeUpdate(true) turns them
                        // back on.
                        isClickButton = false
                        enableRead = false
                        isReadyToSend = true
                        mainActivity.startUpdate(fw, ::onUpdateProgress, ::onWriteChangeUpdate)

                    }


                    // A read is due every ciclLimit ticks. When reads are disabled the counter
                    // still resets, so polling resumes on the normal schedule once they are
                    // enabled again.
                    if (k >= ciclLimit){
                        if(enableRead) {
                            mainActivity.sendRequestToRead(mainActivity.SOFTWARE_WINDOW, ::onCiclReady)
                        }
                        k = 0
                    }
                    Thread.sleep(250)
                    k++
                }
            } catch (e: InterruptedException) {
                println("Thread has been interrupted")
            }
        }

        settingThread = Thread(runnable)
        settingThread!!.start()
    }

    @Volatile
    var enableRead = true

    var isReadyToSend = true
    fun onUpdateProgress(progress: Int){
        try {
            // Called back from startUpdate with the current progress. Once the binding is gone the
            // exception is caught and the progress is dropped.
            binding.progressBar.progress = progress
        }catch (e: Exception){
            println("error")
        }
    }

    fun onCiclReady(isReady: Boolean){
        try {
            // Runs after each SOFTWARE_WINDOW read. The three checks are independent, and no
            // message is shown until both the meter version and the latest version are known.
            val clearFw = Utils.formatVersionPO(actualFw)
            val clearBoot = Utils.formatVersionPO(actualBoot)
            if ( currentFw == clearFw && currentFw != "" && clearFw != "" ){
                binding.lineraLayout.visibility = View.VISIBLE
                binding.textView.text = "ПО счетчика актуальное"
                binding.setUpdate.visibility = View.GONE
                // When the firmware is current, reads slow to about one every 5 s (20 ticks × 250
                // ms).
                ciclLimit = 20
            }

            if ( currentFw != clearFw && currentFw != "" && clearFw != ""){
                binding.lineraLayout.visibility = View.VISIBLE
                binding.textView.text = "Доступно обновление ПО счетчика " + clearFw
                // The button is shown only if at least one of the activity's four enableTo flags
                // is true.
                binding.setUpdate.visibility = if ( mainActivity.enableToWriteArchive || mainActivity.enableToWrite||
                    mainActivity.enableToService || mainActivity.enableToFactory) View.VISIBLE else View.GONE
            }

            // This check runs after the firmware check, so when both versions differ the
            // bootloader message replaces the firmware text.
            if ( currentBoot != clearBoot && currentBoot != "" && clearBoot!= ""){
                binding.lineraLayout.visibility = View.VISIBLE
                binding.textView.text = "Доступно обновление ПО счетчика " + clearBoot
                binding.setUpdateBoot.visibility = if ( mainActivity.enableToWriteArchive || mainActivity.enableToWrite||
                    mainActivity.enableToService || mainActivity.enableToFactory) View.VISIBLE else View.GONE
            }

            isReadyToSend = isReady
        }catch (e: Exception){
            // isReadyToSend is still updated when the view is gone and binding throws.
            isReadyToSend = isReady
        }
    }

    fun onWriteChange(isEnd: Boolean) {
        try {
            binding.setUpdate.isEnabled = isEnd
            binding.setUpdateBoot.isEnabled = isEnd
            binding.linearProgressBar.visibility = if (isEnd) View.GONE else View.VISIBLE
            enableRead = isEnd
        } catch (e: Exception){
            println("error")
            enableRead = isEnd
        }
    }

    fun onWriteChangeUpdate(isEnd: Boolean) {
        // Passed to startUpdate. With false it hides the list, shows progress, locks both buttons
        // and stops reads; with true it restores all of them.
        try{
            binding.setUpdate.isEnabled = isEnd
            binding.setUpdateBoot.isEnabled = isEnd
            binding.recyclerView.visibility = if (isEnd) View.VISIBLE else View.GONE
            binding.linearProgressBar.visibility = if (isEnd) View.GONE else View.VISIBLE
            enableRead = isEnd
        } catch (e: Exception){
            println("error")
            enableRead = isEnd
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any update in progress and sets isRead to false, which ends the polling loop if it
        // is still running.
        mainActivity.stopUpdate = true
        isRead = false
        // enableRead is false only while an update is pending or running, so the toast appears
        // only when one is being cancelled.
        if (!enableRead) {
            getContext()?.toast("Идет отмена обновления")
        }
        _binding = null
        // Releases the read loop so the next fragment does not wait out its 3 s limit.
        mainActivity.isFragmentRead = false
    }

    fun Context.toast(message: CharSequence) =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    @Volatile
    var isRead = true

    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

}
