package promotion

import android.content.Context
import android.net.Uri
import com.melnodex.data.remote.PromotionApi
import com.melnodex.data.remote.dtos.MobileNumberRequest
import com.melnodex.data.remote.dtos.VerificationCodeRequest
import com.melnodex.data.utils.WalletMappers
import com.melnodex.data.utils.apiFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/*
 * The use cases of the KYC special level, each one call of the PromotionApi: a phone registered to
 * the user's own national ID and its code, the documents and address, the selfie video or picture.
 */

class SendOwnsPhoneNumberUseCase @Inject constructor(private val api: PromotionApi) {
    data class SendOwnsPhoneNumberParams(val number: String)

    fun execute(params: SendOwnsPhoneNumberParams) = apiFlow { api.sendOwnsPhoneNumber(MobileNumberRequest(params.number)) }
}

/** Sends a code to the phone the user named as their own. */
class SendCodeForOwnsPhoneNumberUseCase @Inject constructor(private val api: PromotionApi) {
    operator fun invoke() = apiFlow { WalletMappers.toVerificationStatus(api.sendOwnsPhoneCode()) }
}

class VerifyOwnsPhoneNumberUseCase @Inject constructor(private val api: PromotionApi) {
    data class VerifyOwnsPhoneNumberParams(val code: String)

    operator fun invoke(params: VerifyOwnsPhoneNumberParams) = apiFlow { api.verifyOwnsPhoneCode(VerificationCodeRequest(params.code)) }
}

/** Sends the documents and address; the answer holds what to mend, or nothing once they are taken. */
class SendDocUseCase @Inject constructor(
    private val api: PromotionApi,
    @ApplicationContext private val context: Context,
) {
    data class Params(
        val serialNo: String?, val postalCode: String, val address: String, val stateId: Int, val typeId: Long,
        val document: Uri, val isOldNationalCard: Boolean,
    )

    fun execute(params: Params) = apiFlow {
        api.sendPersonalDocs(
            params.serialNo.orEmpty().toText(), params.postalCode.toText(), params.address.toText(), params.stateId.toString().toText(),
            params.typeId.toString().toText(), params.isOldNationalCard.toString().toText(), context.part(params.document),
        ).takeIf { it.items != null }
    }
}

class UploadVideoUseCase @Inject constructor(
    private val api: PromotionApi,
    @ApplicationContext private val context: Context,
) {
    data class Params(val uri: String)

    operator fun invoke(params: Params) = apiFlow { api.uploadSelfieVideo(context.part(Uri.parse(params.uri))) }
}

class UploadUserSelfiePicUseCase @Inject constructor(
    private val api: PromotionApi,
    @ApplicationContext private val context: Context,
) {
    data class Params(val uri: Uri)

    operator fun invoke(params: Params) = apiFlow { api.uploadUserSelfiePic(context.part(params.uri)) }
}
