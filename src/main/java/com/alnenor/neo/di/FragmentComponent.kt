/*
 * Dagger subcomponent of the application graph that fills @Inject fields of the main activity and
 * of each screen fragment. It is obtained through ApplicationComponent.fragmentComponentFactory(),
 * so it sees the parent's application-scoped bindings plus the view model map built by
 * ViewModelModules. A caller creates one instance with the factory and then calls the inject
 * overload for its own type. Dagger chooses the overload by the static argument type, so a new
 * screen needs its own overload here before its fields get filled.
 */
package com.alnenor.neo.di

import com.alnenor.neo.presentation.activity.MainActivity
import com.alnenor.neo.presentation.fragment.FrArchiveJournal
import com.alnenor.neo.presentation.fragment.FrArchiveJournalItem
import com.alnenor.neo.presentation.fragment.FrAuth
import com.alnenor.neo.presentation.fragment.FrBatteryQr
import com.alnenor.neo.presentation.fragment.FrCalibrate
import com.alnenor.neo.presentation.fragment.FrCurrentSettings
import com.alnenor.neo.presentation.fragment.FrDownloading
import com.alnenor.neo.presentation.fragment.FrGeneralInfo
import com.alnenor.neo.presentation.fragment.FrLinkSettings
import com.alnenor.neo.presentation.fragment.FrMainMenu
import com.alnenor.neo.presentation.fragment.FrMainSettings
import com.alnenor.neo.presentation.fragment.FrSertificate
import com.alnenor.neo.presentation.fragment.FrServerSettings
import com.alnenor.neo.presentation.fragment.FrSoftwareUpdate
import com.alnenor.neo.presentation.fragment.FrStatistics
import com.alnenor.neo.presentation.fragment.FrSystemSettings
import com.alnenor.neo.presentation.fragment.FrVerification

import dagger.Subcomponent

/**
 * Has no scope annotation, so it cannot hold scoped instances of its own; anything shared must
 * come from the application scope.
 */
@Subcomponent(modules = [ViewModelModules::class])
interface FragmentComponent {

    fun inject(activity: MainActivity)

    fun inject(fragment: FrArchiveJournal)

    fun inject(fragment: FrArchiveJournalItem)

    fun inject(fragment: FrAuth)

    fun inject(fragment: FrBatteryQr)

    fun inject(fragment: FrCalibrate)

    fun inject(fragment: FrCurrentSettings)

    fun inject(fragment: FrDownloading)

    fun inject(fragment: FrGeneralInfo)

    fun inject(fragment: FrLinkSettings)

    fun inject(fragment: FrMainMenu)

    fun inject(fragment: FrMainSettings)

    fun inject(fragment: FrServerSettings)

    fun inject(fragment: FrSoftwareUpdate)

    fun inject(fragment: FrStatistics)

    fun inject(fragment: FrSystemSettings)

    fun inject(fragment: FrVerification)

    fun inject(fragment: FrSertificate)

    /**
     * Takes no arguments: everything this subcomponent needs comes from the parent graph or from
     * its module.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): FragmentComponent
    }
}
