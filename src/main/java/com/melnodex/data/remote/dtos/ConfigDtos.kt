/*
 * Holds the Gson-mapped payloads of the config calls: app init, session, beta service, update info
 * and force update. Every class keeps its fields private and exposes them through plain accessor
 * functions, so callers never touch the JSON names. Gson fills the fields by reflection, so a
 * missing Boolean key reads as false, and a missing object or string reads as null whatever the
 * declared type.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName
import configs.AuthSession

/** Payload of the app-init call. */
class AppInitResponse(
    @SerializedName("socket_order_book") private val socketOrderBook: Boolean,
    @SerializedName("app_disorder") private val appDisorder: AppDisorderDto,
) {
    /**
     * Reports the socket_order_book flag, not a general enabled state.
     */
    fun isEnabled() = socketOrderBook

    fun data() = appDisorder
}

/** The closed-service notice. */
class AppDisorderDto(
    @SerializedName("is_active") private val isActive: Boolean,
    @SerializedName("title") private val title: String?,
    @SerializedName("description") private val description: String?,
    @SerializedName("image_link") private val imageLink: String?,
    @SerializedName("directing_link") private val directingLink: String?,
) {
    fun isActive() = isActive
    fun title() = title
    fun description() = description
    fun imageLink() = imageLink
    fun directingLink() = directingLink
}

/** Payload of the session-config call. */
class ConfigResponse(@SerializedName("session") private val session: SessionDto) {
    fun session() = session
}

class SessionDto(@SerializedName("status") val status: Int)

/**
 * Copies status unchanged into AuthSession; no code is mapped or checked here.
 */
fun SessionDto.toAuthSession() = AuthSession(status)

/** Payload of the beta-service call. */
class BetaServiceResponse(@SerializedName("config") private val config: BetaServiceConfigDto) {
    fun config() = config
}

class BetaServiceConfigDto(
    @SerializedName("is_enabled") private val isEnabled: Boolean,
    @SerializedName("is_beta") private val isBeta: Boolean,
) {
    fun isEnabled() = isEnabled
    fun isBeta() = isBeta
}

/** Payload of the update-info call. */
class UpdateInfoResponse(
    @SerializedName("last_support_version") private val lastSupportVersion: String,
    @SerializedName("latest_version") private val latestVersion: String,
    @SerializedName("store_url") private val storeUrl: String,
    @SerializedName("release_note") private val releaseNote: String,
    @SerializedName("is_important") private val isImportant: Boolean,
) {
    fun isImportant() = isImportant
    /**
     * The version fields are plain strings, and nothing here parses or compares them.
     */
    fun lastSupportVersion() = lastSupportVersion
    fun latestVersion() = latestVersion
    fun storeUrl() = storeUrl
    fun releaseNote() = releaseNote
}

/** Payload of the force-update check. */
class ForceUpdateResponse(@SerializedName("is_force_update") private val isForceUpdate: Boolean) {
    fun isForceUpdate() = isForceUpdate
}
