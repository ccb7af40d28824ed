package wallet

import androidx.paging.PagingData
import com.melnodex.data.remote.utils.EmptyResponse
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.models.AppInitData
import com.melnodex.melnodex.models.CurrencyAlertResult
import com.melnodex.melnodex.models.DepositItem
import com.melnodex.melnodex.models.NavDetail
import com.melnodex.melnodex.models.NetworkAddress
import com.melnodex.melnodex.models.SearchHistoryItem
import com.melnodex.melnodex.models.TransactionItem
import com.melnodex.melnodex.models.UserJibit
import com.melnodex.melnodex.models.VerificationStatus
import com.melnodex.melnodex.models.WalletItem
import com.melnodex.melnodex.models.WalletItemShort
import com.melnodex.melnodex.models.RelatedPairs
import com.melnodex.melnodex.models.WalletSummaryFull
import com.melnodex.melnodex.models.WithdrawResult
import com.melnodex.melnodex.models.WithdrawalDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import resource.Resource
import java.math.BigDecimal

/**
 * The user's wallet: balances, amounts in orders, deposits, withdrawals, transactions, addresses,
 * rial payments, small-fund conversion and the coin search history.
 */
interface WalletRepository {

    /** The balance of the trending currency, again whenever the trend changes (null when it can't be built). */
    suspend fun getTrendCurrencies(): Flow<WalletSummaryFull>?

    /** The user's balances, one per currency (every currency, empty, when the wallet is off). */
    fun getWalletItemsShort(): Flow<Resource<List<WalletItemShort>>>

    /** The stored balance of [currencyId], without asking the server. */
    fun getSummaryWalletItemFullFromDatabase(currencyId: Long): Flow<Resource<WalletSummaryFull>>

    fun getDeposits(scope: CoroutineScope, currencyIds: List<Long>, isConfirmed: Boolean?): Flow<PagingData<DepositItem>>

    fun getWithdraws(scope: CoroutineScope, currencyId: Long?): Flow<PagingData<WithdrawalDetails>>

    fun getTransactions(scope: CoroutineScope, currencyIds: List<Long>?, typeIds: List<Int>): Flow<Resource<List<TransactionItem>>>

    fun getTransactionPagingSource(scope: CoroutineScope, currencyIds: List<Long>, typeIds: List<Int>): Flow<PagingData<TransactionItem>>

    /** The stored available amount of [currencyId], refreshed from the server (zero when none). */
    fun getAvailable(currencyId: Long): Flow<Resource<BigDecimal>>

    /** The stored amount of [currencyId] in open orders, refreshed from the server (zero when none). */
    fun getInOrder(currencyId: Long): Flow<Resource<BigDecimal>>

    fun getWithdrawalFee(currencyId: Long): Flow<Resource<BigDecimal>>

    fun getWithdrawItem(itemId: Long): Flow<Resource<WithdrawalDetails>>

    fun getDepositItem(itemId: Long): Flow<Resource<DepositItem>>

    fun refreshFunds(): Flow<Resource<EmptyResponse>>

    fun cancelWithdraw(itemId: Long): Flow<Resource<EmptyResponse>>

    fun getCurrency(currencyId: Long): Flow<Resource<Currency>>

    fun refreshDeposits(currencyId: Long): Flow<Resource<EmptyResponse>>

    fun verifyWithdraw(withdrawId: Long, code: Int, gaCode: String?): Flow<Resource<EmptyResponse>>

    fun submitWithdrawWithoutSms(
        currencyId: Long,
        amount: BigDecimal,
        address: String,
        tag: String?,
        networkId: Int,
        needSms: Boolean,
    ): Flow<Resource<WithdrawResult>>

    fun sendWithdrawCode(withdrawId: Long): Flow<Resource<VerificationStatus>>

    fun createAddress(currencyId: Long): Flow<Resource<EmptyResponse>>

    fun getUserJibitList(): Flow<Resource<List<UserJibit>>>

    fun createJibit(userFullName: String, userIban: String, userMobile: String, userCardNumber: String): Flow<Resource<String>>

    /** The payment gateway's URL for a rial deposit of [amount] from the card [cardId]. */
    fun requestDepositRialPaymentUrl(amount: BigDecimal, cardId: Long?): Flow<Resource<String>>

    fun updateAvailable(currencyId: Long): Flow<Resource<EmptyResponse>>

    /** The user's balances from the server, highest rial value first. */
    fun getSummaryWalletItems(): Flow<Resource<List<WalletItemShort>>>

    suspend fun getSearchHistory(): Flow<List<SearchHistoryItem>>

    /** Records a searched coin (newest kept first, the list trimmed). */
    suspend fun addSearchHistory(currencyId: Long, symbol: String?, name: String?, iconUrl: String?)

