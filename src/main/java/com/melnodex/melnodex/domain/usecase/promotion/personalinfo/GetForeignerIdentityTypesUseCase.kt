/*
 * Exposes the promotion API's lookup as a flow that emits a single list.
 */
package com.melnodex.melnodex.domain.usecase.promotion.personalinfo

import com.melnodex.data.remote.PromotionApi
import com.melnodex.melnodex.models.DocType
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The identity documents a foreign national may send. */
class GetForeignerIdentityTypesUseCase @Inject constructor(private val api: PromotionApi) {
    /**
     * The API call runs only when the flow is collected, and again on each collection; params is
     * unused.
     */
    operator fun invoke(params: Unit): Flow<List<DocType>> = flow { emit(api.getForeignerIdentityTypes()) }
}
