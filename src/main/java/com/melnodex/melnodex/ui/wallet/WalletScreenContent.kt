/*
 * Renders the fragment's wallet screen and wires each of its callbacks. These cover navigation to
 * history, portfolio, deposit/withdraw, currency detail and small funds, a help dialog opened
 * through a deep-link Uri, showing the sheet, toggling the view type and the portfolio activation
 * click. Every destination except the help dialog goes through the project's navigate helper with
 * the wallet navigation graph as instruction container. The current wallet state value is read
 * here, so the screen recomposes when that state changes.
 */
package com.melnodex.melnodex.ui.wallet

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.navigate
import kotlinx.coroutines.launch
import walletdetails.WalletDirections
import wallet.WalletState

@Composable
fun WalletScreenContent(
    fragment: WalletFragment,
    walletState: State<WalletState>,
) {
        // toggleChangeLayout only calls changeViewType, so unlike ViewTypeChanger it neither
        // reloads wallet items nor hides the sheet. onPortfolioActivationClicked only asks the
        // view model for the user's authentication level.
        fragment.Screen(
            viewModel = fragment.viewModel,
            navigateToHistory = {
                fragment.findNavController().navigate(
                    action = WalletDirections.History(-1L, true, false, 0L),
                    instructionContainer = R.id.navigation_wallet,
                )
            },
            navigateToPortfolio = {
                fragment.findNavController().navigate(
                    action = ActionOnlyNavDirections(R.id.wallet_to_portfolio),
                    instructionContainer = R.id.navigation_wallet,
                )
            },
            navigateToDepositWithdraw = { hasDeposit ->
                fragment.findNavController().navigate(
                    action = WalletDirections.DepositWithdraw(hasDeposit),
                    instructionContainer = R.id.navigation_wallet,
                )
            },
            navigateToDetail = { currencyId ->
                fragment.findNavController().navigate(
                    action = WalletDirections.Details(currencyId),
                    instructionContainer = R.id.navigation_wallet,
                )
            },
            navigateToSmallFunds = {
                fragment.findNavController().navigate(
                    action = ActionOnlyNavDirections(R.id.wallet_to_smallFunds),
                    instructionContainer = R.id.navigation_wallet,
                )
            },
            navigateToHelpDialog = {
                fragment.findNavController().navigate(Uri.parse("exchange-application://exchange.example/helpDialog"))
            },
            showButtonSheet = {
                fragment.scope.launch {
                    // The sheet is shown from a coroutine on the fragment's scope, the same way
                    // the view-type picker hides it.
                    fragment.state.show()
                }
            },
            toggleChangeLayout = { viewType -> fragment.viewModel.changeViewType(viewType) },
            onPortfolioActivationClicked = {
                fragment.viewModel.getUserAuthenticationLevel()
            },
            walletState = walletState.value,
        )
}
