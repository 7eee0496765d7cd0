/*
 * Feeds a ViewPager2 one FrArchiveJournalItem page per archive event, handing each page its event
 * as a Parcelable argument.
 */
package com.alnenor.neo.presentation.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.alnenor.neo.domain.model.ArchiveEventModel

class FrArchiveJournalAdapter(
    fragment: Fragment,
    private var archiveEventModelList: List<ArchiveEventModel>?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        // A null list counts as zero pages.
        return archiveEventModelList?.size ?: 0
    }
    override fun createFragment(position: Int): Fragment {
        val fragment = FrArchiveJournalItem()
        fragment.arguments = Bundle().apply {
            // The event is stored under the key "object" only when both the list and that entry
            // are non-null; otherwise the page gets an empty argument bundle.
            archiveEventModelList?.get(position)?.let { putParcelable(ARG_OBJECT, it) }
        }
        return fragment
    }

    companion object {
        private const val ARG_OBJECT = "object"
    }
}
