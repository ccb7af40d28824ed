package com.melnodex.melnodex.ui.wallet.wd.rialwithdraw

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.framework.base.mvi.BaseViewState
import com.melnodex.melnodex.ui.wallet.wd.common.AuthenticationDialog
import com.melnodex.melnodex.ui.wallet.wd.common.TopBar
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.EmptyShebaNumber
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.SelectShebaNumber
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.WithdrawAmount
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.WithdrawConfirmationDialog
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.WithdrawNetworks
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.WithdrawTips
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.RialWithdrawViewModel
import rialwithdraw.RialWithdrawState
import rialwithdraw.RialWithdrawIntent
import model.Network
import com.melnodex.melnodex.R

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RialWithdrawContent(
    state: RialWithdrawState,
    onNavigationUpClicked: () -> Unit,
    onSelectShebaNumber: (String) -> Unit,
    onSelectNetwork: (Network) -> Unit,
    onAmountChanged: (String) -> Unit,
    onNavigateToAuthentication: () -> Unit,
    onWithdrawButtonClicked: () -> Unit,
    onWithdrawCancel: () -> Unit,
    onWithdrawConfirmed: () -> Unit,
    onShowAddBankCardModal: () -> Unit
) {
    // Dismissing this dialog leaves the screen rather than just closing it, so the withdraw form
    // cannot be used without going through authentication.
    if (state.showAuthenticationDialog)
        AuthenticationDialog(
            onOkClicked = onNavigateToAuthentication,
            onDismiss = onNavigationUpClicked,
        )

    if (state.showConfirmationDialog)
        WithdrawConfirmationDialog(
            onCancel = onWithdrawCancel,
            onConfirm = onWithdrawConfirmed,
            destinationAddress = state.selectedShebaNumber,
            amount = state.amount,
            withdrawFeeSymbolId = state.selectedNetwork?.withdrawFeeSymbolId?.toInt() ?: 0,
        )

    Column(modifier = Modifier.fillMaxSize()) {
        TopBar(
            title = stringResource(id = R.string.title_rial_withdraw),
            onNavigationUpClicked = onNavigationUpClicked
        )
        // The weight makes this column take the space left over, so the button below stays pinned
        // at the bottom while only the form scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(dimensionResource(id = R.dimen.margin_normal))
        ) {
            WithdrawNetworks(networks = state.networks, onSelect = onSelectNetwork)

            // With no saved Sheba numbers there is nothing to select, so only the add-bank-card
            // entry point is shown.
            if (state.shebaNumbers.isEmpty())
                EmptyShebaNumber(onShowAddBankCardModal = onShowAddBankCardModal)
            else
                SelectShebaNumber(
                    shebaNumbers = state.shebaNumbers,
                    onShowAddBankCardModal = onShowAddBankCardModal,
                    onSelectShebaNumber = onSelectShebaNumber,
                    selectedShebaNumber = state.selectedShebaNumber,
                )

            Spacer(modifier = Modifier.height(16.dp))
            WithdrawAmount(
                amount = state.amount,
                onAmountChanged = onAmountChanged,
                fee = state.selectedNetwork,
                min = state.minAmount,
            )
            Spacer(modifier = Modifier.height(16.dp))
            WithdrawTips(tips = state.tips)
        }
        Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_normal))) {
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.withdrawal),
                onClick = onWithdrawButtonClicked,
                disabled = state.amount == "0" || state.amount.isEmpty() || state.selectedShebaNumber
                    .isEmpty(),
            )
        }
    }
}

@Composable
fun RialWithdrawScreen(
    viewModel: RialWithdrawViewModel,
    currencyId: Long,
    onLoading: () -> Unit,
    onLoadingFinished: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onNavigationUpClicked: () -> Unit,
    onNavigateToAuthentication: () -> Unit,
    navigateToVerifyWithdraw: (withdrawId: Long, fee: Int) -> Unit,
    onDone: () -> Unit,
    onShowAddBankCardModal: () -> Unit
) {
    // Both flows are collected here so that every emission recomposes the screen and re-runs the
    // uiState branch below.
    val state by viewModel.viewState.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on the view model, so the currency id is sent once per view model instance; a new
    // currencyId with the same view model is not re-sent.
    LaunchedEffect(viewModel) {
        viewModel.processIntent(RialWithdrawIntent.SetCurrencyId(currencyId))
    }

    when (uiState) {
        is BaseViewState.Loading -> {
            LaunchedEffect(viewModel) {
                onLoadingFinished()
            }
            with(state) {
                if (needsVerification)
                    navigateToVerifyWithdraw(withdrawId, fee)
                else
                    onDone()
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(viewModel) {
                onErrorHappened((uiState as BaseViewState.Error).throwable)
            }
        }
        is BaseViewState.Idle -> {
            LaunchedEffect(viewModel) {
                onLoading()
            }
        }
        else -> {}
    }

    RialWithdrawContent(
        state = state,
        onNavigationUpClicked = onNavigationUpClicked,
        onSelectShebaNumber = { viewModel.processIntent(RialWithdrawIntent.SelectShebaNumber(it)) },
        onSelectNetwork = { viewModel.processIntent(RialWithdrawIntent.SelectNetwork(it)) },
        onAmountChanged = { viewModel.processIntent(RialWithdrawIntent.ChangeAmount(it)) },
        onNavigateToAuthentication = onNavigateToAuthentication,
        onWithdrawButtonClicked = { viewModel.processIntent(RialWithdrawIntent.WithdrawClicked) },
        onWithdrawCancel = { viewModel.processIntent(RialWithdrawIntent.CancelWithdraw) },
        onWithdrawConfirmed = { viewModel.processIntent(RialWithdrawIntent.ConfirmWithdraw(context)) },
        onShowAddBankCardModal = onShowAddBankCardModal
    )
}
