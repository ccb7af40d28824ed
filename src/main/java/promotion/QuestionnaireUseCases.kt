package promotion

import com.melnodex.data.GetResult
import com.melnodex.data.getResultFlow
import com.melnodex.data.remote.PromotionApi
import com.melnodex.data.remote.dtos.SurveyRatingRequest
import com.melnodex.data.remote.dtos.SurveyReviewRequest
import com.melnodex.data.asGetResult
import com.melnodex.melnodex.models.PersonalInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import profile.ProfileRepository
import resource.Resource

/*
 * The use cases of the KYC questionnaire sheets: the answer to "how did you find us", the rating
 * with its comment, and the user whose name the rating sheet greets.
 */

data class SendReviewParams(val reviewStatement: String)

class SendReviewUseCase @Inject constructor(private val api: PromotionApi) {
    fun execute(params: SendReviewParams) = getResultFlow { api.sendSurveyReview(SurveyReviewRequest(params.reviewStatement)) }
}

data class RatingParams(val rating: Int, val reviewStatement: String)

class RatingUseCase @Inject constructor(private val api: PromotionApi) {
    fun execute(params: RatingParams) = getResultFlow { api.sendSurveyRating(SurveyRatingRequest(params.rating, params.reviewStatement)) }
}

/** The signed-in user's personal info, stored or fetched (a stored null reaches the collectors as a Success without data). */
class GetUserUseCase @Inject constructor(private val profileRepository: ProfileRepository) {
    @Suppress("UNCHECKED_CAST")
    fun execute(params: Unit): Flow<GetResult<PersonalInfo>> = profileRepository.getPersonalInfo(false)
        .map { it as Resource<PersonalInfo> }
        .asGetResult()
}
