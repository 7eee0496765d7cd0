/*
 * Runs the device authorization screen: a list of editable parameters supplies the login
 * ("levelInput") and password ("passwordInput"), and buttons sign in, change the password, or
 * activate a service or manufacturer token. The parameter list comes from the activity-scoped
 * MainActivityVM through a LiveData observer into RwParamAdapter. A background loop ticks every
 * 250 ms, asks MainActivity for a read every responseSleep ticks, and starts automatic service or
 * factory sign-in once the activity's flags and fields allow it. The volatile enableRead flag is
 * shared by the UI thread and that loop: it is cleared before each request and set again only by
 * onCiclReady or onWriteChange. isRead stops the loop in onStop and onDestroy, and onStart
 * restarts it from readRunnable.
 */
package com.alnenor.neo.presentation.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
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
import com.alnenor.neo.databinding.FrAuthBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.domain.model.ParamModel
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwParam.RwParamAdapter
import com.alnenor.neo.presentation.viewmodel.FrAuthVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlin.concurrent.thread

class FrAuth : Fragment() {
    /**
     * Filled by component.inject in onAttach, so it is ready before onViewCreated builds both view
     * models.
     */
    @Inject lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModel: FrAuthVM
    private lateinit var viewModelCommon: MainActivityVM
    private var _binding: FrAuthBinding? = null
    /**
     * Valid only from onCreateView until onDestroy sets _binding to null; any access outside that
     * window throws.
     */
    private val binding get() = _binding!!
    //recycleView
    private lateinit var rvAdapter: RwParamAdapter
    /**
     * Starts empty; the adapter receives the real list from the paramAuthList observer.
     */
    private var paramModelList: List<ParamModel> = ArrayList()

