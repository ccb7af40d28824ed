/*
 * Wraps a suspending save that takes a nullable CACHED_DATA list plus page and size; invoke
 * forwards all three.
 */
package com.melnodex.data.utils

private class NetworkCachedMapByPageSaveData<CACHED_DATA : Any>(
    private val saveData: suspend (data: List<CACHED_DATA>?, page: Int, size: Int) -> Unit,
) {
    suspend operator fun invoke(
        data: List<CACHED_DATA>?,
        page: Int,
        size: Int
    ) = saveData(data, page, size)
}
