/*
 * Drains the repository's city address flow into a local list through AddressListCollector, then
 * wraps that list in a single-value flow; the Unit overload delegates to the no-argument execute.
 */
package com.melnodex.melnodex.domain.usecase.promotion.address

import com.melnodex.melnodex.framework.usecase.ReturnUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.CityAddress
import repository.PromotionRepository

class GetCityAddressesUseCase(
    private val promotionRepository: PromotionRepository
) : ReturnUseCase<Unit, List<CityAddress>>() {
    override suspend fun execute(params: Unit): Flow<List<CityAddress>> = execute()

    suspend fun execute(): Flow<List<CityAddress>> {
        val addresses = mutableListOf<CityAddress>()

        promotionRepository.getCityAddresses().collect(
            AddressListCollector(
                addresses = addresses
            )
        )

        // collect has returned once the repository flow completed, so this flow emits one list
        // with every batch, or an empty list.
        return flowOf(addresses)
    }
}
