/*
 * Renders the saved withdrawal addresses as a two-tab list (all or favorites), with a loading
 * indicator, an empty state and an add button. WithdrawAddressesScreen collects the view model's
 * address state and UI state, forwards UI state changes to the host callbacks, and triggers the
 * first loads. It then hands the address state to WithdrawAddressesContent, which is purely driven
 * by its arguments and reports user actions back through lambdas that the screen turns into view
 * model events.
 */
package com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnodex.melnodex.ui.cardsaccounts.withdrawaddresses.widgets.WithdrawAddressesList
import com.melnodex.widgets.designsystem.compose.MelnodexButton
import com.melnodex.widgets.designsystem.compose.MelnodexEmptyState
import com.melnodex.widgets.designsystem.compose.MelnodexTabSwitcher
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.widgets.designsystem.utils.TabSwitcherSizeEnum
import com.melnodex.melnodex.R
import state.UiState as BaseViewState
import com.melnodex.melnodex.models.WithdrawAddress
import unnamed.DotsLoading
import withdrawaddresses.WithdrawAddressesEvent
import withdrawaddresses.WithdrawAddressesState

@Composable
fun WithdrawAddressesContent(
    withdrawAddressesState: WithdrawAddressesState,
    onShowAddWithdrawAddressModal: () -> Unit,
    onShowDeleteWithdrawAddressModal: (WithdrawAddress) -> Unit,
    onToggleAddingFavAddress: (WithdrawAddress) -> Unit,
    onCopyAddress: (String) -> Unit
) {
    val tabs = listOf(
        stringResource(id = R.string.label_all_addresses),
        stringResource(id = R.string.label_fav_addresses)
    )
    // Index 0 is the "all" tab and 1 the favorites tab, matching the order of tabs above; remember
    // keeps the choice across recompositions only, so it falls back to 0 when this composable
    // leaves and re-enters composition.
    val (selectedTab, onTabSelected) = remember { mutableStateOf(0) }

    MelnodexTheme {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                MelnodexTabSwitcher(
                    tabs = tabs,
                    selectedTabIndex = selectedTab,
                    widgetSize = TabSwitcherSizeEnum.NORMAL,
                    onSelect = onTabSelected
                )
                Spacer(modifier = Modifier.height(10.dp))
                // While loading, the tab switcher stays visible and only the area below it is
                // replaced by the centered dots.
                if (withdrawAddressesState.isLoading) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        DotsLoading()
                    }
                } else {
                    // The empty state depends on the unfiltered list, so it shows regardless of
                    // the selected tab and offers its own register button in place of the floating
                    // one.
                    if (withdrawAddressesState.withdrawAddresses.isEmpty()) {
                        MelnodexEmptyState(
                            message = stringResource(id = R.string.msg_withdraw_address_available),
                            buttonContent = {
                                MelnodexButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(R.string.title_register_new_address),
                                    onClick = { onShowAddWithdrawAddressModal() }
                                )
                            }
                        )
                    } else {
                        // With 3 addresses of which none is favorite, tab 1 passes an empty list
                        // here rather than the empty state, because the check above saw 3 items.
                        WithdrawAddressesList(
                            withdrawAddresses = if (selectedTab == 0)
                                withdrawAddressesState.withdrawAddresses
                            else
                                withdrawAddressesState.withdrawAddresses.filter { it.isFavorite },
                            onShowDeleteWithdrawAddressModal = onShowDeleteWithdrawAddressModal,
                            onToggleAddingFavAddress = onToggleAddingFavAddress,
                            onCopyAddress = onCopyAddress
                        )
                    }
                }
            }
            // The button is drawn last inside the Box so it overlays the column at the
            // bottom-right corner; it is hidden when the list is empty because the empty state
            // already provides the register action, but still shows during a reload if addresses
            // were present.
            if (withdrawAddressesState.withdrawAddresses.isNotEmpty())
                FloatingActionButton(
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.BottomEnd),
                    backgroundColor = colorResource(id = R.color.primary),
                    contentColor = Color.White,
                    onClick = onShowAddWithdrawAddressModal
                ) {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
        }
    }
}

@Composable
fun WithdrawAddressesScreen(
    viewModel: WithdrawAddressesViewModel,
    onErrorHappened: (Throwable) -> Unit,
    onLoading: () -> Unit,
    onLoadingFinished: () -> Unit,
    onShowDeleteWithdrawAddressModal: () -> Unit,
    onCopyAddress: (String) -> Unit,
    onShowAddWithdrawAddressModal: () -> Unit
) {
    val withdrawAddressesState by viewModel.withdrawAddressesState.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    // Each branch holds its own LaunchedEffect keyed on the view model, so a callback fires once
    // when uiState changes to that kind and does not fire again while it stays the same kind; if
    // the view model instance changes, the effect for the current branch restarts.
    when (uiState) {
        is BaseViewState.Data<*> -> LaunchedEffect(viewModel) { onLoadingFinished() }
        is BaseViewState.Error -> LaunchedEffect(viewModel) {
            // uiState is a delegated property, so Kotlin cannot smart-cast it inside the branch
            // and the explicit cast is needed to reach the error.
            onErrorHappened((uiState as BaseViewState.Error).error)
        }
        is BaseViewState.Loading -> LaunchedEffect(viewModel) { onLoading() }
        else -> {}
    }
    // Runs once per view model instance, requesting the address list first and the currency list
    // second.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(WithdrawAddressesEvent.LoadWithdrawAddresses)
        viewModel.onEvent(WithdrawAddressesEvent.LoadCurrencies)
    }
    // The content gets adapted callbacks: toggling a favorite becomes a view model event, and the
    // delete callback calls the host's handler without the address and passes the address to the
    // view model as an event.
    WithdrawAddressesContent(
        withdrawAddressesState = withdrawAddressesState,
        onShowAddWithdrawAddressModal = onShowAddWithdrawAddressModal,
        onShowDeleteWithdrawAddressModal = {
            onShowDeleteWithdrawAddressModal()
            viewModel.onEvent(WithdrawAddressesEvent.SearchQueryChanged(it))
        },
        onToggleAddingFavAddress = {
            viewModel.onEvent(WithdrawAddressesEvent.ToggleFavAddress(it))
        },
        onCopyAddress = onCopyAddress
    )
}
