/*
 * Flow of support URLs built on a personal info flow. Each collect call collects upstream through
 * a new OnlineSupportUrlCollector, so every upstream emission yields exactly one URL resource
 * downstream.
 */
package com.melnodex.data.profile

import common.Resource
import domain.PersonalInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnlineSupportUrlFlow(
    private val upstream: Flow<Resource<PersonalInfo>>,
    private val repository: DefaultProfileRepository,
    private val versionName: String,
    private val versionCode: Long,
) : Flow<Resource<out String>> {

    override suspend fun collect(collector: FlowCollector<Resource<out String>>) = upstream
        .collect(
            OnlineSupportUrlCollector(
                collector,
                repository,
                versionName,
                versionCode,
            )
        )
}
