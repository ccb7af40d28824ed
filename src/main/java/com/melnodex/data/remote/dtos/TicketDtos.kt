package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** A new ticket ([id] null, with its [title]) or a reply to the ticket [id]. */
class SendTicketRequest(
    @SerializedName("title") val title: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("id") val id: Long?,
)

/** A ticket of the user's list; the flags are 1 or 0. */
class TicketDto(
    @SerializedName("id") val id: Long,
    @SerializedName("message") val message: String,
    @SerializedName("description") val description: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("is_mine") val isMine: Int,
    @SerializedName("is_closed") val isClosed: Int,
    @SerializedName("is_confirmed") val isConfirmed: Int,
    @SerializedName("topic_name") val topicName: String,
    @SerializedName("parent_id") val parentId: Long?,
)

/** A ticket's thread: its first message ([description]) and the replies. */
class TicketThreadDto(
    @SerializedName("id") val id: Long,
    @SerializedName("description") val description: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("is_mine") val isMine: Int,
    @SerializedName("messages") val messages: List<TicketMessageDto>,
)

class TicketMessageDto(
    @SerializedName("id") val id: Long,
    @SerializedName("message") val message: String,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("is_mine") val isMine: Int,
)
