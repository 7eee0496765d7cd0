/*
 * Qualifier annotation that keeps apart two Dagger bindings of the same type.
 */
package com.alnenor.neo.di.annotations

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RouteQualifier
