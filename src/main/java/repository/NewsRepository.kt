package repository

import androidx.paging.PagingData
import com.melnodex.melnodex.models.CategoryNewsItem
import com.melnodex.melnodex.models.LatestNewsItem
import com.melnodex.melnodex.models.NewsInfo
import com.melnodex.melnodex.models.PairNewsItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import resource.Resource

/** The exchange's news. */
interface NewsRepository {

    /** The latest news (the home tab's slider and headlines). */
    fun getAllNews(): Flow<Resource<List<LatestNewsItem>>>

    /** Fetches the first [limit] news items of the world-market currency [currencyId] and stores them. */
    fun initPairNews(currencyId: Long, limit: Int)

    fun getNewsInfo(newsId: Long): Flow<Resource<NewsInfo>>

    fun getPairNews(currencyId: Long, limit: Int): Flow<PagingData<PairNewsItem>>

    fun getLatestNews(): Flow<Resource<List<LatestNewsItem>>>

    fun setBannerInteraction(newsId: Long, value: Boolean)

    fun updateBannerInteraction(newsId: Long, value: Boolean)

    fun getNewsItemsByCategoryId(categoryId: Long, scope: CoroutineScope): Flow<PagingData<CategoryNewsItem>>

    /** [getNewsItemsByCategoryId], as the news list names it. */
    fun getNewsPagingData(categoryId: Long, scope: CoroutineScope) = getNewsItemsByCategoryId(categoryId, scope)

    /** [setBannerInteraction], as the news list names it. */
    fun likeNews(newsId: Long, isLiked: Boolean) = setBannerInteraction(newsId, isLiked)

    /** [updateBannerInteraction], as the news list names it. */
    fun dislikeNews(newsId: Long, isLiked: Boolean) = updateBannerInteraction(newsId, isLiked)

    /** [getNewsInfo], as the news page names it. */
    fun getNews(newsId: Long) = getNewsInfo(newsId)

    /** [initPairNews], as the world currency's detail names it. */
    fun loadNews(currencyId: Long, limit: Int) = initPairNews(currencyId, limit)

    /** [getPairNews], as the world currency's news tab names it. */
    fun getNews(currencyId: Long, limit: Int) = getPairNews(currencyId, limit)

    /** [setBannerInteraction], as the news page names it. */
    fun setLiked(newsId: Long, isLiked: Boolean) = setBannerInteraction(newsId, isLiked)

    /** [updateBannerInteraction], as the news page names its second mark (the dislike button). */
    fun setBookmarked(newsId: Long, isBookmarked: Boolean) = updateBannerInteraction(newsId, isBookmarked)
}
