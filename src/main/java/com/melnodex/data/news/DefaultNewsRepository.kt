/*
 * Serves news to the app from a local DAO cache kept up to date by a remote service. Each read
 * hands shared flow helpers four steps: read local rows, call the remote service, store the
 * response, and map stored entities to UI models. Mapping picks the Persian text only when the
 * language provider's id is "fa", and English otherwise. Banner like and dislike state goes
 * through the interaction toggles repository under the "banner" type. Pair news can also be
 * preloaded by a background coroutine whose errors a private handler swallows.
 */
package com.melnodex.data.news

import androidx.paging.PagingData
import androidx.paging.map
import com.melnodex.data.utils.networkBoundFlow
import com.melnodex.data.utils.pagedFlow
import com.melnodex.data.utils.simpleNetworkBoundFlow
import com.melnodex.data.local.dao.NewsLocalDao
import com.melnodex.data.local.entities.NewsBundleEntity
import com.melnodex.data.local.entities.NewsShortEntity
import com.melnodex.data.local.entities.NewsDetailEntity
import com.melnodex.data.local.entities.NewsTitle
import interaction.UserInteractTogglesRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import com.melnodex.data.utils.LanguageProvider
import com.melnodex.data.utils.toLatestNewsEntity
import com.melnodex.data.utils.toPairNewsEntity
import com.melnodex.melnodex.models.CategoryNewsItem
import com.melnodex.melnodex.models.LatestNewsItem
import com.melnodex.melnodex.models.NewsInfo
import com.melnodex.melnodex.models.PairNewsItem
import com.melnodex.data.remote.NewsRemoteService
import repository.NewsRepository
import resource.Resource

/**
 * Holds no mutable state beyond its injected dependencies. Each mapping step reads langProvider.id
 * when it runs, so a language change shows up in the next value that passes through mapLocal.
 */
