/*
 * Each use case runs one PromotionApi call inside apiFlow and hands the caller that flow. Text
 * fields go as text/plain bodies through toText, and images go through part, which reads the whole
 * file into memory and sends it as a multipart field named "file". Both send-code answers pass
 * through WalletMappers.toVerificationStatus, the code check ends with Unit, and the rest pass the
 * API's answer on.
 */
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/*
 * The use cases of the KYC base level, each one call of the PromotionApi: the mobile number and its
 * SMS code, personal info, a foreign national's document and selfie.
 */

class SendPhoneNumberUseCase @Inject constructor(private val api: PromotionApi) {
    data class Params(val number: String)

    /**
     * The number's answer is mapped the same way as SendCodeUseCase's, so both steps yield the
     * same kind of status.
     */
    fun execute(params: Params) = apiFlow { WalletMappers.toVerificationStatus(api.sendMobileNumber(MobileNumberRequest(params.number))) }
}

/** Sends a code to the mobile number the user gave. */
class SendCodeUseCase @Inject constructor(private val api: PromotionApi) {
    fun execute() = apiFlow { WalletMappers.toVerificationStatus(api.sendMobileCode()) }
}

class VerifyCodeUseCase @Inject constructor(private val api: PromotionApi) {
    data class Params(val code: String)

    /**
     * The server's answer is dropped, and the trailing Unit makes Unit the flow's value.
     */
    fun execute(params: Params) = apiFlow { api.verifyMobileCode(VerificationCodeRequest(params.code)); Unit }
}

class SendPersonalInfoUseCase @Inject constructor(private val api: PromotionApi) {
    data class Params(val name: String, val nationalId: String, val date: String)

    fun execute(params: Params) = apiFlow {
        /**
         * Each field is sent as plain text exactly as given, with the date unchanged.
         */
        api.sendPersonalInfo(params.name.toText(), params.nationalId.toText(), params.date.toText())
    }
}

class SendForeignerPersonalInfoUseCase @Inject constructor(
    private val api: PromotionApi,
    @ApplicationContext private val context: Context,
) {
    data class ForeignerPersonalInfoParams(val name: String, val docTypeId: Long, val file: Uri)

    fun execute(params: ForeignerPersonalInfoParams) = apiFlow {
        /**
         * The document type id travels as its decimal text, so 3L is sent as "3".
         */
        api.sendForeignerPersonalInfo(params.name.toText(), params.docTypeId.toString().toText(), context.part(params.file))
    }
}

class UploadSelfiePicUseCase @Inject constructor(
    private val api: PromotionApi,
    @ApplicationContext private val context: Context,
) {
    data class Params(val uri: Uri)

    fun execute(params: Params) = apiFlow { api.uploadSelfiePic(context.part(params.uri)) }
}

/**
 * Turns a field into a text/plain body so it can sit beside the file part in the multipart calls.
 */
internal fun String.toText() = toRequestBody("text/plain".toMediaType())

/** The picked image [uri] as the form's `file`, with its name and type. */
internal fun Context.part(uri: Uri): MultipartBody.Part {
    // Falls back to image/jpeg when the resolver reports no type for the URI.
    val type = contentResolver.getType(uri) ?: "image/jpeg"
    // use closes the stream once the bytes are read, even when reading throws.
    val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    // The file name is the URI's last path segment, or "image.jpg" when the URI has none.
    return MultipartBody.Part.createFormData("file", uri.lastPathSegment ?: "image.jpg", bytes.toRequestBody(type.toMediaType()))
}
