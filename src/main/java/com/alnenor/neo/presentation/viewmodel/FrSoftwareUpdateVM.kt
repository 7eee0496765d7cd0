/*
 * Declares an injectable ViewModel that has no state or behavior.
 */
package com.alnenor.neo.presentation.viewmodel

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class FrSoftwareUpdateVM @Inject constructor(

) : ViewModel()
