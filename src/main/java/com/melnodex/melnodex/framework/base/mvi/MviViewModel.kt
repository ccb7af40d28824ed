/*
 * Base for screens that publish one UiState stream: it starts at Idle, setState emits through
 * launchCoroutine, and handleError replaces the state with UiState.Error.
 */
package com.melnodex.melnodex.framework.base.mvi

import com.melnodex.melnodex.framework.base.mvvm.MvvmViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import state.UiState

abstract class MviViewModel<STATE : UiState<*>, EVENT> : MvvmViewModel() {

    /**
     * The flow is typed UiState<*> rather than STATE so that Idle and Error can both be held.
     */
    private val _uiState: MutableStateFlow<UiState<*>> = MutableStateFlow(UiState.Idle)

    val uiState: StateFlow<UiState<*>> = _uiState.asStateFlow()

    /**
     * StateFlow drops a value equal to the current one, so setting the same state twice does not
     * emit again.
     */
    fun setState(state: STATE) = launchCoroutine {
        _uiState.emit(state)
    }

    /** Handles an event of the screen; the ViewModels that take their events here override it. */
    open fun onEvent(eventType: EVENT) {}

    override fun handleError(exception: Throwable) {
        _uiState.value = UiState.Error(exception)
    }
}
