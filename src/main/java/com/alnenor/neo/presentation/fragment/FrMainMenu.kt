/*
 * Shows the main menu screen, which lists found devices and lets the user start a new search, open
 * the certificate screen or connect to a listed device. When the view is created, it fetches a
 * token on a worker thread and saves it to shared preferences, builds the list adapter, and
 * observes the activity-scoped device list. It then calls search(), which shows the progress bar
 * and sets isVisibleSearchDevice. A polling thread checks about once a second whether the activity
 * has set STOP_SEARCH and, if so, hides the bar.
 */
package com.alnenor.neo.presentation.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrMainMenuBinding
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwBleDevice.RwBleDeviceAdapter
import com.alnenor.neo.presentation.viewmodel.FrMainMenuVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import javax.inject.Inject

class FrMainMenu : Fragment() {

    private var _binding: FrMainMenuBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView inflates the layout or after
     * onDestroy clears it.
     */
    private val binding get() = checkNotNull(_binding)

    private lateinit var mainActivity: MainActivity
    var isVisibleSearchDevice = false
    private lateinit var viewModel: FrMainMenuVM
    private lateinit var viewModelCommon: MainActivityVM
    private var settingThread: Thread? = null
    private lateinit var rvAdapter: RwBleDeviceAdapter
    /**
     * Lazy, so the activity's application is only read when onAttach first uses the component.
     */
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }
    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    @Volatile
    var isRead = true
    var Utils: CommunicationClass = CommunicationClass()
    var id: String = ""
    override fun onAttach(context: Context) {
        // Injection happens at attach time, so viewModelFactoryCommon is set before onViewCreated
        // builds the view models.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        _binding = FrMainMenuBinding.inflate(inflater, container, false)
        return binding.root

    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactoryCommon)[FrMainMenuVM::class.java]
        // Scoped to the activity, so devicesNeoList is the same instance the activity fills during
        // its search.
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon)[MainActivityVM::class.java]
        mainActivity = activity as MainActivity

        val sharedPrefs = requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, Context.MODE_PRIVATE)

        kotlin.concurrent.thread {

            id = sharedPrefs.getString(mainActivity.ID_NAME, "").toString()
            val tkn = Utils.getToken(id)
            // сохранить полученный токен, если id не равен -1 или -2
            if (tkn.id?.toInt() != -1) {
                if (tkn.id?.toInt() != -2) {
                    val editor = sharedPrefs.edit()
                    editor.putString(mainActivity.TOKEN_NAME, tkn.token)
                    editor.putInt(mainActivity.TOKEN_CNT, mainActivity.OFFLAIN_TOKEN)
                    // A null tokenType throws on the worker thread.
                    editor.putInt(mainActivity.TOKEN_TYPE, tkn.tokenType!!)
                    editor.apply()
                }
            }
        }

        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mainActivity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        //подключиться к девайсу через адаптер
        rvAdapter = RwBleDeviceAdapter()
            rvAdapter.setOnItemClickListener {
                // The adapter passes the clicked position, which indexes
                // mainActivity.findDevicesNeo, so both lists must keep the same order.
                mainActivity.connectDevice(mainActivity.findDevicesNeo[it])
            }

        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // показать список найденных Нео
        viewModelCommon.devicesNeoList.observe(viewLifecycleOwner){ devices ->
            if (!devices.isNullOrEmpty()) {
                // An empty list leaves the bar visible, and only the polling thread hides it once
                // the search stops.
                binding.progressBar.visibility = View.GONE
                isVisibleSearchDevice = false
            }
            // A null value from the LiveData throws a NullPointerException here.
            rvAdapter.setBleDeviceModelList(devices!!)
        }

        binding.materialButtonSearchNeo.setOnClickListener {
                search()
        }

        binding.materialButtonCertificateNeo.setOnClickListener {
            findNavController().navigate(
                FrMainMenuDirections.actionFrMainMenuToFrSertificate()
            )
        }

        // Runs on every view creation, so returning to this screen restarts the search.
        search() //вешаем индикатор загрузки и запускаем поиск Нео

        val runnable = Runnable {
            // Starting at 1 makes the first pass check at once. After each check c drops to 0 and
            // rises back to 1 after the sleep, so a check runs on every one-second iteration.
            var c = 1
            try {
                while (isRead) {
                    if (c >= 1) { //проверка раз в секунду
                        c = 0
                        if (isVisibleSearchDevice
                            && mainActivity.STOP_SEARCH) { //если идёт поиск, а он уже остановлен - скрыть индикатор
                            // View changes must run on the main thread, so the update is posted to
                            // the main looper.
                            Handler(Looper.getMainLooper()).post {
                                _binding?.progressBar?.visibility = View.GONE // экран мог закрыться до этой задачи
                            }
                        }
                    }
                    // An interrupt from onDestroyView wakes this sleep with InterruptedException,
                    // which ends the loop.
                    Thread.sleep(1000)
                    c++
                }
            } catch (e: InterruptedException) {
                println("Thread has been interrupted")
            }
        }
        settingThread = Thread(runnable)
        settingThread!!.start()
    }

    fun search(){
        binding.progressBar.visibility = View.VISIBLE
        isVisibleSearchDevice = true
        // Clearing STOP_SEARCH before calling reSearch lets the polling thread see the flag flip
        // when the activity ends this search.
        mainActivity.STOP_SEARCH = false
        mainActivity.reSearch() // вызывается ф-я поиска устройств из Activity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingThread?.interrupt() // новый вид экрана начинает свой опрос
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null

        //при выходе из этого меню поток прерывается
        isRead = false
    }

    private fun setPortraitOrientation() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
