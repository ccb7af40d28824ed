/*
 * Wraps two PromotionApi lists as cold Flows for the special-level identity forms.
 */
package com.melnodex.melnodex.domain.usecase.promotion.personaldoc

import com.melnodex.data.remote.PromotionApi
import com.melnodex.melnodex.models.DocType
import com.melnodex.melnodex.models.StateItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The identity documents the special level takes. */
class GetIdentityTypesUseCase @Inject constructor(private val api: PromotionApi) {
    /**
     * The Unit parameter is ignored. The request runs only when the flow is collected, again on
     * each collection, and emits one list.
     */
    operator fun invoke(params: Unit): Flow<List<DocType>> = flow { emit(api.getIdentityTypes()) }
}

/** The country's states, for the address. */
class GetStateListUseCase @Inject constructor(private val api: PromotionApi) {
    /**
     * A failing call surfaces as an exception in the collector rather than as an emitted value.
     */
    operator fun invoke(params: Unit): Flow<List<StateItem>> = flow { emit(api.getStateList()) }
}
