/*
 * Exposes a suspending page/size request that yields ApiResponse<RESPONSE_OBJECT> through invoke,
 * which forwards both values as given.
 */
package com.melnodex.data.utils

import cl.ApiResponse

private class NetworkCachedRemoteCall<RESPONSE_OBJECT : Any, REQUEST_PARAM : Any>(
    private val remoteCall: suspend (page: Int, size: Int) -> ApiResponse<RESPONSE_OBJECT>,
) {
    suspend operator fun invoke(
        page: Int,
        size: Int
    ) = remoteCall(page, size)
}
