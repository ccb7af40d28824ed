package promotion

import com.melnodex.data.GetResult
import com.melnodex.data.getResultFlow
import com.melnodex.data.remote.PromotionApi
import com.melnodex.melnodex.models.VideoProcessingResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** The review of the selfie video the user sent for the special level. */
class VideoProcessingResultUseCase @Inject constructor(private val api: PromotionApi) {

    operator fun invoke(): Flow<GetResult<VideoProcessingResult>> = getResultFlow { api.getVideoProcessingResult() }
}
