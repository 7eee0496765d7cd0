package com.alnenor.neo.presentation.recyclerview.rwEventsModel

import androidx.recyclerview.widget.RecyclerView
import com.alnenor.neo.databinding.RwArchEventsItemBinding

class RwEventsModelViewHolder(val binding: RwArchEventsItemBinding) : RecyclerView.ViewHolder(binding.root)