class DefaultNewsRepository(
    val localDao: NewsLocalDao,
    val remoteService: NewsRemoteService,
    private val userInteractTogglesRepo: UserInteractTogglesRepository,
    val langProvider: LanguageProvider,
) : NewsRepository {

    /**
     * Returns at once. The request and insert run later on the IO dispatcher in a new scope that
     * is not kept, so callers cannot wait for or cancel the job.
     */
    override fun initPairNews(currencyId: Long, limit: Int) {
        CoroutineScope(Dispatchers.IO + NewsExceptionHandler()).launch {
            // Always asks for page 0 with the caller's limit.
            val response = remoteService.getPairNews(currencyId, 0, limit)
            // Each entity is tagged with currencyId, which getPairNews's local query filters on,
            // so preloaded rows reach that paged flow.
            localDao.insertPairNews(response.data.map { it.toPairNewsEntity(currencyId) })
        }
    }

    /**
     * Flags missing from the stored bundle are shown as false. Only "fa" picks the Persian text
     * and every other language falls back to English. A news item without a description is stored with
     * empty texts.
     */
    override fun getNewsInfo(newsId: Long): Flow<Resource<NewsInfo>> = networkBoundFlow(
        localSource = {
            localDao.getNewsInfo(newsId)
        },
        // The page's text comes only with the detail, so it is fetched whether or not the item is
        // stored (home's slider opens items that no list has stored).
        shouldFetch = {
            true
        },
        remoteSource = {
            remoteService.getNewsInfo(newsId).also {
                // This runs only after the remote call returns without throwing, and reloads all
                // "banner" interactions each time news info is fetched. The type string must match
                // the one used by the banner setters below.
                userInteractTogglesRepo.getLikeDislikeList("banner")
            }
        },
        saveRemote = {
            localDao.insertNewsBundle(
                bundle = NewsBundleEntity(
                    news = NewsShortEntity(
                        it.id,
                        it.image,
                        it.url,
                        NewsTitle(it.title.fa, it.title.en),
                        it.viewCount,
                        it.commentCount,
                        it.likeCount,
                        it.dislikeCount,
                        it.categoryId,
                        it.updatedAt,
                    ),
                    detail = NewsDetailEntity(
                        id = it.id,
                        description = it.description?.run { NewsTitle(fa, en) } ?: NewsTitle("", "")
                    ),
                    isFavorite = null,
                    isBanner = null,
                )
            )
        },
        mapLocal = {
            val lang = langProvider.id
            val news = it.news

            NewsInfo(
                id = news.id,
                url = news.url,
                description = it.detail?.run { if (lang == "fa") description.fa else description.en }.orEmpty(),
                title = if (lang == "fa") news.title.fa else news.title.en,
                imageUrl = news.image,
                isBanner = it.isBanner ?: false,
                isFavorite = it.isFavorite ?: false,
                viewCount = news.viewCount,
                commentCount = news.commentCount,
                likeCount = news.likeCount,
                categoryId = news.categoryId,
                updatedAt = news.updatedAt,
            )
        },
    )

    /**
     * The local query uses the caller's limit, but the remote lambda's own limit parameter shadows
     * it. Remote page sizes therefore come from pagedFlow and not from this argument.
     */
    override fun getPairNews(currencyId: Long, limit: Int): Flow<PagingData<PairNewsItem>> =
        pagedFlow(
            localSource = {
                localDao.getPairNews(currencyId, limit)
            },
            remoteSource = { page, limit ->
                remoteService.getPairNews(currencyId, page, limit)
            },
            saveRemote = {
                localDao.insertPairNews(it.map { it.toPairNewsEntity(currencyId) })
            },
            mapLocal = {
                it.map { entity ->
                    PairNewsItem(
                        id = entity.id,
                        title = if (langProvider.id == "fa") entity.title.fa else entity.title.en,
                        url = entity.url,
                        imageUrl = entity.image,
                    )
                }
            },
        )

    /**
     * Highlighted and regular items are saved in two separate inserts, highlighted first, each
     * with its boolean flag. mapLocal then exposes each entity's isSlider field as isHighlighted.
     */
    override fun getLatestNews(): Flow<Resource<List<LatestNewsItem>>> =
        simpleNetworkBoundFlow(
            localSource = {
                localDao.getLatestNews()
            },
            remoteSource = {
                remoteService.getLatestNews()
            },
            saveRemote = {
                localDao.insertLatestNews(it.highlighted.map { it.toLatestNewsEntity(true) }, true)
                localDao.insertLatestNews(it.regular.map { it.toLatestNewsEntity(false) }, false)
            },
            mapLocal = {
                it.map { entity ->
                    LatestNewsItem(
                        id = entity.id,
                        title = if (langProvider.id == "fa") entity.title.fa else entity.title.en,
                        url = entity.url,
                        imageUrl = entity.image,
                        isHighlighted = entity.isSlider,
                    )
                }
            }
        )

    /**
     * Returns the same flow as getLatestNews, with no source of its own.
     */
    override fun getAllNews() = getLatestNews()

    /**
     * Records a like under the "banner" type, with value passed straight through as isLiked.
     * updateBannerInteraction below does the same for a dislike.
     */
    override fun setBannerInteraction(newsId: Long, value: Boolean) =
        userInteractTogglesRepo.updateLikeItem(
            id = newsId,
            isLiked = value,
            type = "banner",
        )

    override fun updateBannerInteraction(newsId: Long, value: Boolean) =
        userInteractTogglesRepo.updateDislikeItem(
            id = newsId,
            isDislike = value,
            type = "banner",
        )

    /**
     * A categoryId of zero or less is sent to the service as null, so the remote request is
     * unfiltered, while the local query still receives the raw id. For example, categoryId = 0
     * calls the service with null and reads localDao.getNewsItemsByCategoryId(0). On refresh,
     * deleteAllNewsItems runs with no category argument.
     */
    override fun getNewsItemsByCategoryId(
        categoryId: Long, scope: CoroutineScope
    ): Flow<PagingData<CategoryNewsItem>> =
        pagedFlow(
            localSource = {
                localDao.getNewsItemsByCategoryId(categoryId)
            },
            remoteSource = { page, limit ->
                remoteService.getNewsItemsByCategoryId(page, limit, categoryId.takeIf { it > 0 })
            },
            onRefresh = { _, _, _ ->
                localDao.deleteAllNewsItems()
            },
            saveRemote = {
                localDao.insertNewsItems(
                    news = it.map {
                        // List pages store only the short entity, with no detail, favorite or
                        // banner values. Those come from other writes, such as getNewsInfo's
                        // bundle, and show as false below until then.
                        NewsShortEntity(
                            it.id,
                            it.image,
                            it.url,
                            NewsTitle(it.title.fa, it.title.en),
                            it.viewCount,
                            it.commentCount,
                            it.likeCount,
                            it.dislikeCount,
                            it.categoryId,
                            it.updatedAt,
                        )

                    },
                )
            },
            mapLocal = {
                it.map { newsItem ->
                    val lang = langProvider.id
                    // The language is read again for every item, so a page mapped during a
                    // language change may mix the two languages.
                    val news = newsItem.news
                    // The description and dislike count are not part of the category item,
                    // although the stored entity holds the dislike count.
                    CategoryNewsItem(
                        id = news.id,
                        url = news.url,
                        imageUrl = news.image,
                        title = if (lang == "fa") news.title.fa else news.title.en,
                        viewCount = news.viewCount,
                        commentCount = news.commentCount,
                        isBanner = newsItem.isBanner ?: false,
                        isFavorite = newsItem.isFavorite ?: false,
                        likeCount = news.likeCount,
                        categoryId = news.categoryId
                    )
                }
            },
        )

    /**
     * Placed in initPairNews's scope context. Because that job is launched at the root of its
     * scope, exceptions it does not catch reach handleException here instead of the thread's
     * default uncaught-exception handling.
     */
    private class NewsExceptionHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Errors from the background refresh are ignored.
        }
    }
}
