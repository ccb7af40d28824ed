package com.melnodex.data.remote.utils

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The server's envelope: `{status, description, payload}`. Status 0 means OK; otherwise
 * description holds the field errors.
 */
open class MelnodexWrappedResponse<T>(
    @SerializedName("status")
    val status: Int?,
    @SerializedName("description")
    val description: JsonElement?,
    @SerializedName("payload")
    val payload: T?,
)
