/*
 * Serves commission data by pairing the remote service with two local caches: a key-value store
 * for commission level and turnover, and a table for trade fees. A refresh fetches level and
 * turnover remotely and writes them under fixed keys. The observe methods watch those same keys,
 * so they see new values after a successful refresh and lose them after clearCache. Trade fees go
 * through NetworkBoundFlow, with the DAO as the cache behind the remote list.
 */
package com.melnodex.data.commission

import com.melnodex.data.utils.NetworkBoundFlow
import com.melnodex.data.local.dao.CurrencyDao
import com.melnodex.data.local.dao.NetworksDao as NetworkDao
import com.melnodex.data.local.dao.TradeFeesDao as TradeFeeDao
import com.melnodex.data.utils.LanguageProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.CommissionLevel
import model.TradeFee
import model.Turnover
import com.melnodex.data.remote.RemoteService
import commission.CommissionRepository
import storage.LocalStorage

class DefaultCommissionRepository(
    val remoteService: RemoteService,
    private val langProvider: LanguageProvider,
    private val localKV: LocalStorage<String>,
    private val currencyDao: CurrencyDao,
    private val networkDao: NetworkDao,
    private val tradeFeeDao: TradeFeeDao
) : CommissionRepository {

    // Refreshes the cached commission level and turnover, emitting whether the refresh succeeded.
    override fun getCommissionLevelWithTurnover() = flow {
        // A failure in the remote call or in either put becomes a false emission instead of an
        // exception.
        try {
            remoteService.getCommissionLevel().also {
                localKV.put(KEY_COMMISSION_LEVEL, it.level)
                localKV.put(KEY_TURNOVER_LAST_THIRTY_DAYS, it.turnover)
            }
            emit(true)
        } catch (e: Exception) {
            emit(false)
        }
    }.catch { emit(false) }.flowOn(Dispatchers.IO)

    override fun getTradeFeesWithReqCurrencyNetwork() =
        NetworkBoundFlow.create(
            localProvider = { tradeFeeDao.getAll() },
            remoteProvider = { remoteService.getTradeFees() },
            saveRemoteData = { tradeFees -> tradeFeeDao.insertAll(tradeFees.map { it.toEntity() }) },
            mapLocal = {
                it.asSequence().sortedBy { it.id }.map {
                    TradeFee(it.id, it.lessThan, it.maker.toBigDecimal(), it.taker.toBigDecimal())
                }.toList()
            }
        )

    override fun getCommissionLevel() =
        localKV.observe(KEY_COMMISSION_LEVEL, CommissionLevel::class.java)

    override fun clearCache() {
        localKV.remove(KEY_TURNOVER_LAST_THIRTY_DAYS)
        localKV.remove(KEY_COMMISSION_LEVEL)
    }

    override fun getTurnoverLastThirtyDays() =
        localKV.observe(KEY_TURNOVER_LAST_THIRTY_DAYS, Turnover::class.java)

    override fun commissionEnabled() =
        localKV.observe(KEY_COMMISSION_ENABLED, Boolean::class.javaObjectType).filterNotNull()

    companion object {
        // Writers and observers share these keys, so renaming one hides values already stored
        // under the old key.
        const val KEY_COMMISSION_LEVEL = "CommissionLevel"
        const val KEY_TURNOVER_LAST_THIRTY_DAYS = "turnoverLastThirtyDays"
        const val KEY_COMMISSION_ENABLED = "commissionEnabled"
    }
}
