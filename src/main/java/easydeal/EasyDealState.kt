package easydeal

import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.ui.easyDeal.DialogType
import java.math.BigDecimal

/**
 * The easy deal screen's state. EasyDealViewModel writes the fields (some in place); the screen reads
 * them, some under its own names below. [amountText] is the deal's amount in the pair's base currency,
 * [otherAmountText] its value in rial.
 */
data class EasyDealState(
    var selectedPair: CurrencyPairShort? = null,
    var pairs: List<CurrencyPairShort>? = null,
    var buyPrice: BigDecimal = BigDecimal.ZERO,
    var sellPrice: BigDecimal = BigDecimal.ZERO,
    var availableBalance: BigDecimal = BigDecimal.ZERO,
    var amountText: String = "",
    var otherAmountText: String = "",
    var isBuyMode: Boolean = true,
    var isLoading: Boolean = false,
    var error: Throwable? = null,
    var dialog: DialogType? = null,
    var isSubmitting: Boolean = false,
    var isOrderPlaced: Boolean = false,
    var isAmountLocked: Boolean = false,
    var isFingerprintPromptVisible: Boolean = false,
    var isPinPromptVisible: Boolean = false,
    var isRialFocused: Boolean = false,
    var isOtherPairFocused: Boolean = false,
) {
    val currencyPair: CurrencyPairShort? get() = selectedPair
    val isBuy: Boolean get() = isBuyMode
    val balance: BigDecimal get() = availableBalance
    val amount: String get() = amountText
    val dialogType: DialogType? get() = dialog
    val isSuccessful: Boolean get() = isOrderPlaced

    /** The pair list has come. */
    val isDataLoaded: Boolean get() = pairs != null
}
