/*
 * Root Dagger graph for the whole app, built from the Application instance and handing out the
 * fragment subcomponent factory.
 */
package com.alnenor.neo.di

import android.app.Application

import dagger.BindsInstance
import dagger.Component

@Component(modules = [DataModule::class])
@ApplicationScope
interface ApplicationComponent {

    fun fragmentComponentFactory(): FragmentComponent.Factory

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance application: Application): ApplicationComponent
    }
}