    /**
     * Built lazily on first use in onAttach; the cast requires the application to be
     * FlowMeterApplication.
     */
    private val component: FragmentComponent by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }
    lateinit var mainActivity: MainActivity

    var Utils = CommunicationClass()
    /**
     * The thread and its Runnable are kept so onStart can stop the old loop and start the same
     * Runnable again.
     */
    private var settingThread: Thread? = null
    private var readRunnable: Runnable? = null

    //Check cycle to read
    @Volatile
    var isRead = true
    var isReadyToSend = true
    /**
     * enableRead is the gate for the loop: at most one read or auto sign-in is issued until a
     * callback sets it back to true.
     */
    @Volatile
    var enableRead = true

    override fun onAttach(context: Context) {
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    /** Разрешаем экранной ориентации быть портретной */
    private fun setPortraitOrientation() {
        // activity can be null, so the orientation is set only while the fragment is attached.
        val activity = this.activity
        activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called as context?.toast, so no message is shown when the fragment is detached.
     */
    fun Context.toast(message: CharSequence) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FrAuthVM is scoped to this fragment, while MainActivityVM is scoped to the activity, so
        // its paramAuthList is shared with the activity.
        viewModel = ViewModelProvider(this,viewModelFactoryCommon).get(FrAuthVM::class.java)

        viewModelCommon = ViewModelProvider(requireActivity(),viewModelFactoryCommon).get(MainActivityVM::class.java)
        // LiveData delivers only once the view lifecycle is started, which is after onViewCreated
        // has assigned rvAdapter below.
        viewModelCommon.paramAuthList.observe(viewLifecycleOwner) {
            // The progress bar stays visible for null or empty lists, but the adapter still
            // receives whatever value arrives.
            if (!it.isNullOrEmpty()) {
                binding.progressBar.visibility = View.GONE
            }
            rvAdapter.paramModelList = it
        }

        mainActivity = activity as MainActivity
        mainActivity.clearFragment()

        // Both auto flags are reset so the loop cannot sign in automatically until they are set to
        // true again.
        mainActivity.isAutoServiceAuth = false
        mainActivity.isAutoFactoryAuth = false
        val sharedPreferences: SharedPreferences = requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, Context.MODE_PRIVATE)
        // tokenType defaults to 0 and id to an empty string; the AtomicReference holders are
        // shared by the dialog handlers and the loop thread.
        val tokenType = AtomicReference<Int?>(sharedPreferences.getInt(mainActivity.TOKEN_TYPE, 0))
        val id = AtomicReference<String?>(sharedPreferences.getString(mainActivity.ID_NAME, "").toString())

        // The first read of the auth window runs off the UI thread; an interrupt simply ends that
        // thread.
        thread {
            try {
                mainActivity.sendRequestToRead(mainActivity.READ_AUTH_WINDOW,FrAuthCiclReadyListener(this))
            }catch (ex: InterruptedException) {
            }
        }
        // Example: with tokenType 3 and no active token, only authManufacture is shown; once
        // isTokenServiceActivate is true, both buttons are hidden.
        binding.authService.visibility = if (tokenType.get() == 2 && !mainActivity.isTokenServiceActivate) View.VISIBLE else View.GONE
        binding.authManufacture.visibility = if (tokenType.get() == 3 && !mainActivity.isTokenServiceActivate) View.VISIBLE else View.GONE
        binding.authService.setOnClickListener  {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Активировать сервисный центр?")
                .setPositiveButton("Да",
                    FrAuthOnViewCreatedDialogClosure3x1(
                        tokenType,
                        sharedPreferences,
                        this@FrAuth,
                        id,
                    )
                )
                .setNegativeButton("Нет",
                    FrAuthOnViewCreatedDialogClosure3x2(
                        this@FrAuth,
                    )
                    )
                .show()
        }
        binding.authManufacture.setOnClickListener  {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Активировать производителя?")
                .setPositiveButton("Да",
                    FrAuthOnViewCreatedDialogClosure4x1(
                        tokenType,
                        sharedPreferences,
                        this@FrAuth,
                        id
                    )
                )
                .setNegativeButton("Нет",
                    FrAuthOnViewCreatedDialogClosure4x2(
                        this@FrAuth
                    )
                )
                .show()
        }

        // RadioButton
        radioButtonStateChange(1)
        binding.radioButtonAuth.isChecked = true
        binding.radioButtonChange.isChecked = false

        //adapter
        rvAdapter = RwParamAdapter(requireContext(),childFragmentManager)
        // Stable ids and a 100-view cache keep each row's edited view, which matters because
        // paramListAfterEdited is read on click.
        rvAdapter.setHasStableIds(true)
        rvAdapter.enableToWrite = true
        rvAdapter.paramModelList = paramModelList
        binding.recyclerView.adapter = rvAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setItemViewCacheSize(100)

        binding.auth.setOnClickListener {
            var login = ""
            var password = ""
            // If several items share a name, the last one wins; a missing item leaves its value as
            // "".
            for (item in rvAdapter.paramListAfterEdited) {
                if (item.name == "levelInput") login = item.data
                if (item.name == "passwordInput") password = item.data
            }
            // Login "0" is accepted even with an empty password; login "2" with an empty password
            // only shows the toast.
            if ((login != "" && password != "") || login == "0") mainActivity.signIn(login,password,FrAuthWriteChangeListener(this)) // Авторизация
            else context?.toast("Введите все данные")
            // The keyboard is hidden whether or not sign-in was attempted.
            hideKeyboardFrom(requireActivity(),binding.recyclerView)
        }

        // RadioButtons

        binding.radioButtonAuth.setOnClickListener {
            // The click listener runs after the check state changes, so it acts only when this
            // button has become checked.
            if (binding.radioButtonAuth.isChecked) {
                radioButtonStateChange(1)
            }
        }
        binding.radioButtonChange.setOnClickListener {
            if (binding.radioButtonChange.isChecked) {
                radioButtonStateChange(2)
            }
        }

        // Смена пароля
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Вы уверены, что хотите сменить пароль?")
            .setPositiveButton("Да") { _, _ ->
                var login = ""
                var password = ""
                for (item in rvAdapter.paramListAfterEdited) {
                    if (item.name == "levelInput") login = item.data
                    if (item.name == "passwordInput") password = item.data
                }
                mainActivity?.changePassword(login,password,FrAuthWriteChangeListener(this)) // смена пароля
            }
            .setNegativeButton("Нет", null)
        binding.changePassword.setOnClickListener {
            hideKeyboardFrom(requireActivity(),binding.recyclerView)
            var login = ""
            var password = ""
            for (item in rvAdapter.paramListAfterEdited) {
                if (item.name == "levelInput") login = item.data
                if (item.name == "passwordInput") password = item.data
            }
            val password2 = binding.passwordRepeat.text.toString() // повторяющий пароль
            // Each failed check clears isDalee without returning, so several toasts can appear.
            // Example: login "0" with an empty repeat field shows two.
            var isDalee = 1
            if (login == "0") {
                context?.toast("Выберите уровень доступа для смены пароля")
                isDalee = 0
            }
            if (login == "" || password == "" || password2 == "") {
                context?.toast("Введите все данные")
                isDalee = 0
            }
            // The mismatch is checked only when both passwords are non-empty, so an empty field
            // does not also report a mismatch.
            if (password2 != password && password != "" && password2 != "") {
                context?.toast("Введенные пароли не совпадают")
                isDalee = 0
            }
            if (isDalee == 1) builder.show() // Диалоговое окно
        }

        // Читаем информацию
        val runnable = Runnable {
            // fStep counts 250 ms ticks. Example: with responseSleep 4, a read is requested on the
            // pass after four sleeps, so about once a second; a value of 0 or less requests one
            // every tick.
            var fStep = 0
            try {
                while (isRead) {
                    // Поток чтения основной
                    if (fStep >= mainActivity.responseSleep) {
                        fStep = 0
                        // The gate is closed before the request so later ticks do not queue more
                        // reads until onCiclReady or onWriteChange reopens it.
                        if (enableRead) {
                            enableRead = false
                            mainActivity?.sendRequestToRead(-1,FrAuthCiclReadyListener(this))
                        }
                    }
                    // Выход в Авторизацию для серсиса если токен есть то активируем
                    if (mainActivity?.isAutoServiceAuth == true && tokenType.get() == 2) {
                        if (mainActivity.procIdService != ""
                            && mainActivity.datetimeService != ""
                            && mainActivity.deviceNumServce != "" && enableRead) {
                            if (!mainActivity.isTokenServiceActivate) {
                                enableRead = false
                                mainActivity?.isAutoServiceAuth = false
                                fStep = 0
                                // The cast holds because id was created from a non-null string.
                                mainActivity?.signInService(id.get() as String,
                                    FrAuthWriteChangeListener(this)
                                )
                            }
                        }
                    }
                    // Выход в Авторизацию для производителя если токен есть то активируем
                    if (mainActivity?.isAutoFactoryAuth == true && tokenType.get() == 3) {
                        if (mainActivity.procIdService !=""
                            && mainActivity.datetimeService != ""
                            && mainActivity.deviceNumServce != "" && enableRead) {
                            if (!mainActivity.isTokenServiceActivate) {
                                enableRead = false
                                mainActivity?.isAutoFactoryAuth = false
                                fStep = 0
                                mainActivity?.signInFactory(id.get() as String,
                                    FrAuthWriteChangeListener(this)
                                )
                            }
                        }
                    }
                    // An interrupt during this sleep jumps to the catch and ends the loop.
                    Thread.sleep(250)
                    fStep++
                }
            } catch (ex: InterruptedException) {
                println("Thread has been interrupted")
            }
        }
        readRunnable = runnable
        settingThread = Thread(runnable)
        settingThread!!.start()
    }

    override fun onStart() {
        super.onStart()
        // Чтение, остановленное в onStop, начинается снова
        if (!isRead && readRunnable != null) {
            settingThread?.interrupt()
            settingThread?.join()
            isRead = true
            settingThread = Thread(readRunnable).apply { start() }
        }
    }

    /**
     * A true value reopens the gate, so the loop can issue its next read.
     */
    fun onCiclReady(isReady: Boolean) {
        isReadyToSend = isReady
        enableRead = isReady
    }

    /**
     * The four action buttons stay disabled while a write is pending, and finishing the write also
     * reopens the read gate.
     */
    fun onWriteChange(isEnd: Boolean) {
        binding.auth.isEnabled = isEnd
        binding.changePassword.isEnabled = isEnd
        binding.authService.isEnabled = isEnd
        binding.authManufacture.isEnabled = isEnd
        enableRead = isEnd
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Returning to the sign-in mode means a restarted screen never opens in password-change
        // mode; clearing isRead ends the loop after its current tick.
        radioButtonStateChange(1)
        binding.radioButtonAuth.isChecked = true
        binding.radioButtonChange.isChecked = false
        isRead = false
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        isRead = false
    }


    /**
     * A null view passes a null window token to hideSoftInputFromWindow.
     */
    private fun hideKeyboardFrom(context: Context, view: View?) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }
    /**
     * 1 shows the sign-in group and 2 shows the change group with the repeat-password row; any
     * other value leaves visibility unchanged and only refreshes the list.
     */
    fun radioButtonStateChange(checked: Int) {
        if (checked == 1) {
            binding.linearPassword.visibility = View.GONE
            binding.linearGroupAuth.visibility = View.VISIBLE
            binding.linearGroupChange.visibility = View.GONE
        }
        if (checked == 2) {
            binding.linearPassword.visibility = View.VISIBLE
            binding.linearGroupAuth.visibility = View.GONE
            binding.linearGroupChange.visibility = View.VISIBLE
        }
        binding.recyclerView.refreshDrawableState()
    }

}
