package com.melnodex.melnodex.ui.wallet.currency

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.SearchHistoryItem
import com.melnodex.melnodex.models.WalletItemShort

/** What the coin picker shows: the user's coins (filtered by the search), the trending coins and the recent searches. */
data class CurrencyListViewState(
    val walletItems: List<WalletItemShort>? = null,
    val trends: List<SearchHistoryItem>? = null,
    val historySearch: List<SearchHistoryItem>? = null,
)

/** The coin picker's callbacks. */
class CurrencyListActions(
    val onBack: () -> Unit,
    val onCurrencyClick: (Long) -> Unit,
    val onDepositClick: (Long) -> Unit,
    val onClearSearch: () -> Unit,
    val onQueryChange: (String) -> Unit,
)

/** Orders the trending coins by name. */
class TrendListComparator : Comparator<SearchHistoryItem> {
    override fun compare(a: SearchHistoryItem, b: SearchHistoryItem) = a.name.compareTo(b.name, ignoreCase = true)
}

/** The coin picker's argument (safe args, written by hand): deposit or withdraw. */
class CurrencyListFragmentArgs(val isDeposit: Boolean = true) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CurrencyListFragmentArgs(bundle.getBoolean("isDeposit", true))
    }
}

/** The coin picker's ways out (from navigation_currency_list); argument names as the destinations take them. */
object CurrencyListFragmentDirections {

    /** The deposit and withdrawal history, on the deposits tab when [isDeposit]. */
    fun actionCurrencyList(currencyId: Long, isDeposit: Boolean, isFilter: Boolean, time: Long): NavDirections =
        Directions(R.id.currency_list_to_history,
            bundleOf("currencyId" to currencyId, "showDeposits" to isDeposit, "isFilter" to isFilter, "time" to time))

    /** The rial deposit. */
    fun actionDefault(showChargeInfo: Boolean, status: String, value: String): NavDirections =
        Directions(R.id.currency_list_to_rial_deposit, bundleOf("showChargeInfo" to showChargeInfo, "status" to status, "value" to value))

    /** A coin's deposit. */
    fun actionCurrency(id: Long): NavDirections = Directions(R.id.currency_list_to_deposit, bundleOf("id" to id))

    /** A coin's withdrawal. */
    fun actionWithdraw(walletId: Long): NavDirections = Directions(R.id.currency_list_to_withdraw, bundleOf("walletId" to walletId))

    /** A coin's details (the rial's, whose withdraw button leads on). */
    fun actionDetail(currencyId: Long): NavDirections = Directions(R.id.currency_list_to_details, bundleOf("currencyId" to currencyId))

    private class Directions(override val actionId: Int, override val arguments: Bundle) : NavDirections
}
