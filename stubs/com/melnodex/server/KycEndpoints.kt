/*
 * Part of the replacement exchange server (see ExchangeServer): identity verification (KYC). Each
 * user's state by level and step: the base level's mobile number (confirmed with an SMS code) and
 * personal info (or a foreign national's identity document photo and selfie), which goes to
 * review; the special level's steps after it. Uploads are kept with their size and type. A review
 * moves a submission from pending to accepted (the next level) or rejected (its step is asked
 * again) through [KycState.review], as the exchange's staff would. The older flow's questionnaire
 * keeps the user's answer to "how did you find us" and a rating of 1 to 5 with its comment.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError

/** The KYC state of the server, held by ExchangeState.kyc. */
class KycState {
    enum class Review { PENDING, ACCEPTED, REJECTED }

    /** A file the user sent: what it is for ([kind]), its name, type and size in bytes. */
    class Upload(val kind: String, val fileName: String, val contentType: String, val size: Int)

    /** A user's verification so far. */
    class Record {
        var mobile: String? = null
        var mobileVerified = false
        var nationality = 0
        var name: String? = null
        var nationalId: String? = null
        var birthDate: String? = null
        var hasForeignerSelfie = false
        var ownsPhone: String? = null
        var ownsPhoneVerified = false
        var hasPersonalDoc = false
        var baseReview: Review? = null
        var specialReview: Review? = null
        var rejection: String? = null
        var hearing: String? = null
        var rating: Int? = null
        var ratingComment: String? = null
        val uploads: MutableList<Upload> = mutableListOf()
    }

    /** The foreign nationals' identity documents. */
    class DocType(val id: Long, val name: String, val image: String)

    val docTypes = listOf(
        DocType(1, "Passport", "https://app.example/kyc/passport.png"),
        DocType(2, "Residence permit", "https://app.example/kyc/residence.png"),
    )

    /** The documents the special level takes. */
    val identityTypes = listOf(
        DocType(1, "National card", "https://app.example/kyc/national-card.png"),
        DocType(2, "Birth certificate", "https://app.example/kyc/birth-certificate.png"),
    )

    /** The states of an address. */
    val states = listOf("Tehran", "Isfahan", "Fars", "Khorasan Razavi", "East Azerbaijan")

    val records: MutableMap<String, Record> = java.util.Collections.synchronizedMap(mutableMapOf())

    fun of(user: ExchangeState.User): Record = synchronized(records) { records.getOrPut(user.sid) { Record() } }

    /**
     * Ends the review of [user]'s pending submission: accepted, the user reaches its level; rejected
     * (with [reason]), the step it came from is asked again. False when nothing waits for review.
     */
    fun review(user: ExchangeState.User, accepted: Boolean, reason: String? = null): Boolean {
        val record = of(user)
        val special = record.specialReview == Review.PENDING
        if (!special && record.baseReview != Review.PENDING) return false
        val result = if (accepted) Review.ACCEPTED else Review.REJECTED
        if (special) record.specialReview = result else record.baseReview = result
        record.rejection = reason.takeUnless { accepted }
        user.kycError = !accepted
        if (accepted) user.kycLevel = if (special) 3 else 2
        return true
    }
}

internal object KycEndpoints {

    private fun ExchangeServer.Request.field(name: String): String? =
        (params[name] ?: json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString)
            ?.trim()?.takeIf { it.isNotEmpty() }

    private const val CODE_SECONDS = 120

