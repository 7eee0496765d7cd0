/*
 * Creates ViewModels by looking up the requested class in an injected map of providers and calling
 * that provider.
 */
package com.alnenor.neo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactoryCommon @Inject constructor(
    val viewModelProviders: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The lookup uses the exact class as the key, so a subclass of a registered class does not
        // match.
        return viewModelProviders[modelClass]?.get() as T
    }
}