    suspend fun clearSearchHistory()

    // The coin picker's names.

    suspend fun deleteAllSearchHistory() = clearSearchHistory()

    suspend fun getTrendList() = getTrendCurrencies()

    /** [getWalletItemsShort], as the portfolio names it. */
    fun getWalletItems() = getWalletItemsShort()

    /** Converts the small balances of [selectedIds]: Loading, then Success or Error. */
    fun convertSmallFunds(selectedIds: List<Long>): Flow<Resource<Unit>>

    fun getNavDetail(currencyId: Long): Flow<Resource<NavDetail>>

    fun getNavDetailHistory(currencyId: Long): Flow<Resource<List<NavDetail>>>

    /** [getNavDetail] and [getNavDetailHistory], as the crypto box info names them. */
    fun getDetail(currencyId: Long) = getNavDetail(currencyId)

    fun getDetailHistory(currencyId: Long) = getNavDetailHistory(currencyId)

    /** The available amount of [currencyId] straight from the server (zero when none). */
    fun getAvailableRemote(currencyId: Long): Flow<Resource<BigDecimal>>

    /** Drops the stored wallet data and totals (on log-out). */
    fun clear()

    fun getNetworkAddresses(networkId: Int): Flow<Resource<List<NetworkAddress>>>

    fun getCurrencyAlert(currencyId: Long?): Flow<Resource<CurrencyAlertResult>>

    // The withdraw screens' names.

    /** Sends the withdrawal's code (again) and tells where it went. */
    fun getWithdrawVerificationStatus(withdrawId: Long) = sendWithdrawCode(withdrawId)

    // The trade screen's names.

    fun getAvailableBalance(currencyId: Long) = getAvailable(currencyId)

    fun refreshBalance(currencyId: Long) = updateAvailable(currencyId)
    /** The balances, highest rial value first; each result also goes to [getResponse] and [mainErrors]. */
    fun getWalletItemsSummary(): Flow<Resource<List<WalletItemShort>>>

    /** Every result of [getWalletItemsSummary] from now on. */
    fun getResponse(): Flow<Resource<List<WalletItemShort>>>

    /** The same results, whose errors the wallet tab shows. */
    fun mainErrors(): Flow<Resource<List<WalletItemShort>>>

    /** The app's configs as stored, again whenever they change. */
    fun listenConfig(): Flow<Resource<AppInitData>>

    /** Keeps the tether/rial pair the dollar values are taken from. */
    fun setLocalPair(pair: CurrencyPairShort)

    /** The alert about the wallet as a whole. */
    fun getCurrencyAlert() = getCurrencyAlert(null)

    /** Loads the balances again from the server, for the small-funds list. */
    fun fetchSmallFunds(): Flow<Resource<List<WalletItemShort>>>

    /** The stored balances with the available amount of each from the server. */
    fun smallFundsFlow(): Flow<Resource<List<WalletItemShort>>>

    // A coin's details' names.

    /** The wallet of [currencyId] from the server: its currency, available balance and total. */
    fun getWalletItem(currencyId: Long): Flow<Resource<WalletItem>>

    /** The pairs of [currencyId]'s coin (ids, comma separated). */
    fun getRelatedPairs(currencyId: Long): Flow<Resource<RelatedPairs>>

    /** Asks the exchange to look for new deposits of [currencyId] ([refreshDeposits]). */
    fun getDeposits(currencyId: Long): Flow<Resource<Unit>>

    fun currencyAlertFlow(currencyId: Long) = getCurrencyAlert(currencyId)
    // The deposit screen's names.

    fun getNetworkAddress(networkId: Int) = getNetworkAddresses(networkId)

    fun requestCreateAddress(currencyId: Long) = createAddress(currencyId)

    fun requestRefreshDeposit(currencyId: Long) = refreshDeposits(currencyId)

    // The deposit and withdrawal history's names.

    fun withdrawPages(scope: CoroutineScope, currencyId: Long?) = getWithdraws(scope, currencyId)

    fun depositPages(scope: CoroutineScope, currencyIds: List<Long> = listOf(), isConfirmed: Boolean? = null) =
        getDeposits(scope, currencyIds, isConfirmed)

    fun depositFlow(itemId: Long) = getDepositItem(itemId)

    // A withdrawal's details' names.

    fun loadWithdrawal(itemId: Long) = getWithdrawItem(itemId)

    fun cancelWithdrawal(itemId: Long): Flow<Resource<Unit>> = cancelWithdraw(itemId).map { resource ->
        when (resource) {
            is Resource.Success -> Resource.Success(Unit)
            is Resource.Loading -> Resource.Loading()
            is Resource.Error -> Resource.Error(resource.error!!)
        }
    }
}
