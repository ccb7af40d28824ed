package com.melnodex.melnodex.ui.activeDialogFragment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The dialog both writes and collects this one flow.
 */
class ActiveGaWarringViewModel constructor(private val isActiveGa: MutableStateFlow<Boolean>) :
    ViewModel() {
    fun getActiveGa(): MutableStateFlow<Boolean> = isActiveGa
}
