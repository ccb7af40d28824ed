/*
 * Makes one order-book poll for the fixed pair id through the repository's secondary remote
 * service and returns whatever that call yields.
 */
package com.melnodex.data.currency

class OrderBookPollingAction(
    private val repository: DefaultPairsRepository,
    private val pairId: Long,
) : suspend () -> Any {
    override suspend fun invoke(): Any = repository.getSecondaryRemoteService()
        .pollOrderBook(pairId = pairId)
}
