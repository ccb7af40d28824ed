/*
 * Unwraps a pair-list API response by returning its data field unchanged, with no filtering.
 */
package com.melnodex.data.currency

import qk.PairItem
import zk.ApiResponse

class FetchAllPairsDataMapper: (ApiResponse<List<PairItem>>) -> List<PairItem> {
    override fun invoke(response: ApiResponse<List<PairItem>>): List<PairItem> {
        return response.data
    }
}
