/*
 * Home-screen repository that hands most reads straight to PairRepository, sometimes reshaping the
 * result, and builds its own pipeline only for user limits. getUserLimits joins HomeDao and
 * HomeService through NetworkBoundFlow: the local query is keyed by the current language id, the
 * remote answer is flattened into rows and written back, and stored rows are mapped to
 * UserLimitItem.
 */
package com.melnodex.data.home

import com.melnodex.data.utils.NetworkBoundFlow
import com.melnodex.data.local.dao.HomeDao
import com.melnodex.data.local.entities.UserLimitEntity as UserLimit
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.getId
import com.melnodex.data.utils.toCurrencyPair
import com.melnodex.melnodex.models.UserLimitItem
import repository.PairRepository
import com.melnodex.data.remote.RankingService
import com.melnodex.data.remote.HomeService
import home.HomeRepository
import kotlinx.coroutines.flow.map
import storage.LocalStorage

class DefaultHomeRepository(
    private val remoteService: HomeService,
    private val secondaryRemoteService: HomeService,
    private val rankingService: RankingService,
    private val pairRepo: PairRepository,
    private val localDao: HomeDao,
    private val localKV: LocalStorage<String>,
    private val langProvider: LanguageProvider
) : HomeRepository {
    companion object {
        private const val KEY_GAINER_ID = "home.gainers"
        private const val KEY_LOSER_ID = "home.loser"
        private const val KEY_TREND_ID = "home.trend"
    }

    /**
     * Clears every table HomeDao covers, the same call getUserLimits makes before it saves fresh
     * limits.
     */
    override fun clearLocalCache() = localDao.clearAll()

    override suspend fun loadCurrencyPairs() = pairRepo.loadPairs()

    override suspend fun loadCurrencyPairsFallback() = pairRepo.syncPairs()

    override fun getUserLimits() = NetworkBoundFlow.create(
        localProvider = { localDao.observeLimits(langProvider.getId()) },
        remoteProvider = { remoteService.fetchUserLimits() },
        saveRemoteData = {
            localDao.clearAll()

            // Each label is stored together with the option that shares its key
            val info = it.flatMap { group ->
                group.labels.map { label ->
                    val options = group.options
                    // Options are filtered by entry key: a label with key "daily" and options
                    // {"daily" to "Daily cap"} gets the name "Daily cap", and a label with no
                    // matching option gets null.
                    val mapResult = options.filter { label.key == it.key }
                    UserLimit(
                        value = label.value, key = label.key,
                        id = 0,
                        name = mapResult.values.firstOrNull()
                    )
                }
            }

            localDao.insertLimits(info)
        },
        mapLocal = { db -> db.map { UserLimitItem(it.value, it.key) } }
    )

    override fun getCurrencyPairs() = pairRepo.getAllPairs()

    override fun getCurrencyPairsCached() = pairRepo.getAllPairsShortLocal()

    override fun getAllCurrencyPairs() = pairRepo.getAllPairsWithNoRepeat()

    override fun getGainers() = pairRepo.getLocalMostPositivePairs()

    override fun getLosers() = pairRepo.getLocalMostNegativePairs()

    /**
     * Unlike getGainers and getLosers, each emitted list is converted element by element with
     * toCurrencyPair.
     */
    override fun getTopVolume() = pairRepo.getLocalMostVolumePairs().map { pairs -> pairs.map { it.toCurrencyPair() } }

    override suspend fun getTrends() = pairRepo.getTrendPairs()

    override suspend fun getNewest() = pairRepo.getNewestPairs()
}
