/*
 * Holds the API preview screen's state, which callers read through uiState and change by storing a
 * key or setting visibility.
 */
package com.melnodex.melnodex.ui.api.previewApi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melnodex.melnodex.models.ApiAndKey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.updateAndGet

class PreviewApiViewModel : ViewModel() {

    private val viewModelsState: MutableStateFlow<PreviewApiState> =
        MutableStateFlow(
            PreviewApiState()
        )

    /**
     * Eager sharing in viewModelScope, seeded with the current value, keeps uiState live from
     * construction without waiting for a collector.
     */
    val uiState = viewModelsState.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        viewModelsState.value
    )

    fun addApiKey(apiAndKey: ApiAndKey) {
        // Updates the current state object in place
        viewModelsState.value = viewModelsState.updateAndGet {
            it.apiAndKey = apiAndKey
            it
        }
    }

    fun setVisible(visible: Boolean) {
        // Visibility changes go through a copy, so the flow gets a new state object.
        viewModelsState.value = viewModelsState.value.copy(visible = visible)
    }
}
