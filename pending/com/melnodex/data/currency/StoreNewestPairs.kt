/*
 * Saves the given list under pair.newId, the key NewestPairsProvider reads.
 */
package com.melnodex.data.currency

private fun DefaultPairsRepository.storeNewestPairs(it: List<Any?>) {
    getLocalKV().put("pair.newId", it)
}
