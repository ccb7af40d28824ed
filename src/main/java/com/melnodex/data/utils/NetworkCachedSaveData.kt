package com.melnodex.data.utils

/**
 * An empty list is passed to saveData like any other list.
 */
private class NetworkCachedSaveData<CACHED_DATA : Any>(
    private val saveData: suspend (data: List<CACHED_DATA>) -> Unit,
) {
    // page and size are accepted but not passed on
    suspend operator fun invoke(
        data: List<CACHED_DATA>,
        page: Int,
        size: Int
    ) = saveData(data)
}
