package com.alnenor.neo.presentation.recyclerview.rwArchModel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.R
import com.alnenor.neo.databinding.RwArchEventsItemBinding
import com.alnenor.neo.domain.model.ArchModel
import com.alnenor.neo.presentation.recyclerview.rwEventsModel.RwEventsModelViewHolder

// адаптер для отображения записей часового, суточного и месячного архивов
class RwArchModelAdapter(var context: Context) : RecyclerView.Adapter<RwEventsModelViewHolder>() {

    private var archModelList: List<ArchModel> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setArchModelList(list: List<ArchModel>) {
        archModelList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RwEventsModelViewHolder {
        return RwEventsModelViewHolder(RwArchEventsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RwEventsModelViewHolder, position: Int) {
        val arch = archModelList[position]
        with(holder.binding) {
            root.setBackgroundColor(ContextCompat.getColor(context, if (position % 2 != 0) R.color.grey_trans20_777777 else R.color.grey_fon))
            date.text = arch.datetime
            eventsParam.text = "P: ${arch.pres} кПа, T: ${arch.temp} °C, K: ${arch.komp}"
            eventsOld.text = "Vст: ${arch.volSt} м³, Vст общий: ${arch.volStAll} м³"
            eventsNew.text = "События: ${arch.events}"
            eventsStatus.text = arch.eventsDescr
            demarcationLine.visibility = if (position == 0) View.GONE else View.VISIBLE
        }
    }

    override fun getItemCount(): Int = archModelList.size
}
