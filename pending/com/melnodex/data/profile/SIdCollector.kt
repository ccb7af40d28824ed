/*
 * Forwards each personal-info resource downstream as a resource of its sId, keeping the Loading,
 * Error or Success state.
 */
package com.melnodex.data.profile

import common.Resource
import kotlinx.coroutines.flow.FlowCollector
import model.PersonalInfo

class SIdCollector(private val downstream: FlowCollector<Resource<String>>) :
    FlowCollector<Resource<PersonalInfo>> {
    override suspend fun emit(value: Resource<PersonalInfo>) {
        // Success needs non-null data and Error needs a non-null throwable, otherwise emitting
        // throws.
        downstream.emit(
            when (value) {
                is Resource.Loading -> Resource.Loading(value.data?.sId)
                is Resource.Error -> Resource.Error(value.throwable!!, value.data?.sId)
                is Resource.Success -> Resource.Success(value.data!!.sId)
            }
        )
    }
}
