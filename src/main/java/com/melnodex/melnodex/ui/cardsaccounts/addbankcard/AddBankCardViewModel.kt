/*
 * Drives the add-bank-card screen by keeping the entered form in a state flow that UI events edit,
 * while request progress goes through the inherited MVI state. Sheba edits update the number and
 * its derived bank id at once. Inquiry and add requests read the current sheba number, run a use
 * case and map its Resource emissions to Loading, Data or Error. A promotion-status stream
 * collected from construction sets the KYC flag in the same form state, and resetForm clears the
 * entered data and returns the screen to Idle.
 */
package com.melnodex.melnodex.ui.cardsaccounts.addbankcard

import addcard.AddBankCardEvent
import addcard.AddBankCardState
import bankcards.AddNewBankCardUseCase
import bankcards.GetBankCardDataUseCase
import bankcodes.BankCodeRegistry
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import promotion.PromotionStatusUseCase
import resource.Resource
import state.UiState
import com.melnodex.data.GetResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AddBankCardViewModel @Inject constructor(
    private val getBankCardDataUseCase: GetBankCardDataUseCase,
    private val addNewBankCardUseCase: AddNewBankCardUseCase,
    private val getPromotionStatusUseCase: PromotionStatusUseCase,
) : MviViewModel<UiState<AddBankCardState>, AddBankCardEvent>() {

    init {
        launchCoroutine {
            // Only Success results with non-null data change the form; other results are ignored,
            // so isKycVerified keeps its default until such a result arrives.
            getPromotionStatusUseCase.invoke(Unit).collectSafely {
                if (it is GetResult.Success) {
                    // Verified means the level needs no more authentication for rial transfers.
                    it.data?.let {
                        _addBankCardState.update { state ->
                            state.copy(isKycVerified = !it.isAuthenticationRequired)
                        }
                    }
                }
            }
        }
    }

    /**
     * Form fields live here, apart from the screen UiState; both inquiry and add read shebaNumber
     * from this flow, so it must already hold the number from ShebaChanged.
     */
    private val _addBankCardState = MutableStateFlow(AddBankCardState())
    val addBankCardState = _addBankCardState.asStateFlow()

    override fun onEvent(eventType: AddBankCardEvent) {
        when (eventType) {
            is AddBankCardEvent.ShebaChanged -> {
                // The bank is looked up by the first six digits; -1 when it can't be resolved.
                val bankId = try {
                    // substring throws for input shorter than six characters, such as "12345", and
                    // the catch turns that into -1; an unknown six-digit prefix gives -1 through
                    // the elvis instead.
                    BankCodeRegistry.getBankMap()[eventType.value.substring(0, 6)]?.id ?: -1
                } catch (e: Exception) {
                    -1
                }
                _addBankCardState.update {
                    it.copy(
                        shebaNumber = eventType.value,
                        bankId = bankId,
                    )
                }
            }

            is AddBankCardEvent.InquiryShebaNumber -> {
                launchCoroutine {
                    // The sheba number is read once when the coroutine starts, so edits made
                    // during the request do not affect it.
                    getBankCardDataUseCase.invoke(_addBankCardState.value.shebaNumber)
                        .collectSafely {
                            when (it) {
                                is Resource.Success -> {
                                    _addBankCardState.update { state ->
                                        state.copy(bankCardDetails = it.data)
                                    }
                                    // Fetched details are kept in the form flow, while the
                                    // UiState.Data emitted here carries a newly constructed
                                    // AddBankCardState.
                                    setState(UiState.Data(AddBankCardState()))
                                }

                                is Resource.Error -> {
                                    // An error without a payload emits nothing, so the previous
                                    // UiState stays in place.
                                    if (it.error != null)
                                        setState(UiState.Error(it.error))
                                }

                                is Resource.Loading -> setState(UiState.Loading())
                            }
                        }
                }
            }

            is AddBankCardEvent.AddBankCard -> {
                launchCoroutine {
                    addNewBankCardUseCase.invoke(_addBankCardState.value.shebaNumber)
                        .collectSafely {
                            when (it) {
                                is Resource.Success -> {
                                    // The isAdded flag inside this Data state marks that the card
                                    // was added.
                                    setState(UiState.Data(AddBankCardState(isAdded = true)))
                                }

                                is Resource.Error -> {
                                    if (it.error != null) setState(UiState.Error(it.error))
                                }

                                is Resource.Loading -> setState(UiState.Loading())
                            }
                        }
                }
            }

            is AddBankCardEvent.CardNumberChanged -> {
                // The event value replaces bankCardDetails entirely, the same field the inquiry
                // fills.
                _addBankCardState.update { state ->
                    state.copy(
                        bankCardDetails = eventType.value,
                    )
                }
            }
        }
    }

    fun resetForm() {
        // isKycVerified is left out of the copy, so the flag from the promotion stream survives a
        // reset.
        _addBankCardState.update {
            it.copy(
                shebaNumber = "",
                bankCardDetails = null,
                bankId = -1,
            )
        }
        setState(UiState.Idle)
    }
}
