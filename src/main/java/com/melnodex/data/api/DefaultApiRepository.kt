/*
 * Implements the API-key repository on top of a network service. Each operation builds a request
 * object from domain values and hands the call to an ApiFlows helper, which exposes it as a Flow
 * of Resource. Where there is a mapper, the response is also converted back into domain models.
 * The class keeps no state besides the injected service.
 */
package com.melnodex.data.api

import network.ApiService
import com.melnodex.data.utils.ApiFlows
import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.models.ApiAndKey
import com.melnodex.melnodex.models.BaseApi
import datetime.asSecondsToZonedDateTime
import kotlinx.coroutines.flow.Flow
import mapper.toApiAndKey
import repository.ApiRepository
import resource.Resource
import dto.CreateApiRequest
import dto.DeleteApiRequest
import dto.EditApiRequest

class DefaultApiRepository(
    private val apiService: ApiService
) : ApiRepository {
    /**
     * Builds an edit request from the permission fields of baseApi and the supplied two-factor
     * code, keyed by baseApi.id. Unlike createApis, it does not send name, addressFree or alert.
     * The response is converted with toApiAndKey.
     */
    override fun editPrivateAccess(baseApi: BaseApi, gaCode: String): Flow<Resource<ApiAndKey>> =
        ApiFlows.mappedResourceFlow(
            apiCall = {
                apiService.editApi(
                    EditApiRequest(
                        id = baseApi.id,
                        withdraw = baseApi.withdraw,
                        trade = baseApi.trade,
                        cancelOrder = baseApi.cancelOrder,
                        excelOutput = baseApi.excelOutput,
                        ipFree = baseApi.ipFree,
                        ips = baseApi.ips,
                        twoFa = baseApi.twoFa,
                        agree = baseApi.agree,
                        code = gaCode,
                    )
                )
            },
            mapper = { it.toApiAndKey() },
        )

    /**
     * Converts each response item into an Api. A missing createdAt is treated as 0 seconds before
     * being turned into a zoned date-time. The permission fields of the same item are copied into
     * a nested BaseApi, including its own name and id.
     */
    override fun getApis(): Flow<Resource<List<Api>>> =
        ApiFlows.mappedResourceFlow(
            apiCall = { apiService.getApis() },
            mapper = {
                it.map { api ->
                    Api(
                        id = api.id,
                        name = api.apiName,
                        createdAt = (api.createdAt ?: 0L).asSecondsToZonedDateTime(),
                        deletedAt = (api.createdAt ?: 0L).asSecondsToZonedDateTime(),
                        key = api.key,
                        apiBaseInfo = api.let { item ->
                            BaseApi(
                                addressFree = item.addressFree,
                                withdraw = item.withdraw,
                                excelOutput = item.excelOutput,
                                ipFree = item.ipFree,
                                alert = item.alert,
                                trade = item.trade,
                                cancelOrder = item.cancelOrder,
                                ips = item.ips,
                                name = item.name,
                                id = item.id,
                                twoFa = item.twoFa,
                                agree = item.agree
                            )
                        }
                    )
                }
            })

    /**
     * Uses resourceFlow with no mapper, so the result carries Unit and callers only see whether
     * the delete succeeded or failed.
     */
    override fun deleteApi(id: Long): Flow<Resource<Unit>> = ApiFlows.resourceFlow {
        apiService.deleteApi(
            DeleteApiRequest(id)
        )
    }

    /**
     * Unlike editPrivateAccess, sends no id and passes the name as apiName, along with addressFree
     * and alert. The response is mapped to ApiAndKey with the same toApiAndKey mapper used for
     * edits.
     */
    override fun createApis(baseApi: BaseApi, gaCode: String): Flow<Resource<ApiAndKey>> =
        ApiFlows.mappedResourceFlow(
            apiCall = {
                apiService.createApi(
                    CreateApiRequest(
                        apiName = baseApi.name,
                        withdraw = baseApi.withdraw,
                        trade = baseApi.trade,
                        cancelOrder = baseApi.cancelOrder,
                        excelOutput = baseApi.excelOutput,
                        ipFree = baseApi.ipFree,
                        addressFree = baseApi.addressFree,
                        alert = baseApi.alert,
                        ips = baseApi.ips,
                        twoFa = baseApi.twoFa,
                        agree = baseApi.agree,
                        code = gaCode,
                    )
                )
            },
            mapper = { it.toApiAndKey() },
        )
}
