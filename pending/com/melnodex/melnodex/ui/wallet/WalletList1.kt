/*
 * Builds the wallet screen's lazy list from a WalletState each time it is invoked, and runs dialog
 * and snackbar side effects in the same pass. Items are added in a fixed order: six optional
 * placeholders, the WalletList2 and WalletList3 items, the lambda_7 item, a WalletList4 item
 * unless the list type is CHART, then the wallet items laid out by list type, and finally the
 * lambda_8 item. The side effects use the fragment's loading dialog, the view model and
 * DialogWindowUtils, so each call of invoke shows or hides them again. The dirty value is passed
 * unchanged to WalletList2, WalletList3 and WalletList4.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.foundation.lazy.`LazyListScope$_CC`
import androidx.compose.foundation.lazy.a_2
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.melnodex.utils.ListType
import kotlin.jvm.internal.Lambda
import wallet.WalletActions
import wallet.WalletState

internal class WalletList1(
    private val walletState: WalletState,
    private val fragment: WalletFragment,
    private val actions: WalletActions,
    private val dirty: Int
) : Lambda<Unit>(1), Function1<a_2, Unit> {
    override fun invoke(lazyListScope: a_2) {
        // This is the same call the linear branch makes with list.size, here with a fixed count of
        // 6 and the shared lambda_6 content, so placeholders come before every other item.
        if (walletState.showPlaceholders()) {
            `LazyListScope$_CC`.b(
                lazyListScope, 6, null, null,
                `ComposableSingletons$WalletFragmentKt`.lambda_6, 6, null
            )
        }
        // The dialog is shown or hidden on every invocation, so its visibility follows the latest
        // state each time the list is rebuilt.
        if (walletState.isLoading()) {
            fragment.loadingDialog.show()
        } else {
            fragment.loadingDialog.hide()
        }
        if (walletState.isAlertVisible()) {
            DialogWindowUtils.createDialog(
                fragment.T0(),
                fragment.V0().getString(R.string.attention),
                walletState.alertMessage(),
                fragment.V0().getString(R.string.title_confirmation),
                "",
                alertDialog1,
                alertDialog2,
                false
            ).show()
            // The view model is told right after the dialog is shown; no dismissal callback is
            // awaited.
            fragment.viewModel.onAlertShown()
        }
        if (walletState.isPortfolioAddRequestSuccessful()) {
            UiUtils.showSnackbar(
                fragment.V0(),
                R.string.title_portfolio_add_request_successfully, fragment.o1(), false,
                null, null, 28
            )
        }
        lazyListScope.d(
            null,
            null,
            a2.b_2
                .b(144734973, true, WalletList2(fragment, walletState, actions, dirty))
        )
        lazyListScope.d(
            null,
            null,
            a2.b_2
                .b(1692898612, true, WalletList3(fragment, actions, dirty))
        )
        lazyListScope.d(
            null,
            null,
            `ComposableSingletons$WalletFragmentKt`.lambda_7
        )
        // A null result shows no dialog. True offers the activation request dialog, and false
        // shows the dialog that asks the user to authenticate first.
        walletState.portfolioActivationAllowed()?.let { active ->
            if (active) {
                DialogWindowUtils.createDialog(
                    fragment.T0(),
                    fragment.d0(R.string.title_portfolio_activation),
                    fragment.d0(R.string.msg_portfolio_activation),
                    fragment.d0(R.string.title_portfolio_activation_request),
                    fragment.d0(R.string.title_close),
                    showActivationDialog1(fragment), showActivationDialog2, true
                ).show()
            } else {
                DialogWindowUtils.createDialog(
                    fragment.T0(),
                    fragment.d0(R.string.title_portfolio_activation),
                    fragment.d0(R.string.msg_authorize_for_portfolio),
                    fragment.d0(R.string.title_authentication),
                    fragment.d0(R.string.title_close),
                    showAuthenticateNeededDialog1(fragment),
                    showAuthenticateNeededDialog2,
                    true
                ).show()
            }
        }
        // A null list type also differs from the CHART type, so in that case this item is still
        // added.
        if (walletState.listType() != ListType.CHART.getType())
            lazyListScope.d(
                null,
                null,
                a2.b_2.b(
                    -393734445,
                    true,
                    WalletList4(fragment, actions, walletState, dirty)
                )
            )
        // A null list type adds no wallet items, and neither does a value matching none of the
        // three branches, because this when has no else branch.
        walletState.listType()?.let { toggleType ->
            when (toggleType) {
                ListType.GRID.getType() -> {
                    // For a list of 5 wallets the indices are 0, 2 and 4, so three grid items are
                    // added. An empty list gives the empty range 0..-1, which adds nothing.
                    walletState.wallets()?.let { list ->
                        // Each grid row starts at every second item
                        (0..list.size - 1 step 2).forEach { index ->
                            lazyListScope.d(
                                null,
                                null,
                                a2.b_2.b(
                                    1845720023,
                                    true,
                                    gridListView1(fragment, list, index, walletState, actions)
                                )
                            )
                        }
                    }
                }

                ListType.LINEAR.getType() -> {
                    // One call adds list.size items, each built by the same linearListView1
                    // content.
                    walletState.wallets()?.let { list ->
                        `LazyListScope$_CC`.b(
                            lazyListScope, list.size,
                            null, null,
                            a2.b_2.b(
                                -126978415,
                                true,
                                linearListView1(fragment, list, walletState, actions)
                            ),
                            6,
                            null
                        )
                    }
                }

                // The chart view adds one chartView1 item, then one chartView2 item for each
                // wallet, in list order.
                ListType.CHART.getType() -> {
                    lazyListScope.d(
                        null,
                        null,
                        a2.b_2.b(407752324, true, chartView1(walletState, fragment, actions))
                    )
                    walletState.wallets()?.forEach {
                        lazyListScope.d(
                            null,
                            null,
                            a2.b_2.b(-438219350, true, chartView2(fragment, it, walletState, actions))
                        )
                    }
                }
            }
        }
        // The lambda_8 item is added last whatever the list type, so it always ends the list.
        lazyListScope.d(
            null,
            null,
            `ComposableSingletons$WalletFragmentKt`.lambda_8
        )
    }
}
