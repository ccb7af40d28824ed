package com.melnodex.data.remote.dtos

import com.google.gson.annotations.SerializedName

/** Names the banner a toggle is about. */
class BannerRequest(@SerializedName("id") val id: Long)

/** Names the world-market currency a toggle is about. */
class GlobalRequest(@SerializedName("id") val id: Long)

/** Names the FAQ a toggle is about. */
class FaqRequest(@SerializedName("id") val id: Long)

/** Names the comment a toggle is about. */
class CommentReportRequest(@SerializedName("id") val id: Long)
