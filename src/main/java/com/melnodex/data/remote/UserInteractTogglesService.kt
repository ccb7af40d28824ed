package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.BannerRequest
import com.melnodex.data.remote.dtos.CommentReportRequest
import com.melnodex.data.remote.dtos.FaqRequest
import com.melnodex.data.remote.dtos.GlobalRequest
import retrofit2.http.Body
import retrofit2.http.POST

/** Likes, dislikes and favourites of banners, world-market currencies, FAQs and comments; each call toggles the mark. */
interface UserInteractTogglesService {

    @POST("banners/like")
    suspend fun likeBanner(@Body request: BannerRequest)

    @POST("global-currencies/like")
    suspend fun likeGlobal(@Body request: GlobalRequest)

    @POST("faqs/like")
    suspend fun likeFaq(@Body request: FaqRequest)

    @POST("comments/like")
    suspend fun likeComment(@Body request: CommentReportRequest)

    @POST("banners/dislike")
    suspend fun dislikeBanner(@Body request: BannerRequest)

    @POST("global-currencies/dislike")
    suspend fun dislikeGlobal(@Body request: GlobalRequest)

    @POST("faqs/dislike")
    suspend fun dislikeFaq(@Body request: FaqRequest)

    @POST("comments/dislike")
    suspend fun dislikeComment(@Body request: CommentReportRequest)

    @POST("banners/favorite")
    suspend fun favoriteBanner(@Body request: BannerRequest)

    @POST("global-currencies/favorite")
    suspend fun favoriteGlobal(@Body request: GlobalRequest)

    @POST("faqs/favorite")
    suspend fun favoriteFaq(@Body request: FaqRequest)
}
