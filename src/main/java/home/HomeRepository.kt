package home

import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.models.CurrencyPairShort
import com.melnodex.melnodex.models.CurrencyShortPairShort
import com.melnodex.melnodex.models.UserLimitItem
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The home tab's data: the pair rankings and the user's limits. */
interface HomeRepository {

    /** The pairs that rose most in the last 24 hours, from the stored pairs. */
    fun getGainers(): Flow<List<CurrencyPair>>

    /** The pairs that fell most in the last 24 hours, from the stored pairs. */
    fun getLosers(): Flow<List<CurrencyPair>>

    /** The stored pairs with the largest 24-hour volume. */
    fun getTopVolume(): Flow<List<CurrencyPair>>

    /** The trending pairs, in the server's order. */
    suspend fun getTrends(): Flow<List<CurrencyPair>>

    /** The newest pairs, in the server's order. */
    suspend fun getNewest(): Flow<List<CurrencyPair>>

    fun clearLocalCache()

    suspend fun loadCurrencyPairs()

    suspend fun loadCurrencyPairsFallback()

    fun getUserLimits(): Flow<Resource<List<UserLimitItem>>>

    fun getCurrencyPairs(): Flow<Resource<List<CurrencyPairShort>>>

    fun getCurrencyPairsCached(): Flow<Resource<List<CurrencyShortPairShort>>>

    fun getAllCurrencyPairs(): Flow<Resource<List<CurrencyPairShort>>>
}
