package commission

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import model.CommissionLevel
import model.TradeFee
import model.Turnover
import resource.Resource

/** The user's commission level and turnover, and the trade fee table. */
interface CommissionRepository {

    /** Fetches the level and turnover and stores them; true when that worked. */
    fun getCommissionLevelWithTurnover(): Flow<Boolean>

    /** The trade fee table, stored and refreshed from the server. */
    fun getTradeFeesWithReqCurrencyNetwork(): Flow<Resource<List<TradeFee>>>

    /** The stored level, again on every change. */
    fun getCommissionLevel(): Flow<CommissionLevel?>

    /** The stored turnover of the last 30 days, again on every change. */
    fun getTurnoverLastThirtyDays(): Flow<Turnover?>

    fun clearCache()

    /** The stored flag that closes the commissions screen when true. */
    fun commissionEnabled(): Flow<Boolean>

    /** [getTradeFeesWithReqCurrencyNetwork], as the commissions screen names it. */
    fun tradeFees() = getTradeFeesWithReqCurrencyNetwork()

    /** The level, refreshed from the server first, as the commissions screen names it. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun commissionLevel(): Flow<CommissionLevel?> = getCommissionLevelWithTurnover().flatMapLatest { getCommissionLevel() }

    /** [getTurnoverLastThirtyDays], as the commissions screen names it. */
    fun turnover() = getTurnoverLastThirtyDays()

    /** [getCommissionLevelWithTurnover], as the profile names it: the level and turnover fetched and stored. */
    fun getCommissionChanges() = getCommissionLevelWithTurnover()

    /** [getTurnoverLastThirtyDays], as the profile names it. */
    fun getTurnover() = getTurnoverLastThirtyDays()
}
