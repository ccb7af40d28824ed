/*
 * Implements ConfigsRepository by fetching app-init, session, beta, about and update data from two
 * RemoteService instances and an AppInitService, then storing results in LocalStorage and
 * LocalDao. The session, init and beta configs are kept in in-memory fields as well as saved to
 * storage. Several read flows call the secondary service when the stored session status is 1 and
 * the primary one otherwise. Network results are wrapped in Resource, either through apiFlow or
 * through catch.
 */
package com.melnodex.data.configs

import com.melnodex.data.remote.AppInitService
import com.melnodex.data.remote.RemoteService
import com.melnodex.data.utils.apiFlow
import configs.AppBetaServiceConfigs
import configs.AppInitConfigs
import configs.AuthSession
import configs.ConfigsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.melnodex.data.remote.dtos.toAuthSession
import storage.LocalStorage
import com.melnodex.data.local.dao.LocalDao
import com.melnodex.data.local.entities.MelnodexChartPairsEntity
import com.melnodex.melnodex.models.AppInitData
import com.melnodex.melnodex.models.UpdateInfo
import resource.Resource

class DefaultConfigurationsRepository(
    private val localStorage: LocalStorage<String>,
    private val remoteService: RemoteService,
    val secondaryRemoteService: RemoteService,
    val appInitService: AppInitService,
    private val localDao: LocalDao
) : ConfigsRepository {
    /**
     * Set by load() from storage or by refreshUserData(). fetchConfigs() never updates it.
     */
    private var cachedAutoRefreshConfigs: AuthSession? = null
    private var cachedAppInitConfigs: AppInitConfigs? = null
    private var cachedAppBetaServiceConfigs: AppBetaServiceConfigs? = null

    companion object {
        private const val KEY_PAIRS_DEFAULT_ORDER = "pairs_def_order"
    }

    /**
     * Any exception from setFCMAppToken is caught and dropped, so callers get no failure signal.
     */
    override suspend fun sendFirebaseToken(fcmAppToken: String) {
        try {
            remoteService.setFCMAppToken(fcmAppToken)
        } catch (_: Exception) {
        }
    }

    /**
     * Reads storage only on the first call. Later calls return the cached instance until
     * refreshUserData() replaces it.
     */
    override fun load(): AuthSession {
        if (cachedAutoRefreshConfigs == null) cachedAutoRefreshConfigs =
            AuthSession.load(localStorage)
        return cachedAutoRefreshConfigs!!
    }

    /**
     * Before emitting, the flow caches and saves an AppInitConfigs with 1 when enabled and 0
     * otherwise. An exception from the call or the mapping becomes a single Resource.Error, and
     * the upstream block runs on Dispatchers.IO.
     */
    override fun observeConfigs(): Flow<Resource<AppInitData>> = flow<Resource<AppInitData>> {
        val appInitResponse = appInitService.getAppInit()
        val configs = AppInitConfigs(if (appInitResponse.isEnabled()) 1 else 0)
        cachedAppInitConfigs = configs
        configs.save(localStorage)
        with(appInitResponse.data()) {
            emit(Resource.Success(AppInitData(isActive(), title(), description(), imageLink(), directingLink())))
        }
    }.catch { error ->
        emit(Resource.Error(error))
    }.flowOn(Dispatchers.IO)

    override suspend fun loadUserActivation() {
        withContext(Dispatchers.IO) {
            try {
                val responseList = appInitService.getChartAvailablePairs()
                // A null or empty response returns early, so previously stored pair rows are kept
                // rather than cleared.
                if (responseList.isNullOrEmpty()) return@withContext

                // Deleting before inserting replaces the whole set. For example, a response of [3,
                // 7] leaves rows for pairIds 3 and 7 only.
                localDao.deleteAllPairOrders()
                val listPairs = responseList.map { pairId ->
                    MelnodexChartPairsEntity(
                        pairId = pairId
                    )
                }
                localDao.insertPairOrders(listPairs)

            } catch (e: Exception) {
                // Exceptions are printed and not rethrown, so the caller cannot tell whether the
                // refresh succeeded.
                print(e.message)
            }
        }
    }

    /**
     * No try block here, so network or mapping exceptions propagate to the caller. On success both
     * the cache and storage hold the new session.
     */
    override suspend fun refreshUserData() {
        val configResponse = secondaryRemoteService.getConfig()
        val configs = configResponse.session().toAuthSession()
        cachedAutoRefreshConfigs = configs
        configs.save(localStorage)
    }

    override suspend fun fetchBetaServiceStatus(token: String): Boolean {
        val betaResponse = remoteService.getAppBetaService(token)
        val configs = AppBetaServiceConfigs(
            if (betaResponse.config().isEnabled()) 1 else 0,
            if (betaResponse.config()
                    .isBeta()
            ) 1 else 0
        )
        cachedAppBetaServiceConfigs = configs
        configs.save(localStorage)
        // The result comes from the configs reloaded from storage, not the in-memory object, and
        // is true only when status() equals 1.
        return AppBetaServiceConfigs.load(localStorage).status() == 1
    }

    /**
     * Maps the response to an AuthSession without touching the cached field or storage.
     */
    override fun fetchConfigs(): Flow<Resource<AuthSession>> = apiFlow({
        return@apiFlow secondaryRemoteService.getConfig()
    }, { it.session().toAuthSession() })

    override fun getAboutText(): Flow<Resource<String>> = apiFlow({
        // Reads storage directly rather than the cached field, so the service choice follows the
        // last saved session.
        val cachedAuth = AuthSession.load(localStorage)
        return@apiFlow if (cachedAuth.status() == 1) secondaryRemoteService.getAboutText()
        else remoteService.getAboutText()
    }, { it })

    override fun getLastSupportedFlow(): Flow<Resource<String>> = apiFlow({
        val cachedAuth = AuthSession.load(localStorage)
        return@apiFlow if (cachedAuth.status() == 1) secondaryRemoteService.getUpdateInfo()
        else remoteService.getUpdateInfo()
    }, { it.lastSupportVersion() })

    /**
     * Always goes to the primary service, whatever the session status.
     */
    override fun checkForceUpdate(versionNumber: String): Flow<Resource<Boolean>> = apiFlow({
        return@apiFlow remoteService.checkForceUpdate(versionNumber)
    }, { it.isForceUpdate() })

    override fun getLastVersionFlow(): Flow<Resource<UpdateInfo>> = apiFlow({
        val cachedAuth = AuthSession.load(localStorage)
        return@apiFlow if (cachedAuth.status() == 1) secondaryRemoteService.getUpdateInfo()
        else remoteService.getUpdateInfo()
    }, {
        UpdateInfo(
            lastSupportVersion = it.lastSupportVersion(),
            latestVersion = it.latestVersion(),
            storeUrl = it.storeUrl(),
            whatsNew = it.releaseNote(),
            isImportant = it.isImportant()
        )
    })

    override fun savePairOrder(pairOrder: Map<Long, Int>) {
        localStorage.put(KEY_PAIRS_DEFAULT_ORDER, pairOrder)
    }

    override fun getPairOrder(): Map<Long, Int> {
        // Passes an empty map as the default value to getPairsOrder.
        return localStorage.getPairsOrder(emptyMap<Long, Int>()) as Map<Long, Int>
    }
}
