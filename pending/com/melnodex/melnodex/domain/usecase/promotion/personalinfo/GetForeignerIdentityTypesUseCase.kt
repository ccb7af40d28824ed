/*
 * Reads the identity document types allowed for foreigners from the promotion repository and
 * returns them as one list in a fresh flow.
 */
package com.melnodex.melnodex.domain.usecase.promotion.personalinfo

import com.melnodex.melnodex.framework.usecase.ReturnUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.DocType
import promotion.PromotionRepository

class GetForeignerIdentityTypesUseCase(
    private val promotionRepository: PromotionRepository
) : ReturnUseCase<Unit, Flow<List<DocType>>>() {
    override suspend fun execute(params: Unit): Flow<List<DocType>> {
        val flowList = mutableListOf<DocType>()
        // Nothing is returned until the repository flow finishes; lists from successive emissions
        // are concatenated in order, and emissions without data are ignored.
        promotionRepository
            .getForeignerIdentityTypes()
            .collect { value -> value.data?.let { flowList.addAll(it) } }
        return flowOf(flowList)
    }
}
