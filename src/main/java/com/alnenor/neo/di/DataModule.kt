/*
 * Dagger module installed in ApplicationComponent that declares no bindings yet.
 */
package com.alnenor.neo.di

import dagger.Module

@Module
interface DataModule
