package com.melnodex.data.home

import com.melnodex.data.utils.NetworkBoundFlow
import database.HomeDao
import entity.UserLimit
import language.LanguageProvider
import model.UserLimitItem
import pairs.PairRepository
import remote.RankingService
import remote.ReceiverDataGiftCard
import repository.HomeRepository
import storage.LocalStorage

class DefaultHomeRepository(
    private val remoteService: ReceiverDataGiftCard,
    private val secondaryRemoteService: ReceiverDataGiftCard,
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

    override fun clearLocalCache() = localDao.clearAll()

    override suspend fun loadCurrencyPairs() = pairRepo.fetchPairs()

    override suspend fun loadCurrencyPairsFallback() = pairRepo.fetchPairsFallback()

    /**
     * Reads cached limits for the current language id. A successful fetch clears the DAO's stored
     * data before inserting, so rows missing from the response don't linger.
     */
    override fun getUserLimits() = NetworkBoundFlow.create(
        dbQuery = { localDao.observeLimits(langProvider.getId()) },
        fetchApi = { remoteService.fetchUserLimits() },
        saveFetchResult = {
            localDao.clearAll()

            // Each label is stored together with the option that shares its key
            val info = it.flatMap { group ->
                group.labels.map { label ->
                    val options = group.options
                    // options is a map, so at most one entry shares the label's key. A label
                    // without a matching option is stored with a null name.
                    val mapResult = options.filter { label.key == it.key }
                    // The mapper passes on only value and key, so name stays in the table.
                    UserLimit(
                        value = label.value, key = label.key,
                        id = 0,
                        name = mapResult.values.firstOrNull()
                    )
                }
            }

            localDao.insertLimits(info)
        },
        mapper = { db -> db.map { UserLimitItem(it.value, it.key) } }
    )

    override fun getCurrencyPairs() = pairRepo.pairsFlow()

    override fun getCurrencyPairsCached() = pairRepo.cachedPairsFlow()

    override fun getAllCurrencyPairs() = pairRepo.allPairsFlow()
}
