/*
 * Holds a named, injected boolean state flow and returns the mutable flow itself, so callers can
 * both read and write it.
 */
package com.melnodex.melnodex.ui.activeDialogFragment

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ActiveGaWarringViewModel @Inject constructor(@Named("isActiveGa") private val isActiveGa: MutableStateFlow<Boolean>) :
    ViewModel() {
    fun getActiveGa(): MutableStateFlow<Boolean> = isActiveGa
}
