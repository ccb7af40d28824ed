package com.melnodex.melnodex.models

/** The signed-in user's identity: the server id [sid] and the names the account may carry. */
data class PersonalInfo(
    val sid: String,
    val username: String?,
    val email: String?,
    val firstName: String? = null,
    val lastName: String? = null,
    val mobile: String? = null,
)
