package com.melnodex.data.currency

/*
 * Delegates to the repository secondary remote service to fetch the
 * trends and returns the result directly.
 */
class TrendsFetcher(
    private val repository: DefaultPairsRepository,
) {
    /**
     * Nothing is caught here, so any failure propagates to the caller.
     */
    suspend operator fun invoke() = repository.secondaryRemoteService.fetchTrends()
}
