package com.alnenor.neo.presentation.recyclerview.rwBleDevice

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.databinding.RwBleDeviceListBinding
import com.alnenor.neo.domain.ble.BleDeviceModel

// адаптер для отображения найденных счетчиков
class RwBleDeviceAdapter : RecyclerView.Adapter<RwBleDeviceAdapter.RwBleDeviceViewHolder>() {

    class RwBleDeviceViewHolder(val binding: RwBleDeviceListBinding) : RecyclerView.ViewHolder(binding.root)

    private var bleDeviceModels: List<BleDeviceModel> = listOf()
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBleDeviceModelList(list: List<BleDeviceModel>) {
        bleDeviceModels = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RwBleDeviceViewHolder {
        return RwBleDeviceViewHolder(RwBleDeviceListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RwBleDeviceViewHolder, position: Int) {
        val device = bleDeviceModels[position]
        with(holder.binding) {
            name.text = device.name
            address.text = device.address + device.rssi
            demarcationLine.visibility = if (position == 0) View.GONE else View.VISIBLE
            root.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
        }
    }

    override fun getItemCount(): Int = bleDeviceModels.size
}
