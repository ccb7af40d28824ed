/*
 * Turns each personal info resource into a support URL resource and passes it to the wrapped
 * collector. Loading stays loading, and success appends the sid and app version to the
 * repository's base URL as query parameters.
 */
package com.melnodex.data.profile

import common.Resource
import domain.PersonalInfo
import kotlinx.coroutines.flow.FlowCollector

class OnlineSupportUrlCollector(
    private val collector: FlowCollector<Resource<out String>>,
    private val repository: DefaultProfileRepository,
    private val versionName: String,
    private val versionCode: Long,
) : FlowCollector<Resource<PersonalInfo>> {

    override suspend fun emit(value: Resource<PersonalInfo>) {
        val resource: Resource<out String> = when (value) {
            is Resource.Loading -> Resource.Loading()
            // On error the base URL is offered without query parameters.
            is Resource.Error -> Resource.Success(repository.onlineSupportUrl)
            is Resource.Success -> repository.onlineSupportUrl.let {
                // A success with null data throws here because of the non-null assertion.
                Resource.Success(
                    it + "?sid=${value.data!!.sid}&versionName=$versionName&versionCode=$versionCode",
                )
            }
        }
        collector.emit(resource)
    }
}
