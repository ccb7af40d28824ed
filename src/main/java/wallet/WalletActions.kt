package wallet

import com.melnodex.melnodex.ui.wallet.ButtonSheetType

/** What the wallet tab's parts do when tapped, joined to the ViewModel and the navigation once by the fragment. */
class WalletActions(
    val onViewType: (String) -> Unit,
    val onTogglePrivacy: () -> Unit,
    val onSmallInventoryToggle: (Boolean) -> Unit,
    val onHistory: () -> Unit,
    val onPortfolio: () -> Unit,
    val onHelp: () -> Unit,
    val onRefresh: () -> Unit,
    val onSortChange: (Boolean) -> Unit,
    val onSearchQueryChange: (String) -> Unit,
    val onDepositWithdraw: (Boolean) -> Unit,
    val onConvertSmallInventories: () -> Unit,
    val onWalletClick: (Long) -> Unit,
    val onCloseAlert: () -> Unit,
    val onShowButtonSheet: (ButtonSheetType) -> Unit,
    val onAuthenticationLevel: () -> Unit,
    val onPortfolioActivation: () -> Unit,
)
