package wallet

import kotlinx.coroutines.flow.Flow
import resource.Resource
import java.math.BigDecimal

/**
 * The user's wallet: balances, amounts in orders, small-fund conversion and the coin search
 * history. Only the members whose types are in the build so far; DefaultWalletRepository
 * (still pending) implements these and the rest.
 */
interface WalletRepository {

    /** The stored available amount of [currencyId], refreshed from the server (zero when none). */
    fun getAvailable(currencyId: Long): Flow<Resource<BigDecimal>>

    /** The stored amount of [currencyId] in open orders, refreshed from the server (zero when none). */
    fun getInOrder(currencyId: Long): Flow<Resource<BigDecimal>>

    /** The available amount of [currencyId] straight from the server (zero when none). */
    fun getAvailableRemote(currencyId: Long): Flow<Resource<BigDecimal>>

    /** Converts the small balances of [ids]: Loading, then Success or Error. */
    fun convertSmallFunds(ids: List<Long>): Flow<Resource<Unit>>

    /** Records a searched coin (newest kept first, the list trimmed). */
    suspend fun addSearchHistory(currencyId: Long, symbol: String?, name: String?, iconUrl: String?)

    suspend fun clearSearchHistory()

    /** Drops the stored wallet data and totals (on log-out). */
    fun clear()
}
