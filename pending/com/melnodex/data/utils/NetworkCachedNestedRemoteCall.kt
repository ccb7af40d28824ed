/*
 * Holds a suspending page/size request that returns WrappedResponse<RESPONSE_OBJECT>; invoke
 * forwards both arguments unchanged.
 */
package com.melnodex.data.utils

import cl.WrappedResponse

private class NetworkCachedNestedRemoteCall<RESPONSE_OBJECT, REQUEST_PARAM>(
    private val remoteCall: suspend (page: Int, size: Int) -> WrappedResponse<RESPONSE_OBJECT>,
) {
    suspend operator fun invoke(
        page: Int,
        size: Int
    ) = remoteCall(page, size)
}
