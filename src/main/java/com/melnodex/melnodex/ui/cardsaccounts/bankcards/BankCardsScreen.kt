/*
 * Shows a bank card screen driven by a view model's two collected states. BankCardsScreen forwards
 * the general UI state to host callbacks, asks the view model to load cards on first composition,
 * and wires card actions so that each opens a host modal and then reports the chosen card back to
 * the view model. BankCardsContent only renders the card state, choosing between a loading
 * indicator, an empty state with an add button, and the card list.
 */
package com.melnodex.melnodex.ui.cardsaccounts.bankcards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.cardsaccounts.bankcards.widgets.BankCardsList
import state.UiState as BaseViewState
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexEmptyState
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import bankcards.BankCardsEvent
import bankcards.BankCardsState
import com.melnodex.melnodex.models.BankCard
import unnamed.DotsLoading

@Composable
fun BankCardsScreen(
    viewModel: BankCardsViewModel,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onLoadingFinished: () -> Unit,
    onShowDeleteBankCardModal: () -> Unit,
    onShowAddNewBankCardModal: () -> Unit,
    onShowEditBankCardModal: () -> Unit
) {
    // Collecting as state makes each new emission recompose this screen, which re-runs the branch
    // selection below.
    val bankCardsState = viewModel.bankCardsState.collectAsState()

    val uiState = viewModel.uiState.collectAsState()

    // Forward the view state to the host callbacks
    when (uiState.value) {
        is BaseViewState.Data<*> -> {
            // Each branch is its own call site, so the effect runs once when the state enters that
            // branch. It does not run again while the state stays in the same branch, because the
            // key does not change.
            LaunchedEffect(key1 = viewModel) {
                onLoadingFinished()
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(key1 = viewModel) {
                // The error is read when the effect runs, not when the branch was chosen.
                onErrorHappened(((uiState.value) as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Loading -> {
            LaunchedEffect(key1 = viewModel) {
                onLoading()
            }
        }
        else -> Unit
    }

    // Keyed on the view model, so the load request is sent once per view model instance rather
    // than on every recomposition.
    LaunchedEffect(key1 = viewModel) {
        viewModel.onEvent(BankCardsEvent.LoadBankCards)
    }

    // The host modal is opened before the SelectBankCard event is sent, so the view model learns
    // the selected card just after the modal is requested.
    BankCardsContent(
        bankCardsState = bankCardsState.value,
        onShowDeleteBankCardModal = {
            onShowDeleteBankCardModal()
            viewModel.onEvent(BankCardsEvent.SelectBankCard(it))
        },
        onShowAddNewBankCardModal = onShowAddNewBankCardModal,
        onShowEditBankCardModal = {
            onShowEditBankCardModal()
            viewModel.onEvent(BankCardsEvent.SelectBankCard(it))
        }
    )

}

@Composable
fun BankCardsContent(
    bankCardsState: BankCardsState,
    onShowDeleteBankCardModal: (BankCard) -> Unit,
    onShowAddNewBankCardModal: () -> Unit,
    onShowEditBankCardModal: (BankCard) -> Unit
) {
    MelnodexTheme {
        // The loading flag is checked first, so the spinner replaces the list even when cards are
        // already present.
        if (bankCardsState.isLoading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DotsLoading()
            }
        } else {
            // An empty card list shows the empty-state message with a button that starts the
            // add-card flow.
            if (bankCardsState.cards.isEmpty()) {
                MelnodexEmptyState(
                    message = stringResource(id = R.string.msg_no_card_available),
                    buttonContent = {
                        MelnodexButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.label_add_new_bank_card),
                            onClick = { onShowAddNewBankCardModal() }
                        )
                    }
                )
            } else {
                BankCardsList(
                    bankCards = bankCardsState.cards,
                    onDeleteBankCard = onShowDeleteBankCardModal,
                    onAddNewBankCard = onShowAddNewBankCardModal,
                    onEditBankCard = onShowEditBankCardModal
                )
            }
        }

    }
}
