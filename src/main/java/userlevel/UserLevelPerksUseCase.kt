package userlevel

import com.melnodex.data.GetResult
import com.melnodex.data.getResultFlow
import com.melnodex.data.remote.PromotionApi
import com.melnodex.melnodex.models.UserLevelPerk
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** What each KYC level allows, from the server, level 1 first. */
class UserLevelPerksUseCase @Inject constructor(private val api: PromotionApi) {

    operator fun invoke(params: Unit): Flow<GetResult<List<UserLevelPerk>>> = getResultFlow { api.getUserLevelPerks() }
}
