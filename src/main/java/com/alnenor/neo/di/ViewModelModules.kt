/*
 * Puts each screen's view model into one Dagger multibound map keyed by its class. Dagger builds
 * this map as Map<Class<out ViewModel>, ViewModel> and also as a map of Providers, so a consumer
 * can create a view model by class on demand. Each @Binds only maps a concrete type to ViewModel,
 * so every listed view model must itself be constructible by Dagger, for example through an
 * @Inject constructor. Two entries with the same key fail the build at compile time.
 */
package com.alnenor.neo.di

import androidx.lifecycle.ViewModel

import com.alnenor.neo.di.annotations.ViewModelKey
import com.alnenor.neo.presentation.viewmodel.FrArchiveJournalVM
import com.alnenor.neo.presentation.viewmodel.FrAuthVM
import com.alnenor.neo.presentation.viewmodel.FrCalibrateVM
import com.alnenor.neo.presentation.viewmodel.FrCurrentSettingsVM
import com.alnenor.neo.presentation.viewmodel.FrGeneralInfoVM
import com.alnenor.neo.presentation.viewmodel.FrLinkSettingsVM
import com.alnenor.neo.presentation.viewmodel.FrMainMenuVM
import com.alnenor.neo.presentation.viewmodel.FrMainSettingsVM
import com.alnenor.neo.presentation.viewmodel.FrServerSettingsVM
import com.alnenor.neo.presentation.viewmodel.FrSoftwareUpdateVM
import com.alnenor.neo.presentation.viewmodel.FrStatisticsVM
import com.alnenor.neo.presentation.viewmodel.FrSystemSettingsVM
import com.alnenor.neo.presentation.viewmodel.FrVerificationVM
import com.alnenor.neo.presentation.viewmodel.MainActivityVM

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface ViewModelModules {

/**
 * The key class and the parameter type must match; otherwise a lookup by one class returns a
 * different view model. When copying a block for a new screen, change both.
 */
@ViewModelKey(FrArchiveJournalVM::class)
@Binds
@IntoMap
fun bindFrArchiveJournalVM(viewmodel: FrArchiveJournalVM): ViewModel

@ViewModelKey(FrAuthVM::class)
@Binds
@IntoMap
fun bindFrAuthVM(viewmodel: FrAuthVM): ViewModel

@ViewModelKey(FrCalibrateVM::class)
@Binds
@IntoMap
fun bindFrCalibrateVM(viewmodel: FrCalibrateVM): ViewModel

@ViewModelKey(FrCurrentSettingsVM::class)
@Binds
@IntoMap
fun bindFrCurrentSettingsVM(viewmodel: FrCurrentSettingsVM): ViewModel

@ViewModelKey(FrGeneralInfoVM::class)
@Binds
@IntoMap
fun bindFrGeneralInfoVM(viewmodel: FrGeneralInfoVM): ViewModel

@ViewModelKey(FrLinkSettingsVM::class)
@Binds
@IntoMap
fun bindFrLinkSettingsVM(viewmodel: FrLinkSettingsVM): ViewModel

@ViewModelKey(FrMainMenuVM::class)
@Binds
@IntoMap
fun bindFrMainMenuVM(viewmodel: FrMainMenuVM): ViewModel

@ViewModelKey(FrMainSettingsVM::class)
@Binds
@IntoMap
fun bindFrMainSettingsVM(viewmodel: FrMainSettingsVM): ViewModel

@ViewModelKey(FrServerSettingsVM::class)
@Binds
@IntoMap
fun bindFrServerSettingsVM(viewmodel: FrServerSettingsVM): ViewModel

@ViewModelKey(FrSoftwareUpdateVM::class)
@Binds
@IntoMap
fun bindFrSoftwareUpdateVM(viewmodel: FrSoftwareUpdateVM): ViewModel

@ViewModelKey(FrStatisticsVM::class)
@Binds
@IntoMap
fun bindFrStatisticsVM(viewmodel: FrStatisticsVM): ViewModel

@ViewModelKey(FrSystemSettingsVM::class)
@Binds
@IntoMap
fun bindFrSystemSettingsVM(viewmodel: FrSystemSettingsVM): ViewModel

@ViewModelKey(FrVerificationVM::class)
@Binds
@IntoMap
fun bindFrVerificationVM(viewmodel: FrVerificationVM): ViewModel

/**
 * The activity's view model goes into the same map as the fragments' view models and is looked up
 * the same way.
 */
@ViewModelKey(MainActivityVM::class)
@Binds
@IntoMap
fun bindMainActivityVM(viewmodel: MainActivityVM): ViewModel
}
