/*
 * Dagger scope: one shared instance per component that carries this annotation.
 */
package com.alnenor.neo.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class ApplicationScope
