package filter

import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.FilterItem
import com.melnodex.melnodex.ui.filter.FilterType
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory

/**
 * What the filter sheet shows: its [filterType], the choices made (one [selectedCurrency] for the
 * wallet history, buy or sell, the login history's period), the lists to choose from, whether the
 * list is open ([filterDataLoading]) and whether the transaction statuses are in ([filterDataLoaded]).
 */
data class FilterState(
    val filterType: FilterType,
    val selectedCurrency: Currency? = null,
    val filterTypeLoginHistory: FilterTypeLoginHistory = FilterTypeLoginHistory.NONE,
    val buyFilterMyOrder: Boolean? = null,
    val currencies: List<Currency>? = null,
    val pairs: List<CurrencyPairOnly>? = null,
    val statusList: List<FilterItem>? = null,
    var filterDataLoaded: Boolean = false,
    val filterDataLoading: Boolean = false,
    var clear: Boolean = false,
) {
    /** The sheet's names for the same values. */
    val loginHistoryFilter get() = filterTypeLoginHistory
    val buyFilter get() = buyFilterMyOrder
    val transactionStatus get() = statusList
    val isTransactionStatusLoaded get() = filterDataLoaded
    val showList get() = filterDataLoading
    val shouldClearStatusFilters get() = clear

    /** A list is on its way: not loaded yet. */
    fun showLoading() {
        filterDataLoaded = false
    }

    /** The status choices were cleared, as [clear] asked. */
    fun clearStatusFilters() {
        clear = false
    }
}
