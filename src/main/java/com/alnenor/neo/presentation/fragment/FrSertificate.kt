/*
 * Builds a screen that shows the app identifier, the stored permission token and whether a cloud
 * storage is linked, and lets the user copy the identifier, request a certificate and link or
 * unlink the cloud storage. In onViewCreated, two background threads read SharedPreferences, call
 * CommunicationClass, and post their UI updates to the main looper; each post checks isAdded
 * first. The cloud check sets the shared isActivate flag, which the link button later reads to
 * choose between unlinking and linking. Button work is handed to separate runnables on new
 * threads, which get this fragment and the same preferences.
 */
package com.alnenor.neo.presentation.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.alnenor.neo.databinding.FrSertificateBinding
import com.alnenor.neo.domain.communication.CommunicationClass
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

import kotlin.concurrent.thread

class FrSertificate : Fragment(){

    private var _binding: FrSertificateBinding? = null
    /**
     * Valid only from onCreateView until onDestroy sets _binding to null; reading it outside that
     * window throws a NullPointerException.
     */
    internal val binding get() = _binding!!

    @Inject lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var  viewModelCommon:  MainActivityVM

    /**
     * One client instance serves the server calls made from both background threads.
     */
    var Utils = CommunicationClass()
    private var height: Int = 0
    private var  width: Int = 0
    internal lateinit var mainActivity: MainActivity
    /**
     * Empty until the second thread reads it from preferences.
     */
    var id = ""
    /**
     * 0 means not linked and 1 means linked. Only the cloud check sets it to 1, on the main
     * thread. Until that check finishes, a click on the link button takes the linking path.
     */
    internal var isActivate = 0

    /**
     * Lazy, so the application is first read in onAttach, when the activity is already available.
     */
    private val component by lazy {
        (requireActivity().application as FlowMeterApplication).component
            .fragmentComponentFactory()
            .create()
    }
    override fun onAttach(context: Context) {
        // Injection fills viewModelFactoryCommon, which the view model lookup in onViewCreated
        // needs.
        component.inject(this)
        super.onAttach(context)
        this.setPortraitOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FrSertificateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares the view model instance held by its host
        // activity.
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon as ViewModelProvider.Factory)[MainActivityVM::class.java]
        // The cast throws if the fragment is hosted elsewhere; mainActivity supplies all
        // preference key names used below.
        mainActivity = activity as MainActivity

        val sharedPreferences: SharedPreferences =
            requireActivity().getSharedPreferences(mainActivity.APP_PREFERENCES, Context.MODE_PRIVATE)

        // Checks whether the saved cloud storage is still connected
        thread {

            // A missing key yields "", which skips the server call entirely.
            var tokenFromMemmory = sharedPreferences.getString(mainActivity.CLOUD_ID, "").toString()
            if (tokenFromMemmory!= "")
            {
                var result = Utils.getCloudNeo(tokenFromMemmory!!)
                // Only an id of -1 counts as not connected. Any other result, including a null id,
                // takes the connected branch.
                if (result!!.id!=null && result!!.id!!.toInt() == -1)
                {
                    var handler = Handler(Looper.getMainLooper())
                    handler.post {
                        if (!isAdded) return@post // экран закрыт до ответа сервера
                        Toast.makeText(requireContext(),"Облачное хранилище не подключено",Toast.LENGTH_SHORT).show()

                    }
                }
                else
                {
                    var handler = Handler(Looper.getMainLooper())
                    handler.post {
                        if (!isAdded) return@post // экран закрыт до ответа сервера
                        binding.textviewCloud.setText("Облачное хранилище подключено - " + result!!.organization)
                        binding.idenCloud.setText("")
                        binding.linearCloud.visibility = View.GONE
                        binding.buttonLinkCloudNeo.setText("Отключить облачное хранилище")
                        // Set inside the posted block, so the click listener reads it on the same
                        // main thread.
                        isActivate = 1
                    }
                }
            }
        }


