package domain

/** The tokens of a log-in: the access token the requests send and the refresh token that renews it. */
data class AuthToken(
    @com.google.gson.annotations.SerializedName("access_token") val accessToken: String,
    @com.google.gson.annotations.SerializedName("refresh_token") val refreshToken: String,
)

/** A code the server sent by SMS or e-mail: a new one may be asked for after [timeout] seconds. */
data class SentCode(@com.google.gson.annotations.SerializedName("timeout") val timeout: Long)
