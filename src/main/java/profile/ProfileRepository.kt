package profile

import com.melnodex.melnodex.models.PersonalInfo
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The signed-in user's profile. */
interface ProfileRepository {

    /** The stored personal info, fetched again when [refresh] is set or none is stored. */
    fun getPersonalInfo(refresh: Boolean): Flow<Resource<PersonalInfo>>

    /** The user's server id. */
    fun getUserId(): Flow<Resource<String>>

    fun clearCache()
}
