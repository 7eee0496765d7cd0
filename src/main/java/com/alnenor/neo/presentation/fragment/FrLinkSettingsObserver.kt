/*
 * Wraps a function as a LiveData Observer that forwards each emitted value to it.
 */
package com.alnenor.neo.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FrLinkSettingsObserver<T>(private val function: (T?) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function.invoke(value)

    override fun getFunctionDelegate(): Function<*> = function

    // two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    /**
     * Hashes the wrapped function so equal adapters also hash alike, as hash-based observer
     * collections require.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
