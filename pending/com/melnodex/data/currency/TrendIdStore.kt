/*
 * Writes the given asset ids to the repository's key-value store under "pair.trendId".
 */
package com.melnodex.data.currency

class TrendIdStore(private val repository: DefaultPairsRepository) {

    fun store(assetIds: List<String>) {
        repository.localKVStore.put("pair.trendId", assetIds)
    }
}
