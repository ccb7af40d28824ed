/*
 * Collects the repository's document-type flow to completion into a local list via
 * DocTypeListCollector, then returns that list as a one-value flow; the Unit overload simply calls
 * the no-argument execute.
 */
package com.melnodex.melnodex.domain.usecase.promotion.doc

import com.melnodex.melnodex.framework.usecase.ReturnUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.DocType
import repository.PromotionRepository

class GetDocTypesUseCase(
    private val promotionRepository: PromotionRepository
) : ReturnUseCase<Unit, List<DocType>>() {
    override suspend fun execute(params: Unit): Flow<List<DocType>> = execute()

    suspend fun execute(): Flow<List<DocType>> {
        val data = mutableListOf<DocType>()

        promotionRepository.getDocTypes().collect(
            collector = DocTypeListCollector(docTypes = data)
        )

        return flowOf(data)
    }
}
