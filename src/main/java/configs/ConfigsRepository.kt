package configs

import com.melnodex.melnodex.models.AppInitData
import com.melnodex.melnodex.models.UpdateInfo
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The app's configuration from the server: app-init data (closed service notice), session and
 * beta-service settings, update information and the push token.
 */
interface ConfigsRepository {

    suspend fun sendFirebaseToken(fcmAppToken: String)

    /** The session settings saved last, loaded once. */
    fun load(): AuthSession

    /** The app-init data; saves the app-init settings on the way. */
    fun observeConfigs(): Flow<Resource<AppInitData>>

    /** Fetches the pairs that have a chart and stores them. */
    suspend fun loadUserActivation()

    /** Fetches and stores the session settings. */
    suspend fun refreshUserData()

    /** Fetches and stores the beta-service settings of [token]; true when the service is on. */
    suspend fun fetchBetaServiceStatus(token: String): Boolean

    fun fetchConfigs(): Flow<Resource<AuthSession>>

    fun getAboutText(): Flow<Resource<String>>

    fun getLastSupportedFlow(): Flow<Resource<String>>

    fun checkForceUpdate(versionNumber: String): Flow<Resource<Boolean>>

    fun getLastVersionFlow(): Flow<Resource<UpdateInfo>>

    /** [getLastVersionFlow], as the settings name it. */
    fun getLastVersion() = getLastVersionFlow()

    fun savePairOrder(pairOrder: Map<Long, Int>)

    fun getPairOrder(): Map<Long, Int>

    /** [savePairOrder], as the pairs repository names it. */
    fun savePairsOrder(pairsOrder: Map<Long, Int>) = savePairOrder(pairsOrder)

    /** [getPairOrder], as the pairs repository names it. */
    fun getPairsOrder(): Map<Long, Int> = getPairOrder()

    /** How often the pair screens poll. */
    fun getIntervals(): PollingIntervals = PollingIntervals()

    /** [sendFirebaseToken], as the push service names it. */
    suspend fun sendRegistrationToken(token: String) = sendFirebaseToken(token)

    /** [sendFirebaseToken], as the home tab names it. */
    suspend fun updateFcmToken(token: String) = sendFirebaseToken(token)

    /** [sendFirebaseToken], as the account manager names it. */
    suspend fun sendFcmToken(token: String) = sendFirebaseToken(token)

    /** The repositories' cache settings. */
    val config: RepositoryConfig get() = RepositoryConfig()
}
