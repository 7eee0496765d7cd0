package com.alnenor.neo.presentation.recyclerview.rwParam

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class RwParamViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
