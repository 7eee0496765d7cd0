package com.alnenor.neo.presentation.activity

object MainActivityOnCreateInlinedAppBarConfigurationDefaultClosure : () -> Boolean {
    override fun invoke() = false
}
