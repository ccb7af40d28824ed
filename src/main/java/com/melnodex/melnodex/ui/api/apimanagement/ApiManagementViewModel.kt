/*
 * Holds the state of a screen that lists API keys and lets the user create, edit and delete them,
 * exposed as one ApiManagementState through a StateFlow. Each change to that state copies the
 * current value and sets only the fields it names. Create, edit and delete all go through
 * checkGAForCRUDApi, which reads the two-factor status. Create and edit end with
 * navigateOrShowMessage holding the authenticator flag and the action. A delete either briefly
 * raises showGADialog or goes straight to navigateOrShowMessage. A successful delete reloads the
 * list through getApis, and one-shot fields stay set until their matching callback resets them.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import com.melnodex.melnodex.models.Api
import dagger.hilt.android.lifecycle.HiltViewModel
import com.melnodex.melnodex.models.TwoFAStatus
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import repository.ApiRepository
import resource.Resource

@HiltViewModel
class ApiManagementViewModel @Inject constructor(
    private val apiRepository: ApiRepository,
    private val authRepository: AuthRepository,
) : ViewModel() {

    /** The key whose deletion waits for the authenticator's code. */
    var apiIdToRemove: Long? = null

    /**
     * The only writable copy of the screen state; every method below changes it by copy, never in
     * place.
     */
    private val viewModelsState = MutableStateFlow(ApiManagementState())

    /**
     * Read-only view of the state. It starts eagerly with the current value, so
     * collectors always get a state at once.
     */
    val uiState =
        viewModelsState.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            viewModelsState.value
        )

    /** Asks for the list when the screen finds it still to be loaded (at the start, after a delete). */
    fun retry() {
        // loading is a separate flag from isLoading; it only gates this request, and clearing it
        // first means a second retry call does nothing until loading is set again.
        if (!viewModelsState.value.loading) return
        viewModelsState.value = viewModelsState.value.copy(loading = false)
        getApis()
    }

    private fun getApis() {
        viewModelScope.launch {
            // Each emission is handled in order, and the 500 ms delay in the error branch runs
            // inside the collector, so the next emission waits until the error has been cleared.
            apiRepository.getApis().collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        // On error, success is false, so the previous apiList remains but is not
                        // marked successful.
                        viewModelsState.value = viewModelsState.value.copy(
                            isShimmerLoading = false,
                            isSuccessful = false,
                            error = resource.error,
                            isLoading = false
                        )
                        // Clear the error message again after a short delay
                        delay(500)
                        viewModelsState.value = viewModelsState.value.copy(
                            error = null
                        )
                    }

                    is Resource.Loading -> {
                        // Shimmer stays on until a Success or Error arrives; the current apis list
                        // is kept while it shows.
                        viewModelsState.value = viewModelsState.value.copy(
                            isShimmerLoading = true,
                            isSuccessful = false,
                            error = null
                        )
                    }

                    is Resource.Success -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            isShimmerLoading = false,
                            isSuccessful = true,
                            error = null,
                            apis = resource.data,
                            isLoading = false
                        )

                    }

                }
            }
        }
    }

    /**
     * Also ends the spinner, so a dismissed info message cannot leave the screen busy.
     */
    fun resetDialogs() {
        // Setting navigateOrShowMessage to null drops the pending GA decision, so an already handled action is
        // not offered again.
        viewModelsState.value = viewModelsState.value.copy(
            isLoading = false,
            navigateOrShowMessage = null
        )
    }

    fun setApiSelection(
        openCreateDialog: Boolean,
        openEditDialog: Api?
    ) {
        // The pair is (open the form, key to edit); a null second value means a new key, as
        // openApiForm(null) passes.
        viewModelsState.value = viewModelsState.value.copy(
            openApiDialog = openCreateDialog to openEditDialog
        )
    }

    fun checkGAForCRUDApi(action: Action) {
        // Each call starts its own collection, so two quick taps run two status checks side by
        // side.
        viewModelScope.launch {
            authRepository.getTwoFAStatus().collect { status ->
                when (status) {
                    is Resource.Error -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            error = status.error,
                            isLoading = false
                        )
                        // Clear the error message again after a short delay
                        delay(500)
                        viewModelsState.value = viewModelsState.value.copy(
                            error = null
                        )
                    }

                    is Resource.Loading -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            error = null,
                            isLoading = true
                        )
                    }

                    is Resource.Success -> {
                        when (action) {
                            is Action.Create -> {
                                // isEnabled is true only when data is present and the flag is
                                // true; with data null the result is false to Create.
                                setPendingGaAction(
                                    isEnabled = status.data?.isGoogleAuthEnabled == true,
                                    action = action
                                )
                            }

                            is Action.Remove -> {
                                // The id is stored before the branch, so it is kept whether the
                                // authenticator dialog opens or not.
                                setCurrentApiId(action.id)
                                checkActionForDelete(status, action)
                            }

                            is Action.Edit -> {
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
        action: Action
    ) {
        // The only caller passes Action.Remove, so the outcome depends only on the status; for
        // example, enabled gives the dialog, while disabled or null data goes to the else branch.
        if (status.data?.isGoogleAuthEnabled == true && action is Action.Remove) {
            viewModelsState.value = viewModelsState.value.copy(
                error = null,
                isLoading = false,
                showGADialog = true
            )
            // showGADialog stays true for only 500 ms, so it works as a trigger rather than a
            // lasting flag.
            delay(500)
            viewModelsState.value = viewModelsState.value.copy(
                showGADialog = false
            )
        } else {
            // Unlike create and edit, the flag is always false here, because the enabled case has
            // already taken the branch above.
            viewModelsState.value = viewModelsState.value.copy(
                error = null,
                isLoading = false,
                navigateOrShowMessage = false to action
            )
        }
    }

    private fun setPendingGaAction(
        isEnabled: Boolean,
        action: Action
    ) {
        // isLoading is cleared here because the Loading branch of the status check set it.
        viewModelsState.value = viewModelsState.value.copy(
            error = null,
            isLoading = false,
            navigateOrShowMessage = isEnabled to action
        )
    }


    fun setCurrentApiId(apiId: Long?) {
        apiIdToRemove = apiId
    }

    fun getCurrentApiId(): Long? = apiIdToRemove

    fun removeApi(apiId: Long) {
        viewModelScope.launch {
            // removeApi uses the id it is given, not apiIdToRemove; on success getApis starts a
            // second coroutine that refreshes the list and its shimmer.
            apiRepository.deleteApi(apiId).collect { resource ->
                when (resource) {
                    is Resource.Error -> {
                        viewModelsState.value = viewModelsState.value.copy(
                            error = resource.error,
                            isLoading = false
                        )
                        // Clear the error message again after a short delay
                        delay(500)
                        viewModelsState.value = viewModelsState.value.copy(
                            error = null
                        )
                    }

                    is Resource.Loading -> {

                        viewModelsState.value = viewModelsState.value.copy(
                            error = null,
                            isLoading = true
                        )
                    }

                    is Resource.Success -> getApis()
                }
            }
        }
    }

    fun setApiIdSelection(showDeleteDialog: Boolean, apiId: Long) {
        // The key is looked up in the current list; if the list is null or has no key with that
        // id, the dialog gets null.
        viewModelsState.value = viewModelsState.value.copy(
            clearApiDialog = showDeleteDialog to viewModelsState.value.apis?.firstOrNull { it.id == apiId }
        )
    }

    fun createApi() = checkGAForCRUDApi(Action.Create)

    /**
     * A key without an id is sent as 0L.
     */
    fun editApi(api: Api) = checkGAForCRUDApi(Action.Edit(api.id ?: 0L))

    /**
     * Sets the open flag that onApiFormOpened later clears, so the form is opened once per
     * request.
     */
    fun openApiForm(api: Api?) = setApiSelection(true, api)

    /** The form was opened. */
    fun onApiFormOpened() = setApiSelection(false, null)

    fun onInfoMessageCompleted() = resetDialogs()

    /** The user goes to turn the authenticator on (the security screen). */
    fun activateGoogleAuth() {
        // Clearing navigateOrShowMessage first keeps the pending decision from being shown again
        // on return.
        viewModelsState.value = viewModelsState.value.copy(navigateOrShowMessage = null, openSecurity = true)
    }

    fun onSecurityOpened() {
        // Resets the one-shot request so the security screen is not opened a second time.
        viewModelsState.value = viewModelsState.value.copy(openSecurity = false)
    }

    fun setCurrentOpenItem(open: Boolean, apiId: Long) {
        // Stores whether the row with this id is expanded, as an (open, id) pair.
        viewModelsState.value = viewModelsState.value.copy(currentOpenItem = open to apiId)
    }

    fun showClearApiDialog(show: Boolean, api: Api?) {
        // The second value is the key the dialog refers to; null goes with closing it.
        viewModelsState.value = viewModelsState.value.copy(clearApiDialog = show to api)
    }

    /** Deleting a key: the dialog closes and the authenticator check follows. */
    fun confirmClearApi(id: Long?) {
        // The dialog closes even when id is null; only a non-null id starts the delete check.
        showClearApiDialog(false, null)
        id?.let { checkGAForCRUDApi(Action.Remove(it)) }
    }
}
