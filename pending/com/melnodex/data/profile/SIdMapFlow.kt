/*
 * Exposes a personal-info resource flow as an sId flow, mapping through SIdCollector only when it
 * is collected.
 */
package com.melnodex.data.profile

import common.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.PersonalInfo

class SIdMapFlow(
    private val upstream: Flow<Resource<PersonalInfo>>,
) : Flow<Resource<String>> {
    override suspend fun collect(collector: FlowCollector<Resource<String>>) {
        upstream.collect(SIdCollector(collector))
    }
}
