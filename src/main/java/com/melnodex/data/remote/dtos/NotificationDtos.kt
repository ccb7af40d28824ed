/*
 * Gson-mapped shapes for the notification calls. NotificationDto and UserAlertDto are list items
 * whose text sits in nested message and per-language objects. SeenMessageRequest carries one id to
 * mark, and UnseenCountResponse carries a single count.
 */
package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** One item of notifications/list; [date] in seconds since the epoch, [seen] 1 when seen. */
class NotificationDto(
    @SerializedName("id") val id: Long,
    @SerializedName("message") val message: NotificationMessageDto,
    @SerializedName("date") val date: Long,
    @SerializedName("seen") val seen: Int,
)

/**
 * Every part of a message is nullable, so a notification may arrive with no title, content, image
 * or link; readers must handle each one being null.
 */
class NotificationMessageDto(
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("link") val link: String?,
)

/** One item of notifications/alerts; [createdAt] in seconds since the epoch. */
class UserAlertDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: LocalizedTextDto?,
    @SerializedName("date") val date: LocalizedTextDto?,
    @SerializedName("process_type") val processType: LocalizedTextDto?,
    @SerializedName("tag_name") val tagName: LocalizedTextDto?,
    @SerializedName("tag_amount") val tagAmount: String?,
    @SerializedName("is_seen") val isSeen: Boolean,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("text") val text: LocalizedAlertTextDto?,
)

/**
 * A Persian and an English string, either of which may be null; several UserAlertDto fields share
 * this shape.
 */
class LocalizedTextDto(
    @SerializedName("fa") val fa: String?,
    @SerializedName("en") val en: String?,
)

/**
 * The alert's body per language, where each language wraps an AlertTextDto rather than a plain
 * string.
 */
class LocalizedAlertTextDto(
    @SerializedName("fa") val fa: AlertTextDto?,
    @SerializedName("en") val en: AlertTextDto?,
)

/**
 * The alert's items as a single nullable string.
 */
class AlertTextDto(
    @SerializedName("items") val items: String?,
)

/** Body of notifications/seen. */
class SeenMessageRequest(
    @SerializedName("id") val id: Long,
)

/** Payload of notifications/unseen-count. */
class UnseenCountResponse(
    @SerializedName("count") val count: Int,
)
