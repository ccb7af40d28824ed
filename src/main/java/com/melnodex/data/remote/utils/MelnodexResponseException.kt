package com.melnodex.data.remote.utils

import com.google.gson.annotations.SerializedName

/**
 * Carries the server's status and its per-field error texts, with the status also put into the
 * message.
 */
class MelnodexResponseException(
    @SerializedName("status")
    private val status: Int?,
    @SerializedName("description")
    val description: Map<String, String>?,
) : Exception("Server returned status code: $status")
