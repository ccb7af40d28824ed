package com.melnodex.data.utils

/**
 * requestParam may be null and reaches saveData as is, together with the list.
 */
private class NetworkCachedNestedSaveData<REQUEST_PARAM, CACHED_DATA>(
    private val saveData: suspend (REQUEST_PARAM?, data: List<CACHED_DATA>) -> Unit,
) {
    // page and size are accepted but not passed on
    suspend operator fun invoke(
        requestParam: REQUEST_PARAM?,
        data: List<CACHED_DATA>,
        page: Int,
        size: Int
    ) = saveData(requestParam, data)
}
