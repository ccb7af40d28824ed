/*
 * Backs the withdraw-address screen, from the saved address list to a form for adding a new
 * address with its currency, network, address and memo. Events arrive through onEvent, which
 * either edits a local MutableStateFlow at once or launches a coroutine that collects a use-case
 * Flow of Resource values. The list, the loading flag, the form fields and the currency and
 * network options live in that flow. Results of delete, favourite-toggle and add go to the base
 * class through setState as UiState Loading, Error or Data. After any of those three succeeds, the
 * list is reloaded.
 */
package com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses

import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import state.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import resource.Resource
import usecase.AddWithdrawAddressUseCase
import usecase.DeleteWithdrawAddressUseCase
import usecase.GetCurrenciesUseCase
import usecase.GetNetworksUseCase
import usecase.GetWithdrawAddressesUseCase
import usecase.ToggleAddingFavAddressUseCase
import withdrawaddresses.WithdrawAddressesEvent
import withdrawaddresses.WithdrawAddressesState

/**
 * Hilt supplies all six use cases, and each private loader below uses exactly one of them.
 */
@HiltViewModel
class WithdrawAddressesViewModel @Inject constructor(
    private val getWithdrawAddressesUseCase:GetWithdrawAddressesUseCase,
    private val deleteWithdrawAddressUseCase: DeleteWithdrawAddressUseCase,
    private val toggleAddingFavAddressUseCase: ToggleAddingFavAddressUseCase,
    private val getCurrenciesUseCase: GetCurrenciesUseCase,
    private val getNetworksUseCase: GetNetworksUseCase,
    private val addWithdrawAddressUseCase: AddWithdrawAddressUseCase
):MviViewModel<UiState<WithdrawAddressesState>, WithdrawAddressesEvent>() {

    /**
     * Holds the list and the form, kept apart from the UiState that setState publishes, so editing
     * fields never goes through the base state.
     */
    private val _withdrawAddressesStateData = MutableStateFlow(
        WithdrawAddressesState()
    )

    /**
     * A read-only view of the flow for the UI to observe, so only this class can write to it.
     */
    val withdrawAddressesState = _withdrawAddressesStateData.asStateFlow()

    /**
     * Field edits run update synchronously, while network and use-case work is handed to
     * launchCoroutine, so the two kinds of event may finish in a different order from the one they
     * arrived in.
     */
    override fun onEvent(eventType: WithdrawAddressesEvent) {
        when(eventType){
            is WithdrawAddressesEvent.LoadWithdrawAddresses -> {
                launchCoroutine {
                    getWithdrawAddresses()
                }
            }
            is WithdrawAddressesEvent.SearchQueryChanged -> {
                // The query is stored in withdrawAddress, and deleteWithdrawAddress later reads
                // its id from that same field.
                _withdrawAddressesStateData.update {
                    it.copy(withdrawAddress = eventType.query)
                }
            }
            is WithdrawAddressesEvent.DeleteWithdrawAddress -> {
                launchCoroutine {
                    deleteWithdrawAddress()
                }
            }
            is WithdrawAddressesEvent.ToggleFavAddress -> {
                launchCoroutine {
                    toggleAddingFavAddress(eventType.withdrawAddress.id)
                }
            }
            is WithdrawAddressesEvent.LoadCurrencies -> {
                launchCoroutine {
                    getCurrencies()
                }
            }
            is WithdrawAddressesEvent.CurrencySelected -> {
                // The currency is written before ClearNetworks runs, so getNetworks reads the new
                // currency id and not the old one.
                _withdrawAddressesStateData.update {
                    it.copy(currency = eventType.currency)
                }
                // A new currency has its own networks, so they are reloaded
                onEvent(WithdrawAddressesEvent.ClearNetworks)
            }
            is WithdrawAddressesEvent.ClearNetworks -> {
                // Networks and the chosen network are cleared first, so a network picked for the
                // previous currency cannot remain selected while the new list loads.
                _withdrawAddressesStateData.update {
                    it.copy(
                        networks = emptyList(),
                        network = null
                    )
                }
                launchCoroutine {
                    getNetworks()
                }
            }
            is WithdrawAddressesEvent.NetworkSelected -> {
                _withdrawAddressesStateData.update {
                    it.copy(network = eventType.network)
                }
            }
            is WithdrawAddressesEvent.AddressChanged -> {
                _withdrawAddressesStateData.update {
                    it.copy(address = eventType.address)
                }
            }
            is WithdrawAddressesEvent.MemoChanged -> {
                _withdrawAddressesStateData.update {
                    it.copy(memo = eventType.memo)
                }
            }
            is WithdrawAddressesEvent.AddWithdrawAddress -> {
                launchCoroutine {
                    addNewWithdrawAddress()
                }
            }
        }
    }

    /**
     * Clears the same four form fields that a successful add clears, and leaves the list and the
     * currency and network options as they are.
     */
    fun resetWithdrawInput(){
        _withdrawAddressesStateData.update {
            it.copy(
                currency = null,
                network = null,
                address = "",
                memo = ""
            )
        }
    }

    /**
     * Loading sets isLoading to true, and both Success and Error set it back to false, so the flag
     * never stays on after a terminal result.
     */
    private suspend fun getWithdrawAddresses() {
        getWithdrawAddressesUseCase().collectSafely {
            when(it){
                is Resource.Success -> {
                    // When data is null, orEmpty turns it into an empty list, so the UI always
                    // gets a non-null list.
                    _withdrawAddressesStateData.update {ui->
                        ui.copy(
                            isLoading = false,
                            withdrawAddresses = it.data.orEmpty()
                        )
                    }
                }
                is Resource.Error -> {
                    // A UiState.Error is published only when the error is non-null, but isLoading
                    // is cleared in either case.
                    it.error?.let { error ->
                        setState(
                            UiState.Error(
                                error = error,
                            )
                        )
                    }
                    _withdrawAddressesStateData.update {ui->
                        ui.copy(isLoading = false)
                    }
                }
                is Resource.Loading -> {
                    _withdrawAddressesStateData.update {ui->
                        ui.copy(isLoading = true)
                    }
                }
            }
        }
    }

    private suspend fun deleteWithdrawAddress() {
        // With no withdrawAddress stored, the id sent is -1.
        deleteWithdrawAddressUseCase(_withdrawAddressesStateData.value.withdrawAddress?.id ?: -1).collectSafely {
            when(it){
                is Resource.Success -> {
                    // Reloading runs in a coroutine of its own, so the list refresh can finish
                    // after the Data state below is set.
                    onEvent(WithdrawAddressesEvent.LoadWithdrawAddresses)
                    // A fresh default WithdrawAddressesState is published, which ends the Loading
                    // state; the list itself is kept in the flow, not here.
                    setState(UiState.Data(
                        WithdrawAddressesState()
                    ))
                }
                is Resource.Error -> {
                    it.error?.let { error ->
                        setState(
                            UiState.Error(
                                error = error,
                            )
                        )
                    }
                }
                is Resource.Loading -> {
                    // The use case's Loading phase is shown as UiState.Loading, a request in flight.
                    setState(UiState.Loading())
                }
            }
        }
    }

    /**
     * Only Success is handled here, so Loading and Error leave the current currencies untouched
     * without any signal to the UI.
     */
    private suspend fun getCurrencies(){
        getCurrenciesUseCase().collectSafely {
            when(it){
                is Resource.Success -> {
                    _withdrawAddressesStateData.update {ui->
                        ui.copy(currencies = it.data.orEmpty())
                    }
                }
                else -> {}
            }
        }
    }

    private suspend fun getNetworks() {
        // The id is converted with toInt for this use case; for example, a selected currency with
        // id 5 sends 5, and no currency sends -1.
        getNetworksUseCase(
            _withdrawAddressesStateData.value.currency?.id?.toInt() ?: -1
        ).collectSafely {
            // As with currencies, Loading and Error are ignored, so after a failure the network
            // list stays as ClearNetworks left it, which is empty.
            when(it){
                is Resource.Success -> {
                    _withdrawAddressesStateData.update {ui->
                        ui.copy(networks = it.data.orEmpty())
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Takes the id straight from the event's address instead of from state, unlike delete.
     */
    private suspend fun toggleAddingFavAddress(id:Long){
        toggleAddingFavAddressUseCase(id).collectSafely {
            when(it){
                is Resource.Success -> {
                    onEvent(WithdrawAddressesEvent.LoadWithdrawAddresses)
                    setState(UiState.Data(
                        WithdrawAddressesState()
                    ))
                }
                is Resource.Error -> {
                    it.error?.let { error ->
                        setState(
                            UiState.Error(
                                error = error,
                            )
                        )
                    }
                }
                is Resource.Loading -> {
                    setState(UiState.Loading())
                }
            }
        }
    }

    private suspend fun addNewWithdrawAddress(){
        // The fields are read once, before the request starts, so edits made while it is in flight
        // do not change what is sent; a missing currency or network is sent as -1.
        val params = AddWithdrawAddressUseCase.Params(
            currencyId = _withdrawAddressesStateData.value.currency?.id ?: -1,
            networkId = _withdrawAddressesStateData.value.network?.id ?: -1,
            address = _withdrawAddressesStateData.value.address,
            memo = _withdrawAddressesStateData.value.memo
        )
        addWithdrawAddressUseCase(params).collectSafely {
            when(it){
                is Resource.Success -> {
                    onEvent(WithdrawAddressesEvent.LoadWithdrawAddresses)
                    setState(UiState.Data(
                        WithdrawAddressesState()
                    ))
                    // The form is cleared only on Success, so after an Error the user's input
                    // stays in place for another try.
                    _withdrawAddressesStateData.update {ui->
                        ui.copy(
                            currency = null,
                            network = null,
                            address = "",
                            memo = ""
                        )
                    }
                }
                is Resource.Error -> {
                    it.error?.let { error ->
                        setState(
                            UiState.Error(
                                error = error,
                            )
                        )
                    }
                }
                is Resource.Loading -> {
                    // Each Loading from the add request replaces the current UiState with
                    // UiState.Loading until Success or Error sets it again.
                    setState(UiState.Loading())
                }
            }
        }
    }
}
