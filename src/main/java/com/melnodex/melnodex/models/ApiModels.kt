package com.melnodex.melnodex.models

import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/** An API key of the user: its name, dates and permissions ([apiBaseInfo]). */
data class Api(
    val id: Long?,
    val name: String?,
    val createdAt: ZonedDateTime,
    val deletedAt: ZonedDateTime,
    val apiBaseInfo: BaseApi,
)

/** An API key just created or edited, with its secret [key], which the exchange shows this once. */
data class ApiAndKey(val api: BaseApi, val key: String?) : Serializable
