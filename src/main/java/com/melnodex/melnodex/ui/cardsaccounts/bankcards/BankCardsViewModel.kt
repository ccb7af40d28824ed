/*
 * Turns bank-card screen events into use-case calls and state updates for an MVI view model. Two
 * states run side by side. One is a StateFlow of BankCardsState holding the card list, loading
 * flag, selection and error. The other is the base class's UiState set through setState, which
 * carries use-case errors, loading and delete or edit results. Loading cards writes to the
 * StateFlow and sends only errors to the base state, while deleting and editing write only to the
 * base state. Delete and edit read the card stored by SelectBankCard, so without a prior selection
 * they send id -1.
 */
package com.melnodex.melnodex.ui.cardsaccounts.bankcards

import bankcards.BankCardsEvent
import bankcards.BankCardsState
import com.melnodex.melnodex.framework.base.mvi.MviViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resource.Resource
import state.UiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import usecase.DeleteNonPendingBankCardUseCase
import usecase.DeletePendingBankCardUseCase
import usecase.EditBankCardsUseCase
import bankcard.GetBankCardsUseCase

@HiltViewModel
class BankCardsViewModel @Inject constructor(
    private val getBankCardsUseCase: GetBankCardsUseCase,
    private val deletePendingBankCardUseCase: DeletePendingBankCardUseCase,
    private val deleteNonPendingBankCardUseCase: DeleteNonPendingBankCardUseCase,
    private val editBankCardsUseCase: EditBankCardsUseCase
) : MviViewModel<UiState<BankCardsState>, BankCardsEvent>() {

    /**
     * Starts from a default BankCardsState and is written only inside this class; bankCardsState
     * below exposes it read-only.
     */
    private val _bankCardsStateData = MutableStateFlow(BankCardsState())
    val bankCardsState = _bankCardsStateData.asStateFlow()

    /**
     * SelectBankCard and ShowError update the StateFlow directly; the other branches run their use
     * case inside launchCoroutine and react to each emitted Resource.
     */
    override fun onEvent(eventType: BankCardsEvent) {
        when (eventType) {
            is BankCardsEvent.LoadBankCards -> {
                launchCoroutine {
                    // Loading sets isLoading to true, and either Success or Error sets it back to
                    // false.
                    getBankCardsUseCase().collectSafely { result ->
                        when (result) {
                            is Resource.Success -> {
                                // A Success with null data replaces the list with an empty one
                                // rather than keeping the previous cards.
                                _bankCardsStateData.update { it.copy(isLoading = false, cards = result.data ?: emptyList()) }
                            }
                            is Resource.Error -> {
                                // An Error whose error object is null skips setState, but the next
                                // line still clears isLoading.
                                result.error?.let { setState(UiState.Error(it)) }
                                _bankCardsStateData.update { it.copy(isLoading = false) }
                            }
                            is Resource.Loading -> {
                                _bankCardsStateData.update { it.copy(isLoading = true) }
                            }
                        }
                    }
                }
            }

            is BankCardsEvent.SelectBankCard -> {
                _bankCardsStateData.update { it.copy(selectedCard = eventType.bankCard) }
            }

            is BankCardsEvent.DeleteBankCard -> {
                // With no selected card, status falls back to 0 and id to -1L, so the pending-card
                // use case is called with id -1.
                val status = _bankCardsStateData.value.selectedCard?.status ?: 0
                val id = _bankCardsStateData.value.selectedCard?.id ?: -1L
                // Cards with status 0 are removed through the pending-card use case
                if (status == 0) {
                    launchCoroutine {
                        deletePendingBankCardUseCase.execute(id).collectSafely { result ->
                            when (result) {
                                is Resource.Success -> {
                                    // Success publishes Data with a fresh default state; the
                                    // cards list in bankCardsState is left unchanged here.
                                    setState(UiState.Data(BankCardsState()))
                                }
                                is Resource.Error -> {
                                    result.error?.let { setState(UiState.Error(it)) }
                                }
                                is Resource.Loading -> {
                                    // The use case's own Loading is shown as Loading in the base
                                    // state.
                                    setState(UiState.Loading())
                                }
                            }
                        }
                    }
                } else {
                    // Any nonzero status, such as 1 or 2, takes this path, with result handling
                    // identical to the pending branch.
                    launchCoroutine {
                        deleteNonPendingBankCardUseCase.execute(id).collectSafely { result ->
                            when (result) {
                                is Resource.Success -> {
                                    setState(UiState.Data(BankCardsState()))
                                }
                                is Resource.Error -> {
                                    result.error?.let { setState(UiState.Error(it)) }
                                }
                                is Resource.Loading -> {
                                    setState(UiState.Loading())
                                }
                            }
                        }
                    }
                }
            }

            is BankCardsEvent.ShowError -> {
                // The throwable is stored only in bankCardsState and does not pass through
                // setState, unlike errors from the use cases.
                _bankCardsStateData.update { it.copy(error = eventType.throwable) }
            }

            is BankCardsEvent.EditBankCard -> {
                val value = eventType.newValue
                launchCoroutine {
                    val bankCard = _bankCardsStateData.value.selectedCard
                    val id = bankCard?.id ?: -1L
                    // The new value goes into one of the two fields depending on the card type
                    val cardNumber = value.takeIf { bankCard?.type == 2 }
                    val accountNumber = value.takeIf { bankCard?.type == 1 }
                    val params = EditBankCardsUseCase.Params(
                        id = id,
                        cardNumber = cardNumber,
                        accountNumber = accountNumber
                    )
                    editBankCardsUseCase.execute(params).collectSafely { result ->
                        when (result) {
                            is Resource.Success -> {
                                // The StateFlow keeps its old cards list after an edit, since only
                                // the LoadBankCards branch writes cards.
                                setState(UiState.Data(BankCardsState()))
                            }
                            is Resource.Error -> {
                                result.error?.let { setState(UiState.Error(it)) }
                            }
                            is Resource.Loading -> {
                                setState(UiState.Loading())
                            }
                        }
                    }
                }
            }
        }
    }
}
