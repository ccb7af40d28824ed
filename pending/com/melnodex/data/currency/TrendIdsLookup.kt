package com.melnodex.data.currency

/*
 * Reads the value stored as a List under the pair.trendId key of the
 * repository localKV store and returns it directly. Declared as a
 * Function0 closure over the repository so callers can resolve the cached
 * trend id list in one call.
 */
class TrendIdsLookup(
    private val repository: DefaultPairsRepository,
) : Function0<Any?> {
    /**
     * The returned list is untyped, so callers must check or cast its elements themselves.
     */
    override fun invoke() = repository.localKV.get("pair.trendId", List::class.java)
}
