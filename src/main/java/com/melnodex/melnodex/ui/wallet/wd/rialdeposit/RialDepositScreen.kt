/*
 * Builds the rial deposit screen by joining a view model to a stateless layout. RialDepositScreen
 * collects the view model's deposit state and UI state, and passes loading, error, validation and
 * URL results to the host's callbacks. It clears each one-shot value after using it, so each
 * result is handled only once. It turns the user's card, amount and payment-URL actions into
 * RialDepositAction events. RialDepositContent keeps only the selected tab index and shows either
 * the payment ID tab or the default bank card tab.
 */
package com.melnodex.melnodex.ui.wallet.wd.rialdeposit

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.R
import state.UiState as BaseViewState
import com.melnodex.melnodex.ui.wallet.wd.common.AuthenticationDialog
import com.melnodex.melnodex.ui.promotion.util.TopBar
import com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets.PaymentIDTab
import com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets.PaymentMethods
import com.melnodex.melnodex.ui.wallet.wd.rialdeposit.widgets.RialDefaultPaymentTab
import rialdepositui.RialDepositAction
import rialdepositui.RialDepositState

/**
 * The suppression is needed because the Scaffold content lambda never uses the padding value that
 * Scaffold gives it.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RialDepositContent(
    state: RialDepositState,
    onNavigationUpClicked: () -> Unit,
    onNavigateToAuthentication: () -> Unit,
    onSelectCardNumber: (String) -> Unit,
    onAmountChanged: (String) -> Unit,
    onGetRialDepositPaymentUrl: () -> Unit,
    onRegisterPersonalInfoForCreatePaymentId: (String) -> Unit,
    onCopyItem: (String) -> Unit,
    onShowAddPaymentIdModal: () -> Unit,
    onShowAddBankCardModal: () -> Unit
) {
    // Index 0 up to size minus one picks a payment method, and an index equal to size picks the
    // payment ID tab. For example, with 3 methods, index 3 shows the payment ID tab and indices 0
    // to 2 show the card tab. It starts at 0, and remember keeps it across recompositions.
    var tabIndex by remember { mutableStateOf(0) }
    Scaffold(modifier = Modifier
        .fillMaxSize()
        .background(color = colorResource(id = R.color.color_base_background)),
        topBar = {
            TopBar(
                title = stringResource(id = R.string.title_rial_deposit),
                onNavigationClicked = onNavigationUpClicked
            )
        }) {
        // The dialog is drawn together with the column below, not instead of it, so the tabs are
        // still composed behind it.
        if (state.needsAuthentication) {
            AuthenticationDialog(
                onNavigateToAuthentication = onNavigateToAuthentication,
                onNavigationUpClicked = onNavigationUpClicked
            )
        }
        Column(modifier = Modifier.fillMaxSize()) {
            // When the list is empty, no selector is shown and tabIndex cannot change, so the card
            // tab below always shows.
            if (state.paymentMethods.isNotEmpty()) PaymentMethods(
                networks = state.paymentMethods,
                selectedMethod = tabIndex,
                onSelectedMethod = { tabIndex = it }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The tab right after the payment methods is the payment ID tab
            if (state.paymentMethods.isNotEmpty() && state.paymentMethods.size == tabIndex) {
                PaymentIDTab(
                    paymentIdList = state.paymentIds,
                    onAddNewPaymentId = onShowAddPaymentIdModal,
                    onRegisterPersonalInfoForCreatePaymentId = onRegisterPersonalInfoForCreatePaymentId,
                    onCopyItem = onCopyItem
                )
            } else {
                // This branch covers every index below size, any index above size, and any empty
                // method list.
                RialDefaultPaymentTab(
                    bankCards = state.bankCards,
                    selectedCardNumber = state.bankCardKey,
                    amount = state.amount,
                    tips = state.depositTips,
                    addCardNumber = onShowAddBankCardModal,
                    onSelectCardNumber = onSelectCardNumber,
                    onAmountChanged = onAmountChanged,
                    onGetRialDepositPaymentUrl = onGetRialDepositPaymentUrl
                )
            }
        }
    }
}

@Composable
fun RialDepositScreen(
    viewModel: RialDepositViewModel,
    currencyId: Long,
    onLoading: () -> Unit,
    onLoadingFinished: () -> Unit,
    onErrorHappened: (Throwable) -> Unit,
    onNavigationUpClicked: () -> Unit,
    onNavigateToAuthentication: () -> Unit,
    navigateToPaymentPage: (String) -> Unit,
    onShowValidationError: (String) -> Unit,
    onOpenPaymentIDUrl: (String) -> Unit,
    onRegisterPersonalInfoForCreatePaymentId: (String) -> Unit,
    onCopyItem: (String) -> Unit,
    onShowAddPaymentIdModal: () -> Unit,
    onShowAddBankCardModal: () -> Unit
) {
    // Reading either value in this function makes the screen recompose whenever its flow emits.
    val state = viewModel.rialDepositState.collectAsState()
    val uiState = viewModel.uiState.collectAsState()

    // The effect is keyed on viewModel, so the currency id is sent once per view model instance. A
    // new currencyId alone does not resend it.
    LaunchedEffect(viewModel) {
        viewModel.handleEvent(RialDepositAction.SetCurrencyId(currencyId))
    }

    // -1 means there is no error, and any other value is read as a string resource id. This check
    // runs during composition, so the clearing event below keeps the message from repeating.
    if (state.value.validationError != -1) {
        onShowValidationError(stringResource(state.value.validationError))
        // Clear the shown error so it is reported only once
        viewModel.handleEvent(RialDepositAction.UpdateValidationError(-1))
    }

    // onLoadingFinished runs on every recomposition while the state is Idle, not just once.
    when (uiState.value) {
        is BaseViewState.Idle -> {
            onLoadingFinished()
            // Consumed urls are cleared so navigation happens only once
            if (state.value.paymentUrl.isNotEmpty()) {
                // paymentUrl comes first. If both URLs are set, paymentIdUrl is only handled on a
                // later recomposition, after paymentUrl has been cleared.
                navigateToPaymentPage(state.value.paymentUrl)
                viewModel.handleEvent(RialDepositAction.UpdatePaymentUrl(""))
            } else if (state.value.paymentIdUrl.isNotEmpty()) {
                onOpenPaymentIDUrl(state.value.paymentIdUrl)
                viewModel.handleEvent(RialDepositAction.UpdatePaymentIdUrl(""))
            }
        }

        is BaseViewState.Error -> LaunchedEffect(viewModel) {
            // The effect is keyed on viewModel, so it runs once each time the Error branch is
            // entered, not on every recomposition within it.
            onErrorHappened((uiState.value as BaseViewState.Error).error)
        }

        is BaseViewState.Loading -> LaunchedEffect(viewModel) { onLoading() }
        else -> {}
    }

    // Only card selection, amount changes and payment URL requests are turned into view model
    // events. The other callbacks go straight to the host.
    RialDepositContent(
        state = state.value,
        onNavigationUpClicked = onNavigationUpClicked,
        onNavigateToAuthentication = onNavigateToAuthentication,
        onSelectCardNumber = {
            viewModel.handleEvent(RialDepositAction.SelectCardNumber(it))
        },
        onAmountChanged = {
            viewModel.handleEvent(RialDepositAction.ChangeAmount(it))
        },
        onGetRialDepositPaymentUrl = {
            viewModel.handleEvent(RialDepositAction.GetRialDepositPaymentUrl)
        },
        onRegisterPersonalInfoForCreatePaymentId = onRegisterPersonalInfoForCreatePaymentId,
        onCopyItem = onCopyItem,
        onShowAddPaymentIdModal = onShowAddPaymentIdModal,
        onShowAddBankCardModal = onShowAddBankCardModal
    )
}
