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
) {
    /** The name of the account in an authenticator app: the e-mail, else ([fallbackSecret]) the mobile. */
    val secret: String? get() = email
    val fallbackSecret: String? get() = mobile

    /** The user's id as the profile shows and copies it (UID). */
    val accountId: String get() = sid
}
