/*
 * Holds the paged news state for the news fragment and passes like and dislike actions to
 * NewsRepository. getNewsList waits one second and then submits the repository's paging data into
 * an ItemsPager. The fragment observes that pager's liveData as newsList. showSimmer starts true,
 * and the fragment sets it to false once items are visible.
 */
package com.melnodex.melnodex.ui.news

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.auth.AuthManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.CategoryNewsItem
import pager.ItemsPager
import repository.NewsRepository

@HiltViewModel
class MelnodexNewsListViewModel @Inject constructor(
    private val newsRepo: NewsRepository, private val authManager: AuthManager
) : ViewModel() {

    /**
     * Tied to viewModelScope, so its work stops when the view model is cleared.
     */
    private val newsItemsData = ItemsPager<CategoryNewsItem>(viewModelScope, 20)
    val newsList = newsItemsData.liveData()
    private val error = MediatorLiveData<Any>()
    val showSimmer = MutableLiveData(true)

    fun isLoggedIn() = authManager.isLoggedIn()

    // Loads the paged news of the given type after a short delay
    fun getNewsList(newsId: Long) {
        viewModelScope.launch {
            // Each call starts its own coroutine, so repeated calls submit new paging data again.
            delay(1000)
            newsItemsData.submit(newsRepo.getNewsPagingData(newsId, viewModelScope))
        }
    }

    fun dislikeNews(newsId: Long, isLiked: Boolean) {
        newsRepo.dislikeNews(newsId, isLiked)
    }

    fun likeNews(newsId: Long, isLiked: Boolean) {
        newsRepo.likeNews(newsId, isLiked)
    }
}
