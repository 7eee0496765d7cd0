/*
 * Dagger map key annotation: the named view model class becomes the key of that binding in the
 * multibound map.
 */
package com.alnenor.neo.di.annotations

import androidx.lifecycle.ViewModel

import dagger.MapKey

import kotlin.annotation.AnnotationRetention
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
