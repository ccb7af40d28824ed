/*
 * Collects emitted address results into a caller-owned list, appending each non-null data payload
 * and skipping results whose data is null.
 */
package com.melnodex.melnodex.domain.usecase.promotion.address

import kotlinx.coroutines.flow.FlowCollector
import model.CityAddress
import resource.GetResult

class AddressListCollector(
    private val addresses: MutableList<CityAddress>
) : FlowCollector<GetResult<List<CityAddress>>> {
    override suspend fun emit(value: GetResult<List<CityAddress>>) {
        value.data?.let { data ->
            addresses.addAll(data)
        }
    }
}
