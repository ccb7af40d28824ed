package currency

/** The exchange's currencies. */
interface CurrencyRepository {

    /** Fetches the currencies and stores them. */
    suspend fun loadCurrencies()

    /** Fetches the currencies again, e.g. after the account changed. */
    suspend fun syncCurrencies()
}
