package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import com.melnodex.data.local.entities.StatusEntity

/** One status of a list, titled in both languages. */
class StatusDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title_fa") val titleFa: String,
    @SerializedName("title_en") val titleEn: String,
) {
    /** One row per language, stored under the list's [type] code. */
    fun toEntities(type: Int) = listOf(
        StatusEntity(id, "fa", type, titleFa),
        StatusEntity(id, "en", type, titleEn),
    )
}

/** Payload of the user-activation call. */
class UserActivationResponse(
    @SerializedName("is_active") private val isActive: Boolean,
    @SerializedName("is_verified") private val isVerified: Boolean,
) {
    fun isActive() = isActive
    fun isVerified() = isVerified
}
