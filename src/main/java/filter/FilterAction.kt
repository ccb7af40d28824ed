package filter

import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.FilterItem
import com.melnodex.melnodex.ui.filter.FilterType

/** What the filter sheet's parts do when tapped (the sheet builds it from its view model). */
class FilterAction(
    val filterAction: (FilterType) -> Unit,
    val filterCurrencies: (String) -> Unit,
    val filterPairs: (String) -> Unit,
    val selectPair: (CurrencyPairOnly?) -> Unit,
    val deselectPair: (CurrencyPairOnly?) -> Unit,
    val selectCurrency: (Currency?) -> Unit,
    val deselectCurrency: (Currency?) -> Unit,
    val selectWalletCurrency: (Currency?) -> Unit,
    val applyAllCurrency: () -> Unit,
    val applyPairs: () -> Unit,
    val applyWalletHistory: () -> Unit,
    val applyLoginHistory: () -> Unit,
    val clearAll: () -> Unit,
    val selectTransactionType: (FilterItem) -> Unit,
    val deselectTransactionType: (FilterItem) -> Unit,
    val isCurrencySelected: (Currency?) -> Boolean,
    val isTransactionSelected: (FilterItem) -> Boolean,
    val setBuyFilter: (Boolean?) -> Unit,
    val navigateBack: () -> Unit,
)
