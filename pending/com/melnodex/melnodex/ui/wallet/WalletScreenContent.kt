package com.melnodex.melnodex.ui.wallet

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.navigate
import kotlinx.coroutines.launch
import wallet.WalletDirections
import wallet.WalletState

/**
 * Top-level wallet screen content. It reads walletState on each composition and wires every screen
 * callback to navigation or to the fragment's view model.
 */
class WalletScreenContent(
    private val fragment: WalletFragment,
    private val walletState: State<WalletState>,
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changedValue: Int) {
        // Nothing changed since the last composition: skip this group
        if ((changedValue and 0xB) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return@invoke
        }

        // All navigation except help passes R.id.navigation_wallet as the current screen; help
        // opens through a deep-link URI instead. Unlike ViewTypeChanger, onViewType only sets the
        // view type and does not reload items.
        fragment.Screen(
            walletViewModel = fragment.viewModel,
            navigateToHistory = {
                fragment.findNavController().navigate(
                    directions = WalletDirections.History(-1L, true, false, 0L),
                    currentScreenId = R.id.navigation_wallet,
                )
            },
            navigateToPortfolio = {
                fragment.findNavController().navigate(
                    directions = ActionOnlyNavDirections(R.id.wallet_to_portfolio),
                    currentScreenId = R.id.navigation_wallet,
                )
            },
            navigateToDepositWithdraw = { hasDeposit ->
                fragment.findNavController().navigate(
                    directions = WalletDirections.DepositWithdraw(hasDeposit),
                    currentScreenId = R.id.navigation_wallet,
                )
            },
            navigateToDetails = { currencyId ->
                fragment.findNavController().navigate(
                    directions = WalletDirections.Details(currencyId),
                    currentScreenId = R.id.navigation_wallet,
                )
            },
            navigateToSmallFund = {
                fragment.findNavController().navigate(
                    directions = ActionOnlyNavDirections(R.id.wallet_to_smallFunds),
                    currentScreenId = R.id.navigation_wallet,
                )
            },
            navigateToHelp = {
                fragment.findNavController().navigate(Uri.parse("sampleapp-application://app.example/helpDialog"))
            },
            onSheetButton = {
                fragment.scope.launch {
                    // The sheet is shown from a coroutine on the fragment's scope, the same way
                    // ViewTypeChangerWithSheet hides it.
                    fragment.state.show()
                }
            },
            onViewType = { viewType -> fragment.viewModel.changeViewType(viewType) },
            onUserAuthentication = {
                fragment.viewModel.getUserAuthenticationLevel()
            },
            walletState = walletState.value,
            composer,
            8,
            72,
        )
    }
}
