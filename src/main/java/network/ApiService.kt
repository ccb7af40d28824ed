/*
 * Declares the Retrofit endpoints that list, create, edit and delete the user's API keys; each is
 * a suspend call whose JSON body is converted to the declared type.
 */
package network

import com.melnodex.data.remote.utils.EmptyResponse
import dto.ApiResponse
import dto.CreateApiRequest
import dto.DeleteApiRequest
import dto.EditApiRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The exchange's API-key calls. */
interface ApiService {
    @GET("api-keys")
    suspend fun getApis(): List<ApiResponse>

    @POST("api-keys/create")
    suspend fun createApi(@Body body: CreateApiRequest): ApiResponse

    @POST("api-keys/edit")
    suspend fun editApi(@Body body: EditApiRequest): ApiResponse

    /**
     * A non-2xx answer throws instead of returning, so getting an EmptyResponse means the delete
     * succeeded.
     */
    @POST("api-keys/delete")
    suspend fun deleteApi(@Body body: DeleteApiRequest): EmptyResponse
}
