/*
 * Shows one list of an archive journal entry (archive rows, events or changes) in a single
 * RecyclerView, taking the data from an ArchiveEventModel parcelable passed in the fragment
 * arguments. The dependency-injection component fills the view-model factory in onAttach.
 * onViewCreated later uses that factory to build one view model scoped to this fragment and one
 * shared with the host activity. The view binding is held from onCreateView until onDestroy.
 * Attaching also forces the host activity into portrait orientation.
 */
package com.alnenor.neo.presentation.fragment

import android.os.Build
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnenor.neo.databinding.FrArchiveJournalItemBinding
import com.alnenor.neo.di.FragmentComponent
import com.alnenor.neo.domain.model.ArchiveEventModel
import com.alnenor.neo.presentation.application.FlowMeterApplication
import com.alnenor.neo.presentation.recyclerview.rwArchModel.RwArchModelAdapter
import com.alnenor.neo.presentation.recyclerview.rwChangesModel.RwChangesModelAdapter
import com.alnenor.neo.presentation.recyclerview.rwEventsModel.RwEventsModelAdapter
import com.alnenor.neo.presentation.viewmodel.FrArchiveJournalVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM
import com.alnenor.neo.presentation.viewmodel.ViewModelFactoryCommon
import javax.inject.Inject

class FrArchiveJournalItem: Fragment() {
    private var _binding: FrArchiveJournalItemBinding? = null

    /**
     * Non-null accessor over _binding. It throws if read before onCreateView or after onDestroy
     * has cleared it.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var viewModelFactoryCommon: ViewModelFactoryCommon

    private lateinit var viewModel: FrArchiveJournalVM
    private lateinit var viewModelCommon: MainActivityVM

    /**
     * Built lazily because requireActivity only works once the fragment is attached. The first
     * read is in onAttach.
     */
    private val component: FragmentComponent by lazy {
        (requireActivity().application as FlowMeterApplication).component
            .fragmentComponentFactory()
            .create()
    }

    companion object {
        /**
         * Bundle key under which the ArchiveEventModel parcelable is read.
         */
        private const val ARG_OBJECT = "object"
    }

    private lateinit var archiveEventModel: ArchiveEventModel
    private lateinit var rwArchModelAdapter: RwArchModelAdapter
    private lateinit var rwChangesModelAdapter: RwChangesModelAdapter
    private lateinit var rwEventsModelAdapter: RwEventsModelAdapter

    override fun onAttach(context: Context) {
        // Fills viewModelFactoryCommon, which must be set before onViewCreated builds the view
        // models.
        component.inject(this)
        super.onAttach(context)
        setPortraitOrientation()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FrArchiveJournalItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactoryCommon)[FrArchiveJournalVM::class.java]
        // Scoped to the activity, so every fragment asking with the same factory gets the same
        // MainActivityVM instance.
        viewModelCommon = ViewModelProvider(requireActivity(), viewModelFactoryCommon)[MainActivityVM::class.java]
        arguments?.takeIf { it.containsKey(ARG_OBJECT) }?.apply {
            // API 33 and above use the typed getParcelable overload, and older versions use the
            // deprecated untyped one. A null result is replaced by a fallback model, so the field
            // is assigned whenever the key is present.
            archiveEventModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(ARG_OBJECT, ArchiveEventModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable(ARG_OBJECT)
            } ?: ArchiveEventModel("")
        }

        // The branch order sets priority: archModel, then eventsModel, then changesModel, and only
        // the first non-empty list is shown. For example, a model with 3 archive rows and 2
        // changes shows only the 3 archive rows. If all three are null or empty, no adapter is set
        // and the list stays blank.
        if (!archiveEventModel.archModel.isNullOrEmpty()){
            rwArchModelAdapter = RwArchModelAdapter(requireContext())
            rwArchModelAdapter.setArchModelList(archiveEventModel.archModel)
            binding.recyclerView.adapter = rwArchModelAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        } else if (!archiveEventModel.eventsModel.isNullOrEmpty()){
            rwEventsModelAdapter = RwEventsModelAdapter(requireContext())
            // The events adapter takes its list through a property, while the other two adapters
            // take theirs through setter methods.
            rwEventsModelAdapter.eventsModelList = archiveEventModel.eventsModel
            binding.recyclerView.adapter = rwEventsModelAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        } else if (!archiveEventModel.changesModel.isNullOrEmpty()){
            rwChangesModelAdapter = RwChangesModelAdapter(requireContext())
            rwChangesModelAdapter.setChangesModelList(archiveEventModel.changesModel)
            binding.recyclerView.adapter = rwChangesModelAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding reference so the fragment no longer holds the view hierarchy.
        _binding = null
    }

    private fun setPortraitOrientation() {
        // The safe call skips the change when no activity is attached. From onAttach, an activity
        // is present.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
