package com.melnodex.data.currency

import com.melnodex.melnodex.models.CurrencyPair
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import qk.PairItem
import vj.Resource

/*
 * Given a top-level Resource carrying trend PairItem ids, this fans the ids
 * into the local DAO to load the corresponding entities, maps each entity
 * into a CurrencyPair with the repository language id and a false flag,
 * and falls back to an empty flow when the resource carries no data.
 */
class TrendPairsTransform(
    private val repository: DefaultPairsRepository,
) {
    suspend operator fun invoke(
        resource: Resource<List<PairItem>>,
    ): kotlinx.coroutines.flow.Flow<List<CurrencyPair>> {
        // Null data yields a flow that completes without emitting, so collectors receive no list
        // at all, not even an empty one.
        val ids = resource.data ?: return flow<List<CurrencyPair>> {}

        // Every DAO emission is remapped in full.
        return repository.localDao.pairsByIds(ids).map { entities ->
            entities.map { entity ->
                toCurrencyPair(entity, repository.langProvider.id, false)
            }
        }
    }
}
