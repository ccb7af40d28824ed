/*
 * Part of the replacement exchange server (see ExchangeServer): the one-page profile form. Its
 * personal info and its selfie and identity-card pictures go into the user's KYC record, the info to
 * review (KycState.review ends it); the user's limits follow the KYC level.
 */
package com.melnodex.server

import com.melnodex.server.ExchangeServer.ApiError

/** The contact details of the form that the KYC record has no place for, by user id (ExchangeState.profileForm). */
class ProfileFormState {
    class Form(val tellNumber: String, val city: String?, val address: String)

    val forms: MutableMap<String, Form> = java.util.Collections.synchronizedMap(mutableMapOf())

    /** What each level may do, by limit key: its English and Persian labels. */
    val limits = mapOf(
        1L to listOf("rial_deposit" to ("Rial deposit: not allowed" to "واریز ریالی: مجاز نیست"),
            "crypto_withdraw" to ("Crypto withdrawal: not allowed" to "برداشت رمزارز: مجاز نیست")),
        2L to listOf("rial_deposit" to ("Rial deposit: 100,000,000 IRT a day" to "واریز ریالی: روزانه ۱۰۰٬۰۰۰٬۰۰۰ تومان"),
            "crypto_withdraw" to ("Crypto withdrawal: 50,000,000 IRT a day" to "برداشت رمزارز: روزانه ۵۰٬۰۰۰٬۰۰۰ تومان")),
        3L to listOf("rial_deposit" to ("Rial deposit: 1,000,000,000 IRT a day" to "واریز ریالی: روزانه ۱٬۰۰۰٬۰۰۰٬۰۰۰ تومان"),
            "crypto_withdraw" to ("Crypto withdrawal: 500,000,000 IRT a day" to "برداشت رمزارز: روزانه ۵۰۰٬۰۰۰٬۰۰۰ تومان")),
    )
}

internal object ProfileFormEndpoints {

    private fun ExchangeServer.Request.field(name: String): String? =
        json?.takeIf { it.isJsonObject }?.asJsonObject?.get(name)?.takeUnless { it.isJsonNull }?.asString?.trim()?.takeIf { it.isNotEmpty() }

    /** Whether [user]'s identity is verified: the base level passed. */
    fun authorized(state: ExchangeState, user: ExchangeState.User) =
        user.kycLevel >= 2 || state.kyc.of(user).baseReview == KycState.Review.ACCEPTED

    fun register(server: ExchangeServer) = with(server) {
        route("POST", "profile/update") { request ->
            val user = Endpoints.user(state, request)
            val nationalNumber = request.field("national_number")
            val cellNumber = request.field("cell_number")
            val tellNumber = request.field("tell_number")
            val address = request.field("address")
            if (nationalNumber == null || cellNumber == null || tellNumber == null || address == null)
                throw ApiError(422, "Fill in the national number, mobile, phone and address")
            if (!Regex("\\d{10}").matches(nationalNumber)) throw ApiError(422, "The national number must have 10 digits")
            if (authorized(state, user)) throw ApiError(403, "Your identity is verified already")
            val record = state.kyc.of(user)
            request.field("first_name")?.let { user.firstName = it }
            request.field("last_name")?.let { user.lastName = it }
            record.name = listOfNotNull(user.firstName, user.lastName).joinToString(" ").ifEmpty { record.name }
            record.nationalId = nationalNumber
            record.mobile = cellNumber
            state.profileForm.forms[user.sid] = ProfileFormState.Form(tellNumber, request.field("city"), address)
            record.baseReview = KycState.Review.PENDING
            emptyMap<String, Any>()
        }
        for ((path, kind) in listOf("profile/selfie-picture" to "profile_selfie", "profile/identity-card-picture" to "profile_identity_card")) {
            route("POST", path) { request ->
                val user = Endpoints.user(state, request)
                if (authorized(state, user)) throw ApiError(403, "Your identity is verified already")
                val file = request.files["file"] ?: throw ApiError(422, "Send a picture")
                state.kyc.of(user).uploads += KycState.Upload(kind, file.fileName, file.contentType, file.bytes.size)
                emptyMap<String, Any>()
            }
        }
        // One group a language: its labels, each key marked with the language (the app keeps a language's).
        route("GET", "home/user-limits") { request ->
            val user = Endpoints.user(state, request)
            val limits = state.profileForm.limits[user.kycLevel.coerceIn(1L, 3L)]!!
            listOf("en" to { it: Pair<String, String> -> it.first }, "fa" to { it: Pair<String, String> -> it.second }).map { (lang, label) ->
                mapOf("labels" to limits.map { (key, texts) -> mapOf("key" to key, "value" to label(texts)) },
                    "options" to limits.associate { (key, _) -> key to lang })
            }
        }
    }
}
