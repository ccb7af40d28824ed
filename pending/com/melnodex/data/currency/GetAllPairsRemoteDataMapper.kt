/*
 * Maps a remote pair-list response to the bare list by returning its data field.
 */
package com.melnodex.data.currency

import qk.PairItem
import zk.ApiResponse

class GetAllPairsRemoteDataMapper: (ApiResponse<List<PairItem>>) -> List<PairItem> {
    override fun invoke(response: ApiResponse<List<PairItem>>): List<PairItem> {
        return response.data
    }
}
