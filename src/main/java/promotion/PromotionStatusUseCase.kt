/*
 * Fetches the user's KYC status with a single PromotionApi call, which getResultFlow wraps into a
 * flow of GetResult; the Unit parameter carries nothing.
 */
package promotion

import com.melnodex.data.GetResult
import com.melnodex.data.getResultFlow
import com.melnodex.data.remote.PromotionApi
import com.melnodex.melnodex.models.KycStatus
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** The signed-in user's KYC state, from the server. */
class PromotionStatusUseCase @Inject constructor(private val api: PromotionApi) {

    operator fun invoke(params: Unit): Flow<GetResult<KycStatus>> = getResultFlow { api.getKycStatus() }
}
