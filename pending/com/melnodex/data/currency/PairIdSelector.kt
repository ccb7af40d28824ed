/*
 * Returns the id of an ApiResponse, usable as a selector function.
 */
package com.melnodex.data.currency

import remote.ApiResponse

private data object PairIdSelector : Function1<ApiResponse, Long> {
    override operator fun invoke(p1: ApiResponse) = p1.id
}
