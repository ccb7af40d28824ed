/*
 * Calls the local DAO's removeAllPairSearchHistory and returns its result unchanged, typed as
 * Any?.
 */
package com.melnodex.data.currency

class RemoveSearchHistoryAction(
    private val repository: DefaultPairsRepository,
): () -> Any? {
    override fun invoke(): Any? {
        return repository
            .localDao
            .removeAllPairSearchHistory()
    }
}
