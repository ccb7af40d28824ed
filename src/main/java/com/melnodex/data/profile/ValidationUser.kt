package com.melnodex.data.profile

/**
 * Each constant holds one shared Throwable whose message equals its name.
 */
enum class ValidationUser(val message: Throwable) {
    INCOMPLETE_USER_INFO(Throwable("INCOMPLETE_USER_INFO")),
    NOT_AUTHENTICATION(Throwable("NOT_AUTHENTICATION")),
    PUBLIC_PROBLEM(Throwable("PUBLIC_PROBLEM"));

    /** The constant's error, as the referral screen names it. */
    fun toError() = message
}
