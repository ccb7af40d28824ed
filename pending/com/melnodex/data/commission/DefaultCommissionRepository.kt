package com.melnodex.data.commission

import com.melnodex.data.utils.NetworkBoundFlow
import converter.toDomainModel
import dao.CurrencyDao
import dao.NetworkDao
import dao.TradeFeeDao
import entity.CoinEntity
import entity.TradeFeeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import language.LanguageProvider
import mapper.toEntity
import model.Coin
import model.CommissionLevel
import model.TradeFee
import model.Turnover
import remote.RemoteService
import repository.CommissionRepository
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
        // Any failure while fetching or storing becomes a single false emission, so collectors get
        // false rather than an exception.
        try {
            remoteService.getCommissionLevel().also {
                // The level is written before the turnover, so if the turnover write fails the new
                // level stays stored while the flow emits false.
                localKV.put(KEY_COMMISSION_LEVEL, it.level.toDomainModel())
                it.turnover.also {
                    localKV.put(
                        KEY_TURNOVER_LAST_THIRTY_DAYS,
                        Turnover(it.amount, it.currency, it.date)
                    )
                }
            }
            emit(true)
        } catch (e: Exception) {
            emit(false)
        }
    }.catch { emit(false) }.flowOn(Dispatchers.IO)

    override fun getTradeFeesWithReqCurrencyNetwork() =
        NetworkBoundFlow.create(
            fetchLocal = { tradeFeeDao.getAll() },
            fetchRemote = { remoteService.getTradeFees() },
            saveRemote = { tradeFees ->
                currencyDao.insertAll(tradeFees.currencies.map { it.toEntity() })
                networkDao.insertAll(tradeFees.networks.map { it.toEntity() })
                tradeFeeDao.insertAll(tradeFees.tradeFees.map {
                    it.run {
                        TradeFeeEntity(id, coin.run { CoinEntity(symbol, name) }, networkId, fee, minFee, name)
                    }
                })
            },
            transform = {
                it.asSequence().sortedBy { it.id }.map {
                    // TradeFeeEntity has no column for the field passed as null, so cached fees
                    // never carry it.
                    TradeFee(
                        it.id,
                        it.coin.run { Coin(symbol, name) },
                        it.networkId,
                        it.fee,
                        it.minFee,
                        null,
                        it.name
                    )
                }.toList()
            }
        )

    override fun getCommissionLevel() =
        localKV.observe(KEY_COMMISSION_LEVEL, CommissionLevel::class.java)

    /**
     * Removes both keys written by getCommissionLevelWithTurnover.
     */
    override fun clearCache() {
        localKV.remove(KEY_TURNOVER_LAST_THIRTY_DAYS)
        localKV.remove(KEY_COMMISSION_LEVEL)
    }

    override fun getTurnoverLastThirtyDays() =
        localKV.observe(KEY_TURNOVER_LAST_THIRTY_DAYS, Turnover::class.java)

    companion object {
        const val KEY_COMMISSION_LEVEL = "CommissionLevel"
        const val KEY_TURNOVER_LAST_THIRTY_DAYS = "turnoverLastThirtyDays"
    }
}
