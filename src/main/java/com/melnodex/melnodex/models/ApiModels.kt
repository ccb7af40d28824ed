package com.melnodex.melnodex.models

import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * An API key of the user: its name, dates, permissions ([apiBaseInfo], read by the screens as
 * [baseApi]) and its public [key]. The list's last date is read as [updatedAt].
 */
data class Api(
    val id: Long?,
    val name: String?,
    val createdAt: ZonedDateTime?,
    val deletedAt: ZonedDateTime?,
    val apiBaseInfo: BaseApi?,
    val key: String? = null,
) : Serializable {
    val baseApi: BaseApi? get() = apiBaseInfo
    val updatedAt: ZonedDateTime? get() = deletedAt
}

/** An API key just created or edited, with its secret [key], which the exchange shows this once. */
data class ApiAndKey(val api: Api?, val key: String?) : Serializable
