package wallet

import com.melnodex.melnodex.models.WalletItemShort
import java.math.BigDecimal

/**
 * What the wallet tab shows: the totals, the items of the current layout, privacy, the currency
 * alert and the loading and error marks. [rialEquivalent] and [dollarEquivalent] are also the
 * running totals the ViewModel adds up.
 */
data class WalletState(
    val isShowAllWalletItemsByRialEquivalent: Boolean,
    val currentLayout: String,
    val isPrivacyEnabled: Boolean,
    var rialEquivalent: BigDecimal,
    var dollarEquivalent: BigDecimal?,
    val currentItems: List<WalletItemShort>? = null,
    val currencyType: String? = null,
    val dollarPrice: BigDecimal? = null,
    val currencyAlertVisibility: Boolean = false,
    val currencyAlertMessage: String = "",
    val errorDialog: String? = null,
    val isShimmer: Boolean = false,
    val isRefreshing: Boolean = false,
    val levelStatus: Boolean? = null,
    val isLevelPromotionItemShimmer: Boolean = false,
    val toman: String? = "-",
)
