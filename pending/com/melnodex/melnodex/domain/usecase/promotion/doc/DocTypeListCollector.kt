/*
 * Collects emitted document-type results into a caller-owned list, appending each non-null data
 * payload and ignoring results whose data is null.
 */
package com.melnodex.melnodex.domain.usecase.promotion.doc

import kotlinx.coroutines.flow.FlowCollector
import model.DocType
import resource.GetResult

class DocTypeListCollector(
    private val docTypes: MutableList<DocType>
) : FlowCollector<GetResult<List<DocType>>> {
    override suspend fun emit(value: GetResult<List<DocType>>) {
        value.data?.let { data ->
            docTypes.addAll(data)
        }
    }
}
