/*
 * Returns the data list carried by a pair-list API response, with no conversion.
 */
package com.melnodex.data.currency

import qk.PairItem
import zk.ApiResponse

class GetAllPairsInternalDataMapper: (ApiResponse<List<PairItem>>) -> List<PairItem> {
    override fun invoke(response: ApiResponse<List<PairItem>>): List<PairItem> {
        return response.data
    }
}
