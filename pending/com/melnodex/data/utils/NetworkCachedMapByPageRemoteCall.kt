/*
 * Wraps a suspending page/size request that produces ApiResponse<RESPONSE_OBJECT>, so callers can
 * invoke it like a function.
 */
package com.melnodex.data.utils

import cl.ApiResponse

private class NetworkCachedMapByPageRemoteCall<RESPONSE_OBJECT : Any, REQUEST_PARAM : Any>(
    private val remoteCall: suspend (page: Int, size: Int) -> ApiResponse<RESPONSE_OBJECT>,
) {
    suspend operator fun invoke(
        page: Int,
        size: Int
    ) = remoteCall(page, size)
}
