/*
 * Adapts a Kotlin lambda into a lifecycle Observer that passes each changed value to the lambda,
 * with equality and hashing taken from that lambda.
 */
package com.alnenor.neo.presentation.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FrMainSettingsObserver (private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Two wrappers around an equal lambda compare equal.
        return (other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.functionDelegate)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        // Hashing the same delegate keeps hashCode consistent with equals.
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

}
