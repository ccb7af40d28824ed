/*
 * Maps a resource holding a pair list to a flow of pairs. When data is present, it observes those
 * pairs through the repository's local DAO and passes them through newestPairsCollector. Otherwise
 * it returns a flow that completes without emitting.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import vj.Resource

class NewestPairsMapper(private val repository: DefaultPairsRepository) :
    suspend (Resource<List<CurrencyPair>?>) -> Flow<List<CurrencyPair>> {
    override suspend fun invoke(value: Resource<List<CurrencyPair>?>): Flow<List<CurrencyPair>> {
        val data = value.data
        return if (data != null) {
            repository.getLocalDao().observePairs(data).newestPairsCollector(repository)
        } else flow { }
    }
}
