/*
 * Two composables make up the rial withdrawal screen. RialWithdrawContent draws the form and its
 * dialogs from a RialWithdrawDataState and reports every user action through callbacks.
 * RialWithdrawScreen collects the view model's data state and UI state, and sends WalletSelected
 * with the currency id when it first enters composition. It then turns Loading, Data and Error UI
 * states into host callbacks, and maps each content callback to a RialWithdrawEvent. Data
 * therefore moves in a loop: input becomes an event, the view model updates its flows, and the
 * form recomposes.
 */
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
import state.UiState as BaseViewState
import com.melnodex.melnodex.ui.wallet.wd.common.AuthenticationDialog
import com.melnodex.melnodex.ui.promotion.util.TopBar
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.EmptyShebaNumber
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.SelectShebaNumber
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.WithdrawAmount
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.WithdrawConfirmationDialog
import com.melnodex.melnodex.ui.wallet.wd.rialwithdraw.widgets.WithdrawNetworks
import com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets.DepositTips as WithdrawTips
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import withdrawstate.RialWithdrawDataState
import withdrawstate.RialWithdrawEvent
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.R

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RialWithdrawContent(
    state: RialWithdrawDataState,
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
    // The explicit == false comparison means only a definite false shows the authentication
    // dialog; any other value shows nothing.
    if (state.isKycVerified == false)
        AuthenticationDialog(
            onNavigateToAuthentication = onNavigateToAuthentication,
            onNavigationUpClicked = onNavigationUpClicked,
        )

    // The confirmation dialog is drawn in addition to the form below it. If no network is
    // selected, the fee passed in falls back to 0.
    if (state.isConfirmShown)
        WithdrawConfirmationDialog(
            onCancel = onWithdrawCancel,
            onConfirm = onWithdrawConfirmed,
            sheba = state.address,
            amount = state.amount,
            withdrawFee = state.selectedNetwork?.fee?.toInt() ?: 0,
        )

    Column(modifier = Modifier.fillMaxSize()) {
        TopBar(
            title = stringResource(id = R.string.title_rial_withdraw),
            onNavigationClicked = onNavigationUpClicked
        )
        // weight(1f) gives this scrolling column all the height left over after the top bar and
        // the button box. This keeps the withdrawal button fixed at the bottom while the form
        // scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(dimensionResource(id = R.dimen.margin_normal))
        ) {
            WithdrawNetworks(withdrawNetworks = state.networks, onSelectNetwork = onSelectNetwork)

            // With no bank cards, only an add prompt appears. Otherwise the list marks
            // state.address as the current choice, and both paths can open the add-card modal.
            if (state.bankCards.isEmpty())
                EmptyShebaNumber(onShowAddBankCardModal = onShowAddBankCardModal)
            else
                SelectShebaNumber(
                    shebaNumbers = state.bankCards,
                    onShowAddBankCardModal = onShowAddBankCardModal,
                    onSelectShebaNumber = onSelectShebaNumber,
                    selectedShebaNumber = state.address,
                )

            Spacer(modifier = Modifier.height(16.dp))
            WithdrawAmount(
                amount = state.amount,
                onAmountChanged = onAmountChanged,
                selectedNetwork = state.selectedNetwork,
                available = state.balance,
            )
            Spacer(modifier = Modifier.height(16.dp))
            WithdrawTips(tips = state.withdrawTips)
        }
        Box(modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_normal))) {
            // The button stays disabled while the amount is empty or exactly the string "0", or
            // while no sheba address is chosen. For example, amount "0" is disabled, while "500"
            // with an address set is enabled.
            MelnodexButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.withdrawal),
                onClick = onWithdrawButtonClicked,
                isDisabled = state.amount == "0" || state.amount.isEmpty() || state.address
                    .isEmpty(),
            )
        }
    }
}

@Composable
fun RialWithdrawScreen(
    mainViewModel: RialWithdrawViewModel,
    currencyId: Long,
    onShow: () -> Unit,
    onHide: () -> Unit,
    onError: (Throwable) -> Unit,
    onBack: () -> Unit,
    onDismiss: () -> Unit,
    onNavigate: (withdrawId: Long, withdrawType: Int) -> Unit,
    onSuccess: () -> Unit,
    onExpand: () -> Unit
) {
    val viewModel = mainViewModel
    // Both flows are collected separately, so a change in either one recomposes the whole screen.
    val state by viewModel.rialWithdrawSate.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Keyed on the view model, this runs once per view model instance rather than on every
    // recomposition. It asks the view model to load data for currencyId.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(RialWithdrawEvent.WalletSelected(currencyId))
    }

    when (uiState) {
        is BaseViewState.Data -> {
            // The effect belongs to this when branch, so it starts each time uiState enters Data
            // and is cancelled when the branch leaves composition. It reads state at launch time:
            // when authentication is required it navigates with authId and type 0, otherwise it
            // reports success.
            LaunchedEffect(viewModel) {
                onHide()
                with(state) {
                    if (isAuthRequired)
                        onNavigate(authId, 0)
                    else
                        onSuccess()
                }
            }
        }
        is BaseViewState.Error -> {
            LaunchedEffect(viewModel) {
                // The cast is needed because uiState is a delegated property, so the is-check
                // above cannot smart-cast it.
                onError((uiState as BaseViewState.Error).error)
            }
        }
        is BaseViewState.Loading -> {
            LaunchedEffect(viewModel) {
                onShow()
            }
        }
        else -> {}
    }

    // The authentication dialog's action is wired to onDismiss. The confirm action passes the
    // current context inside its event.
    RialWithdrawContent(
        state = state,
        onNavigationUpClicked = onBack,
        onSelectShebaNumber = { viewModel.onEvent(RialWithdrawEvent.AddressChanged(it)) },
        onSelectNetwork = { viewModel.onEvent(RialWithdrawEvent.NetworkSelected(it)) },
        onAmountChanged = { viewModel.onEvent(RialWithdrawEvent.AmountChanged(it)) },
        onNavigateToAuthentication = onDismiss,
        onWithdrawButtonClicked = { viewModel.onEvent(RialWithdrawEvent.Continue) },
        onWithdrawCancel = { viewModel.onEvent(RialWithdrawEvent.HideConfirm) },
        onWithdrawConfirmed = { viewModel.onEvent(RialWithdrawEvent.ConfirmWithdraw(context)) },
        onShowAddBankCardModal = onExpand
    )
}
