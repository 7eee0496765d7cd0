package com.alnenor.neo.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FrLinkSettingsSamAndroidxLifecycleObserverClosure0<T>(private val function: (T?) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(t: T?) = function.invoke(t)

    override val functionDelegate: Function<*>
        get() = function

    // two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    override fun hashCode(): Int = functionDelegate.hashCode()
}
