/*
 * Gathers the state list from the promotion repository and returns it as a flow that emits one
 * combined list.
 */
package com.melnodex.melnodex.domain.usecase.promotion.personaldoc

import com.melnodex.melnodex.framework.usecase.ReturnUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.State
import promotion.PromotionRepository

class GetStateListUseCase(
    private val promotionRepository: PromotionRepository
) : ReturnUseCase<Unit, Flow<List<State>>>() {
    override suspend fun execute(params: Unit): Flow<List<State>> {
        val flowList = mutableListOf<State>()
        // Waits for the repository flow to complete; each emission's non-null data is appended,
        // and null data adds nothing, so all-null input yields an empty list.
        promotionRepository
            .getStateList()
            .collect { value -> value.data?.let { flowList.addAll(it) } }
        return flowOf(flowList)
    }
}
