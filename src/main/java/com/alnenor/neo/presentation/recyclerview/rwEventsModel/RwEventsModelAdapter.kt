/*
 * Shows a list of EventsModel records in a RecyclerView, one inflated RwArchEventsItemBinding row
 * per event. Assigning eventsModelList replaces the data and redraws every row. onBindViewHolder
 * then fills the row's texts, shows the status in red when it equals "установлено", stripes the
 * background by position parity and hides the divider on the first row.
 */
package com.alnenor.neo.presentation.recyclerview.rwEventsModel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.R
import com.alnenor.neo.databinding.RwArchEventsItemBinding
import com.alnenor.neo.domain.model.EventsModel

// адаптер для отображения списка событий
class RwEventsModelAdapter(var context: Context) : RecyclerView.Adapter<RwEventsModelViewHolder>() {

    var eventsModelList: List<EventsModel> = listOf()
        set(newValue) {
            field = newValue
            // The adapter does no diffing, so without this call the list would keep showing the
            // old rows and item count.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RwEventsModelViewHolder {
        return RwEventsModelViewHolder(
            RwArchEventsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RwEventsModelViewHolder, position: Int) {
        val currentEvent = eventsModelList[position]
        with(holder.binding) {
            root.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    getCardBackgroundColor(position)
                )
            )
            date.text = currentEvent.datetime
            eventsParam.text = currentEvent.eventDescr
            eventsOld.text = currentEvent.oldVal
            eventsNew.text = currentEvent.newVal
            eventsStatus.text = currentEvent.status
            // Both branches set a colour because holders are reused, so setting only the red case
            // would leave a recycled row red when it later shows another status.
            if (currentEvent.status == "установлено"){
                eventsStatus.setTextColor(ContextCompat.getColorStateList(context,R.color.red_ff726b))
            }else {
                eventsStatus.setTextColor(ContextCompat.getColorStateList(context,R.color.black))
            }
            // The visibility is set in both cases for the same reuse reason; only row 0 has no
            // separating line above it.
            if (position==0){
                demarcationLine.visibility = View.GONE
            } else{
                demarcationLine.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Returns a colour resource id, which onBindViewHolder resolves with ContextCompat.getColor.
     * Odd positions such as 1 and 3 get grey_trans20_777777, and even positions including 0 get
     * grey_fon.
     */
    private fun getCardBackgroundColor(position: Int): Int {
        return if (position % 2 != 0) {
            R.color.grey_trans20_777777
        } else {
            R.color.grey_fon
        }
    }

    override fun getItemCount(): Int {
        return eventsModelList.size
    }
}
