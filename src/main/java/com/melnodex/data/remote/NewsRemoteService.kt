/*
 * Retrofit suspend calls for news: the latest items, one item's detail by id, and two paged lists
 * that take page and limit and answer PagedResponse.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.LatestNewsResponse
import com.melnodex.data.remote.dtos.NewsDto
import com.melnodex.data.remote.dtos.PagedResponse
import com.melnodex.data.remote.dtos.PairNewsDto
import retrofit2.http.GET
import retrofit2.http.Query

/** The exchange's news. */
interface NewsRemoteService {

    @GET("news/latest")
    suspend fun getLatestNews(): LatestNewsResponse

    @GET("news/pair")
    suspend fun getPairNews(
        @Query("currency_id") currencyId: Long,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): PagedResponse<PairNewsDto>

    @GET("news/detail")
    suspend fun getNewsInfo(@Query("id") newsId: Long): NewsDto

    /**
     * Retrofit leaves a null categoryId out of the query, so only page and limit are sent.
     */
    @GET("news/list")
    suspend fun getNewsItemsByCategoryId(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("category_id") categoryId: Long?,
    ): PagedResponse<NewsDto>
}
