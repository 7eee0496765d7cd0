/*
 * Adapts a Kotlin Function1 into an androidx LiveData Observer, so that onChanged calls the
 * function with each new value.
 */
package com.alnenor.neo.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; equality follows the wrapped function.
internal class FrAuthObserver<T>(private val function: Function1<T, Unit>) :
    Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same function instance compare equal. hashCode uses the same
        // delegate, so equal wrappers also hash alike.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
