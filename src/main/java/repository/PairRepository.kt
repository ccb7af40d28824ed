package repository

/** The exchange's pairs. */
interface PairRepository {

    /** Fetches the pairs and stores them. */
    suspend fun loadPairs()

    /** Fetches the pairs again, e.g. after the account changed. */
    suspend fun syncPairs()
}