    fun register(server: ExchangeServer) = with(server) {
        route("GET", "kyc/status") { request ->
            val user = Endpoints.user(state, request)
            status(state, user)
        }
        route("GET", "kyc/level-perks") { request ->
            Endpoints.user(state, request)
            state.levelPerks.sortedBy { it.level }.map {
                mapOf("id" to it.level, "title_fa" to it.titleFa, "title_en" to it.titleEn, "crypto_deposit" to it.cryptoDeposit,
                    "crypto_withdraw" to it.cryptoWithdraw, "rial_deposit" to it.rialDeposit, "rial_withdraw" to it.rialWithdraw)
            }
        }
        // The base level: the mobile number, then the code sent to it.
        route("POST", "kyc/mobile") { request ->
            val user = Endpoints.user(state, request)
            val mobile = request.field("mobile") ?: throw ApiError(422, "mobile number required")
            if (!Regex("09\\d{9}").matches(mobile)) throw ApiError(422, "mobile number is not valid")
            val record = state.kyc.of(user)
            record.mobile = mobile
            record.mobileVerified = false
            state.sendCode(mobile, "mobile verification")
            mapOf("cell_number" to mobile, "remaining_seconds" to CODE_SECONDS)
        }
        route("POST", "kyc/mobile/code") { request ->
            val user = Endpoints.user(state, request)
            val mobile = state.kyc.of(user).mobile ?: throw ApiError(422, "mobile number required")
            state.sendCode(mobile, "mobile verification")
            mapOf("cell_number" to mobile, "remaining_seconds" to CODE_SECONDS)
        }
        route("POST", "kyc/mobile/verify") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            val mobile = record.mobile ?: throw ApiError(422, "mobile number required")
            val sent = state.messages.lastOrNull { it.to == mobile }?.code
            if (sent == null || sent != request.field("code")) throw ApiError(422, "the code is wrong")
            record.mobileVerified = true
            emptyMap<String, Any>()
        }
        // Personal info: name, national ID and birth date; it goes to review.
        route("POST", "kyc/personal-info") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            if (!record.mobileVerified) throw ApiError(422, "verify your mobile number first")
            val name = request.field("name") ?: throw ApiError(422, "name required")
            val nationalId = request.field("national_id") ?: throw ApiError(422, "national ID required")
            val birthDate = request.field("birth_date") ?: throw ApiError(422, "birth date required")
            if (!Regex("\\d{10}").matches(nationalId)) return@route mapOf("messages" to listOf("The national ID must have 10 digits"))
            record.name = name
            record.nationalId = nationalId
            record.birthDate = birthDate
            record.nationality = 0
            record.baseReview = KycState.Review.PENDING
            mapOf("owns_number" to false)
        }
        // A foreign national's identity document and selfie.
        route("GET", "kyc/foreigner-identity-types") { request ->
            Endpoints.user(state, request)
            state.kyc.docTypes.map { mapOf("id" to it.id, "name" to it.name, "image" to it.image) }
        }
        route("POST", "kyc/foreigner-info") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            val name = request.field("name") ?: throw ApiError(422, "name required")
            val docType = request.field("doc_type_id")?.toLongOrNull()?.takeIf { id -> state.kyc.docTypes.any { it.id == id } }
                ?: throw ApiError(422, "unknown document type")
            val file = request.files["file"] ?: throw ApiError(422, "send a photo of your document")
            record.uploads += Upload(file, "identity_document_$docType")
            record.name = name
            record.nationality = 1
            emptyMap<String, Any>()
        }
        route("POST", "kyc/foreigner-selfie") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            val file = request.files["file"] ?: throw ApiError(422, "send a selfie photo")
            record.uploads += Upload(file, "selfie")
            record.nationality = 1
            record.hasForeignerSelfie = true
            record.baseReview = KycState.Review.PENDING
            emptyMap<String, Any>()
        }
        // The special level: a phone of the user's own national ID and its code, the documents, the selfie.
        route("POST", "kyc/owns-phone") { request ->
            val user = Endpoints.user(state, request)
            if (user.kycLevel < 2) throw ApiError(422, "reach the authenticated level first")
            val mobile = request.field("mobile") ?: throw ApiError(422, "mobile number required")
            if (!Regex("09\\d{9}").matches(mobile)) throw ApiError(422, "mobile number is not valid")
            state.kyc.of(user).apply { ownsPhone = mobile; ownsPhoneVerified = false }
            emptyMap<String, Any>()
        }
        route("POST", "kyc/owns-phone/code") { request ->
            val user = Endpoints.user(state, request)
            val mobile = state.kyc.of(user).ownsPhone ?: throw ApiError(422, "mobile number required")
            state.sendCode(mobile, "mobile verification")
            mapOf("cell_number" to mobile, "remaining_seconds" to CODE_SECONDS)
        }
        route("POST", "kyc/owns-phone/verify") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            val mobile = record.ownsPhone ?: throw ApiError(422, "mobile number required")
            val sent = state.messages.lastOrNull { it.to == mobile }?.code
            if (sent == null || sent != request.field("code")) throw ApiError(422, "the code is wrong")
            record.ownsPhoneVerified = true
            emptyMap<String, Any>()
        }
        route("GET", "kyc/identity-types") { request ->
            Endpoints.user(state, request)
            state.kyc.identityTypes.map { mapOf("id" to it.id, "name" to it.name, "image" to it.image) }
        }
        route("GET", "kyc/states") { request ->
            Endpoints.user(state, request)
            state.kyc.states.mapIndexed { index, name -> mapOf("id" to index + 1, "name" to name) }
        }
        route("POST", "kyc/documents") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            if (!record.ownsPhoneVerified) throw ApiError(422, "verify your own mobile number first")
            val oldCard = request.field("is_old_national_card") == "true"
            val items = listOfNotNull(
                "The card's serial number must have 10 characters".takeIf { !oldCard && request.field("serial_no")?.length != 10 },
                "The postal code must have 10 digits".takeUnless { Regex("\\d{10}").matches(request.field("postal_code").orEmpty()) },
                "Write your address".takeIf { request.field("address") == null },
                "Choose your state".takeUnless { request.field("state_id")?.toIntOrNull() in 1..state.kyc.states.size },
                "Send a photo of your document".takeIf { "file" !in request.files },
            )
            if (items.isNotEmpty()) return@route mapOf("items" to items)
            record.uploads += Upload(request.files.getValue("file"), "document_${request.field("type_id")}")
            record.hasPersonalDoc = true
            mapOf("items" to null)
        }
        route("POST", "kyc/selfie-video") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            if (!record.hasPersonalDoc) throw ApiError(422, "send your documents first")
            record.uploads += Upload(request.files["file"] ?: throw ApiError(422, "send your video"), "selfie_video")
            record.specialReview = KycState.Review.PENDING
            mapOf("messages" to null)
        }
        route("POST", "kyc/selfie-picture") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            if (!record.hasPersonalDoc) throw ApiError(422, "send your documents first")
            record.uploads += Upload(request.files["file"] ?: throw ApiError(422, "send your picture"), "selfie_picture")
            record.specialReview = KycState.Review.PENDING
            emptyMap<String, Any>()
        }
        route("GET", "kyc/video-result") { request ->
            val user = Endpoints.user(state, request)
            val record = state.kyc.of(user)
            val review = record.specialReview ?: throw ApiError(404, "no video was sent")
            mapOf("status" to when (review) {
                KycState.Review.PENDING -> 0
                KycState.Review.ACCEPTED -> 1
                KycState.Review.REJECTED -> -1
            }, "reason" to record.rejection)
        }
        // The questionnaire: how the user found the exchange, and a rating with a comment.
        route("POST", "kyc/survey/hearing") { request ->
            val user = Endpoints.user(state, request)
            state.kyc.of(user).hearing = request.field("review") ?: throw ApiError(422, "Choose an answer")
            emptyMap<String, Any>()
        }
        route("POST", "kyc/survey/rating") { request ->
            val user = Endpoints.user(state, request)
            val rating = request.field("rating")?.toIntOrNull()?.takeIf { it in 1..5 } ?: throw ApiError(422, "Rate from 1 to 5")
            state.kyc.of(user).apply { this.rating = rating; ratingComment = request.field("review") }
            emptyMap<String, Any>()
        }
    }

    private fun Upload(file: ExchangeServer.Part, kind: String) =
        KycState.Upload(kind, file.fileName, file.contentType, file.bytes.size)

    /** The user's state as the app's KycStatus reads it. */
    private fun status(state: ExchangeState, user: ExchangeState.User): Map<String, Any?> {
        val record = state.kyc.of(user)
        val perk = state.levelPerks.first { it.level == user.kycLevel }
        val base = record.baseReview
        val hasPersonalInfo = base == KycState.Review.PENDING || base == KycState.Review.ACCEPTED
        return mapOf(
            "level" to user.kycLevel, "hasError" to user.kycError, "isAuthenticationRequired" to !perk.rialDeposit,
            "hasMobile" to (record.mobile != null), "isMobileVerified" to record.mobileVerified,
            "nationality" to record.nationality, "hasPersonalInfo" to hasPersonalInfo,
            "hasForeignerSelfie" to record.hasForeignerSelfie,
            "hasOwnsPhone" to (record.ownsPhone != null), "isOwnsPhoneVerified" to record.ownsPhoneVerified,
            "hasPersonalDoc" to record.hasPersonalDoc,
            "hasGoldSelfie" to (record.specialReview != null),
            "canUpgradeToAuthenticated" to (user.kycLevel < 2 && base == null),
            "hasAuthenticationRequest" to (base != null), "isAuthenticationRejected" to (base == KycState.Review.REJECTED),
            "isAuthenticatedPending" to (base == KycState.Review.PENDING),
            "isPersonalInfoVerified" to (base == KycState.Review.ACCEPTED),
            "ownsCellNumber" to record.ownsPhoneVerified, "isIdentificationImageVerified" to (user.kycLevel >= 3),
            "isKycLevelsCompleted" to (user.kycLevel >= 3),
            "isSpecialAuthenticatedPending" to (record.specialReview == KycState.Review.PENDING),
            "needToRejectBaseOnNoVideoPromotion" to false,
        )
    }
}
