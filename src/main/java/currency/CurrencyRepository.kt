package currency

import com.melnodex.data.local.entities.CurrencyEntity
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.models.CurrencyNetwork
import com.melnodex.melnodex.models.RelatedPairs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import resource.Resource

/** The exchange's currencies. */
interface CurrencyRepository {

    /** Fetches the currencies and stores them. */
    suspend fun loadCurrencies()

    /** Fetches the currencies again, e.g. after the account changed. */
    suspend fun syncCurrencies()

    /** The stored currencies in the current language. */
    fun getAllCurrencies(): Flow<List<Currency>>

    /** Fetches the currencies and stores those in [requiredIds] (all of them when null). */
    suspend fun updateAllCurrencies(requiredIds: Set<Long>?)

    /** Fetches and stores the currencies in [ids], e.g. those a stored pair lacks. */
    suspend fun fetchMissingCurrencies(ids: Set<Long>) = updateAllCurrencies(ids)

    /** Fetches one currency and stores it. */
    suspend fun updateCurrency(requiredId: Long)

    /** [updateCurrency], as the wallet repository names it. */
    suspend fun refreshCurrency(currencyId: Long) = updateCurrency(currencyId)

    /** The stored currencies in the current language ([languageId]), read once. */
    suspend fun getCurrencies(languageId: String): List<Currency> = getAllCurrencies().first()

    fun getRelatedPairs(currencyId: Long): Flow<Resource<RelatedPairs>>

    fun getCurrencyEnglish(currencyId: Long): CurrencyEntity

    fun getCurrency(currencyId: Long): Flow<Resource<Currency>>

    fun getCurrencyPersian(currencyId: Long): CurrencyEntity

    fun getCurrenciesList(): Flow<Resource<List<Currency>>>

    /** [getCurrenciesList], as the commissions screen names it. */
    fun currencyList() = getCurrenciesList()

    fun getCurrencyWithNetworkLocal(): Flow<Resource<List<CurrencyNetwork>>>

    /** [getAllCurrencies], as the filter sheet names it. */
    fun getCurrencies() = getAllCurrencies()

    /** [syncCurrencies], as the home tab names it. */
    suspend fun fetchCurrencies() = syncCurrencies()

    /** [getCurrency], as the deposit screen names it. */
    fun getCurrencyItemById(id: Long) = getCurrency(id)
}
