package repository

import com.melnodex.melnodex.models.Api
import com.melnodex.melnodex.models.ApiAndKey
import com.melnodex.melnodex.models.BaseApi
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The user's API keys: list, create, edit and delete, each change confirmed with an authenticator code. */
interface ApiRepository {

    fun getApis(): Flow<Resource<List<Api>>>

    fun deleteApi(id: Long): Flow<Resource<Unit>>

    fun createApis(baseApi: BaseApi, gaCode: String): Flow<Resource<ApiAndKey>>

    fun editPrivateAccess(baseApi: BaseApi, gaCode: String): Flow<Resource<ApiAndKey>>

    /** [createApis], as the authenticator's verification names it. */
    fun createApi(api: BaseApi, gaCode: String) = createApis(api, gaCode)

    /** [editPrivateAccess], as the authenticator's verification names it. */
    fun editApi(api: BaseApi, gaCode: String) = editPrivateAccess(api, gaCode)
}