        // Shows the app id and the current permissions, refreshing the token from the server
        thread {

            // Written from the background thread; the post below copies it into the view.
            id = sharedPreferences.getString(mainActivity.ID_NAME, "").toString()
            val handler = Handler(Looper.getMainLooper())
            handler!!.post {
                if (!isAdded) return@post // экран закрыт
                binding.appId.setText(id)
            }
            var Texttt =""
            var Texttt2 = ""
            var tokenFromMemmory = sharedPreferences.getString(mainActivity.TOKEN_NAME, "").toString()
            var tokenValidFromMemmory = sharedPreferences.getString(mainActivity.TOKEN_VALID_NAME, "").toString()
            // The stored int is compared as text; the default 0 matches none of 1 to 3 and leaves
            // the description empty.
            var tokenType = sharedPreferences.getInt(mainActivity.TOKEN_TYPE,0).toString()
            var tokenCnt = sharedPreferences.getInt(mainActivity.TOKEN_CNT, 0).toString()
            var tokenTypeDescr = ""
            // For example, type 1 with a stored count of 3 adds a line reporting 3 remaining
            // offline attempts.
            if (tokenType=="1")
            {
                tokenTypeDescr = "Поставщик"
                Texttt2 = "Оффлайн использование (осталось попыток):  " + tokenCnt + " \n\n"
            }
            if (tokenType=="2")
            {
                tokenTypeDescr = "Сервисный центр"
                Texttt2 = ""
            }
            if (tokenType=="3")
            {
                tokenTypeDescr = "Производитель"
                Texttt2 = ""
            }
            var result = Utils.getToken(id)
            // A result of -1 clears the stored token, type and count. A result of -2 leaves
            // preferences untouched and shows the stored values. Any other result is taken as
            // success, and the server token is saved.
            if (result!!.id != null && result!!.id!!.toInt() == -1)
            {
                Texttt = "Разрешений нет"
                val editor = sharedPreferences.edit()
                editor.putString(mainActivity.TOKEN_NAME, "")
                editor.putInt(mainActivity.TOKEN_TYPE, 0)
                editor.putInt(mainActivity.TOKEN_CNT, 0)
                editor.apply()
            }
            else if (result!!.id != null && result!!.id!!.toInt() == -2)
            {
                if (tokenFromMemmory =="")
                    Texttt = "Разрешений нет"
                else
                    Texttt = "Токен: " + " " + tokenFromMemmory + " \n\n" + Texttt2 + "Уровень доступа: " + " " +  tokenTypeDescr+ " \n\n" + "Действует до: " + tokenValidFromMemmory
            }
            else
            {
                val editor = sharedPreferences.edit()
                editor.putString(mainActivity.TOKEN_NAME, result!!.token)
                // Every successful refresh resets the offline attempt counter to
                // mainActivity.OFFLAIN_TOKEN.
                editor.putInt(mainActivity.TOKEN_CNT, mainActivity.OFFLAIN_TOKEN)
                editor.putInt(mainActivity.TOKEN_TYPE, result!!.tokenType!!)
                editor.apply()
                tokenTypeDescr = ""
                // The description is rebuilt from the server type, because it may differ from the
                // type read from preferences earlier.
                if (result!!.tokenType!!.toString() == "1")
                {
                    tokenTypeDescr = "Поставщик"
                    Texttt2 = "Оффлайн использование (осталось попыток):  " + tokenCnt + " \n\n"
                }
                if (result!!.tokenType!!.toString() == "2")
                {
                    tokenTypeDescr = "Сервисный центр"
                    Texttt2 = ""
                }
                if (result!!.tokenType!!.toString() == "3")
                {
                    tokenTypeDescr = "Производитель"
                    Texttt2 = ""
                }
                // A null token from the server is shown as "-".
                var tokenFromServer = result!!.token ?: "-"
                Texttt = "Токен: " + " " + tokenFromServer + " \n\n" + Texttt2 +  "Уровень доступа: " + " " +  tokenTypeDescr + " \n\n" + "Действует до: " + Utils.getDateTimeToken(result!!.validDate.toString())
            }

            // Reuses the handler created above. It is posted only after the server call returns,
            // so the permissions text appears later than the id.
            handler.post {
                if (!isAdded) return@post // экран закрыт до ответа сервера
                binding.appPermissionsTV.setText( Texttt)
            }
        }




        binding.copyLayout.setOnClickListener{
            // The ClipboardManager is fetched on the main thread before the worker thread starts
            // and is passed in wrapped in an AtomicReference.
            val cManager = AtomicReference<ClipboardManager?>(requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            thread(block = FrSertificateCopyAppId(sharedPreferences, this, cManager))
        }


        binding.materialButtonGetCertificateNeo.setOnClickListener {
            thread(block = FrSertificateOnViewCreatedClosure4x1(sharedPreferences, this))
        }

        binding.buttonLinkCloudNeo.setOnClickListener {
            // Depends on the cloud check having already run; a click made earlier falls through to
            // the linking path.
            if (isActivate == 1)
            {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle("Отключить облачное хранилище?")
                    .setPositiveButton("Да", FrSertificateCloudUnlinkListener(this, sharedPreferences))
                    .setNegativeButton("Нет", null)
                    .show()
            }
            else{
                // Empty input only shows a toast and starts no thread.
                val cloudId = AtomicReference<String?>(binding.idenCloud.text.toString())
                if (cloudId.get()=="")
                {
                    Toast.makeText(requireContext(),"Введите индентификатор облачного хранилища", Toast.LENGTH_SHORT).show()
                }
                else {
                    thread(block = FrSertificateCloudLink(this, cloudId, sharedPreferences))
                }
            }
        }

    }

    private fun getTokens(tokens:String)
    {
        thread { }
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }
    private fun backPressedHandling() {

    }

    private fun setPortraitOrientation() {
        // Does nothing if the fragment has no activity.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

}
