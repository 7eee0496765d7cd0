/*
 * Application subclass that holds the app-wide dependency component, built from this application
 * instance.
 */
package com.alnenor.neo.presentation.application

import android.app.Application

import com.alnenor.neo.di.ApplicationComponent
import com.alnenor.neo.di.DaggerApplicationComponent

class FlowMeterApplication : Application() {

    /**
     * The lazy delegate builds the component on first read, synchronized by default, and returns
     * the same instance afterwards.
     */
    val component: ApplicationComponent by lazy {
        DaggerApplicationComponent.factory().create(this)
    }
}
