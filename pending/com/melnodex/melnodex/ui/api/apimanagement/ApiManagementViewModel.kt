package com.melnodex.melnodex.ui.api.apimanagement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apirepository.ApiRepository
import apiui.ApiAction
import apiui.ApiManagementState
import authrepository.AuthRepository
import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.models.TwoFAStatus
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import resource.Resource

class ApiManagementViewModel(
    private val apiRepository: ApiRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    private var currentApiId: Long? = null

    /**
     * Single mutable source of state. Every update copies the current value, so fields not named
     * in a copy keep their last value.
     */
    private val viewModelsState = MutableStateFlow(ApiManagementState())

    /**
     * Read-only view handed out by getUiState(). It starts eagerly with the current value, so
     * collectors always get a state at once.
     */
    private val uiState =
        viewModelsState.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            viewModelsState.value
        )

    /**
     * The list is requested as soon as the view model is created, before any UI subscribes.
     */
    init {
        getApis()
    }

    private fun getApis() {
        viewModelScope.launch {
            apiRepository.getApis().collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        // On error, loading stays true and success false, so the previous apiList
                        // remains but is not marked successful.
                        viewModelsState.value = viewModelsState.value.copy(
                            loading = true,
                            success = false,
                            errorMessage = resource.error
                        )
                        // Clear the error message again after a short delay
                        delay(500)
                        // This re-reads the state after the delay, so changes made during those
                        // 500 ms survive and only the message is cleared.
                        viewModelsState.value = viewModelsState.value.copy(
                            errorMessage = null
                        )
                    }

                    is Resource.Loading -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            loading = true,
                            success = false,
                            errorMessage = null
                        )
                    }

                    is Resource.Success -> {
                        // Success replaces apiList and clears both loading flags.
                        viewModelsState.value = viewModelsState.value.copy(
                            loading = false,
                            success = true,
                            errorMessage = null,
                            apiList = resource.data,
                            showLoading = false
                        )

                    }

                }
            }
        }
    }

    fun resetDialogs() {
        // Setting enableGA to null drops the pending GA decision, so an already handled action is
        // not offered again.
        viewModelsState.value = viewModelsState.value.copy(
            showLoading = false,
            enableGA = null
        )
    }

    fun setApiSelection(
        openCreateDialog: Boolean,
        openEditDialog: Api?
    ) {
        viewModelsState.value = viewModelsState.value.copy(
            openApiDialog = openCreateDialog to openEditDialog
        )
    }

    fun checkGAForCRUDApi(action: ApiAction) {
        // Each call starts a new collection, so overlapping calls can interleave their updates to
        // the same state.
        viewModelScope.launch {
            authRepository.getTwoFAStatus().collect { status ->
                when (status) {
                    is Resource.Error -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            errorMessage = status.error,
                            showLoading = false
                        )
                        // Clear the error message again after a short delay
                        delay(500)
                        viewModelsState.value = viewModelsState.value.copy(
                            errorMessage = null
                        )
                    }

                    is Resource.Loading -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            errorMessage = null,
                            showLoading = true
                        )
                    }

                    is Resource.Success -> {
                        when (action) {
                            is ApiAction.Create -> {
                                setPendingGaAction(
                                    isEnabled = status.data?.isGoogleAuthEnabled == true,
                                    action = action
                                )
                            }

                            is ApiAction.Delete -> {
                                // The id is stored before the check so a later step can read it
                                // through getCurrentApiId().
                                setCurrentApiId(action.id)
                                checkActionForDelete(status, action)
                            }

                            is ApiAction.Edit -> {
                                setPendingGaAction(
                                    isEnabled = status.data?.isGoogleAuthEnabled == true,
                                    action = action
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // With Google Authenticator enabled a delete first shows the GA dialog
    private suspend fun checkActionForDelete(
        status: Resource<TwoFAStatus>,
        action: ApiAction
    ) {
        if (status.data?.isGoogleAuthEnabled == true && action is ApiAction.Delete) {
            // showGADialog acts as a 500 ms pulse and is reset to false afterwards, so the UI must
            // react while it is true.
            viewModelsState.value = viewModelsState.value.copy(
                errorMessage = null,
                showLoading = false,
                showGADialog = true
            )
            delay(500)
            viewModelsState.value = viewModelsState.value.copy(
                showGADialog = false
            )
        } else {
            // Without GA the delete is marked ready to proceed, with false in the pair meaning no
            // GA step.
            viewModelsState.value = viewModelsState.value.copy(
                errorMessage = null,
                showLoading = false,
                enableGA = false to action
            )
        }
    }

    private fun setPendingGaAction(
        isEnabled: Boolean,
        action: ApiAction
    ) {
        viewModelsState.value = viewModelsState.value.copy(
            errorMessage = null,
            showLoading = false,
            enableGA = isEnabled to action
        )
    }


    fun setCurrentApiId(apiId: Long?) {
        currentApiId = apiId
    }

    fun getCurrentApiId(): Long? = currentApiId

    private fun removeApi(apiId: Long) {
        viewModelScope.launch {
            apiRepository.removeApi(apiId).collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            errorMessage = resource.error,
                            showLoading = false
                        )
                        // Clear the error message again after a short delay
                        delay(500)
                        viewModelsState.value = viewModelsState.value.copy(
                            errorMessage = null
                        )
                    }

                    is Resource.Loading -> {

                        viewModelsState.value = viewModelsState.value.copy(
                            errorMessage = null,
                            showLoading = true
                        )
                    }

                    is Resource.Success -> getApis()
                }
            }
        }
    }

    fun setApiIdSelection(showDeleteDialog: Boolean, apiId: Long) {
        viewModelsState.value = viewModelsState.value.copy(
            showDeleteDialog = showDeleteDialog to apiId
        )
    }

    fun getUiState(): StateFlow<ApiManagementState> = uiState
}
