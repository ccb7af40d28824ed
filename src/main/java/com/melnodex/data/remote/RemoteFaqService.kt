/*
 * Reads the FAQ in two levels: getFaqCategories lists the category tree, and the id of a category
 * or question is sent as the id query parameter to fetch its contents.
 */
package com.melnodex.data.remote

import com.melnodex.data.remote.dtos.FaqCategoryEntity
import com.melnodex.data.remote.dtos.FaqCategoryWithSubDto
import com.melnodex.data.remote.dtos.FaqQuestionDto
import retrofit2.http.GET
import retrofit2.http.Query

/** The exchange's FAQ. */
interface RemoteFaqService {

    @GET("faq/categories")
    suspend fun getFaqCategories(): List<FaqCategoryEntity>

    @GET("faq/category")
    suspend fun getFaqCategoryWithSub(@Query("id") categoryId: Long): FaqCategoryWithSubDto

    @GET("faq/question")
    suspend fun getQuestionAnswer(@Query("id") questionId: Long): FaqQuestionDto
}
