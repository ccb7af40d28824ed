package com.melnodex.melnodex.models

/** The signed-in user's identity: the server id [sid] and the names the account may carry. */
data class PersonalInfo(
    val sid: String,
    val username: String?,
    val email: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val mobile: String? = null,
    val nationalCode: String? = null,
    /** Whether the identity is verified (the profile form shows the stored pictures then). */
    val authorized: Boolean = false,
    /** Whether the server takes a new selfie (bill) or identity-card picture. */
    val canUploadBill: Boolean = false,
    val canUploadNationalCard: Boolean = false,
) {
    fun isAuthorized() = authorized

    /** [mobile], as the profile form names it. */
    val cellNumber: String get() = mobile.orEmpty()

    /** The name of the account in an authenticator app: the e-mail, else ([fallbackSecret]) the mobile. */
    val secret: String? get() = email
    val fallbackSecret: String? get() = mobile

    /** The user's id as the profile shows and copies it (UID). */
    val accountId: String get() = sid
}

/** Whether the user's identity is verified, as the profile form shows it. */
data class AuthorizationStatus(val isVerified: Boolean)
