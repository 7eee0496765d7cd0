/*
 * Shows a download progress screen. onAttach injects the ViewModel factory and locks the activity
 * to portrait. onCreateView inflates the view binding. onViewCreated then takes the
 * activity-scoped MainActivityVM, sizes the circular progress indicator from the window height,
 * and shows the in-progress panel while hiding the result panel.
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
import com.alnenor.neo.databinding.FrDownloadingBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.common.CommonFunctions
import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import javax.inject.Inject

class FrDownloading : Fragment() {
    private var _binding: FrDownloadingBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroy has cleared _binding.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon
    private lateinit var viewModelCommon: MainActivityVM

    private var mainActivity: MainActivity? = null
    private var height: Int = 0
    private var width: Int = 0

    /**
     * Lazy because requireActivity() throws until the fragment is attached; it is first read in
     * onAttach.
     */
    private val component: FragmentComponent by lazy {
        (requireActivity().application as FlowMeterApplication).component.fragmentComponentFactory().create()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactoryCommon is ready before any
        // later lifecycle step uses it.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        _binding = FrDownloadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this is the same MainActivityVM instance that FrGeneralInfo
        // gets.
        viewModelCommon = ViewModelProvider(requireActivity(),
            viewModelFactoryCommon)[MainActivityVM::class.java]
        height = CommonFunctions.getWindowMetrics(requireActivity()).height
        width = CommonFunctions.getWindowMetrics(requireActivity()).width

        backPressedHandling()

        // Sizes scale with the window height. For example, a height of 2000 px gives ceil(500.0) =
        // 500 for the layout height and indicator size, and ceil(24.0) = 24 for the track
        // thickness.
        binding.progressBar.layoutParams.height = Math.ceil(0.25 * height).toInt()
        binding.progressBar.indicatorSize = Math.ceil(0.25 * height).toInt()
        binding.progressBar.trackThickness = Math.ceil(0.012 * height).toInt()

        binding.progressValue.text = "50%"

        binding.progressInAction.visibility = View.VISIBLE
        binding.progressResult.visibility = View.GONE
    }

    private fun backPressedHandling()
    {
    }
    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    private fun setPortraitOrientation() {
        // The safe call does nothing when the fragment has no activity.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
