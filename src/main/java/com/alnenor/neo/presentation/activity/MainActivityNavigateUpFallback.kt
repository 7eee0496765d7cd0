package com.alnenor.neo.presentation.activity

object MainActivityNavigateUpFallback : () -> Boolean {
    override fun invoke() = false
}
