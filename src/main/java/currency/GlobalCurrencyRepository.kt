package currency

import kotlinx.coroutines.flow.Flow

/** The world market's currencies. */
interface GlobalCurrencyRepository {

    /** Fetches up to [limit] currencies when those stored are older than [maxAge] (a time in millis). */
    fun refreshGlobalCurrencies(limit: Int, maxAge: Long): Flow<*>

    fun clearCache()
}
