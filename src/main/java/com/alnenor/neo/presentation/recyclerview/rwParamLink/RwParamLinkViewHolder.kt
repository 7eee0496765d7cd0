package com.alnenor.neo.presentation.recyclerview.rwParamLink

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class RwParamLinkViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
