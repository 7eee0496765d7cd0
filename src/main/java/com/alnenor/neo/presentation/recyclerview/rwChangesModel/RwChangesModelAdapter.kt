package com.alnenor.neo.presentation.recyclerview.rwChangesModel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.R
import com.alnenor.neo.databinding.RwArchEventsItemBinding
import com.alnenor.neo.domain.model.ChangesModel
import com.alnenor.neo.presentation.recyclerview.rwEventsModel.RwEventsModelViewHolder

// адаптер для отображения журнала изменений
class RwChangesModelAdapter(var context: Context) : RecyclerView.Adapter<RwEventsModelViewHolder>() {

    private var changesModelList: List<ChangesModel> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setChangesModelList(list: List<ChangesModel>) {
        changesModelList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RwEventsModelViewHolder {
        return RwEventsModelViewHolder(RwArchEventsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RwEventsModelViewHolder, position: Int) {
        val change = changesModelList[position]
        with(holder.binding) {
            root.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 != 0) R.color.grey_trans20_777777 else R.color.grey_fon))
            date.text = change.datetime
            eventsParam.text = change.changeDescr
            eventsOld.text = change.oldVal
            eventsNew.text = change.newVal
            eventsStatus.text = ""
            demarcationLine.visibility = if (position == 0) View.GONE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int = changesModelList.size
}
