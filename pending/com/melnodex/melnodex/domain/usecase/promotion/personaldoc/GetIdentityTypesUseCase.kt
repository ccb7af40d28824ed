/*
 * Collects every identity document type from the promotion repository, then returns them all as a
 * flow that emits one list.
 */
package com.melnodex.melnodex.domain.usecase.promotion.personaldoc

import com.melnodex.melnodex.framework.usecase.ReturnUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.DocType
import promotion.PromotionRepository

class GetIdentityTypesUseCase(
    private val promotionRepository: PromotionRepository
) : ReturnUseCase<Unit, Flow<List<DocType>>>() {
    override suspend fun execute(params: Unit): Flow<List<DocType>> {
        val flowList = mutableListOf<DocType>()
        // collect suspends until the repository flow completes; emissions with null data are
        // skipped, and the rest are appended in order, so duplicates stay.
        promotionRepository
            .getIdentityTypes()
            .collect { value -> value.data?.let { flowList.addAll(it) } }
        return flowOf(flowList)
    }
}
