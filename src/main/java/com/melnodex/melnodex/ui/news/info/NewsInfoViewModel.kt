/*
 * Holds the state of a news detail screen. It loads one news item into a DataSource, exposes the
 * login state on demand and forwards like and bookmark toggles to the repositories. It also
 * streams a paged preview of the news comments into commentsLiveData and posts or reports comments
 * through SubmissionLiveData holders. loadComments keeps a single collecting job, so reloading
 * replaces the previous stream instead of adding a second one.
 */
package com.melnodex.melnodex.ui.news.info

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.auth.AuthManager
import com.melnodex.data.comments.CommentItemType
import com.melnodex.utils.SubmissionLiveData
import comments.CommentsRepository
import common.DataSource
import common.Event
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import models.Comment
import com.melnodex.melnodex.models.NewsInfo
import repository.NewsRepository
import androidx.paging.PagingData

@HiltViewModel
class NewsInfoViewModel @Inject constructor(
    private val authenticationManager: AuthManager,
    private val newsRepository: NewsRepository,
    private val commentsRepository: CommentsRepository,
) : ViewModel() {
    /**
     * Ends with a slash because buildNewsShareUrl appends "news/<id>" with no separator; for id 42
     * the result is this base followed by news/42.
     */
    private val shareNewsUrl = "https://crypto-exchange.example/exchange/pt/"

    val newsInfoThreeLayerData = DataSource<NewsInfo>()
    val commentSubmissionLiveData = SubmissionLiveData<Unit>()

    var tempImageFile: File? = null
    var imageUri: Uri? = null

    private val _hasUserLoggedIn = MutableLiveData<Boolean>()
    val hasUserLoggedIn: LiveData<Boolean> = _hasUserLoggedIn

    private val _commentsLiveData = MutableLiveData<PagingData<Comment>>()
    val commentsLiveData: LiveData<PagingData<Comment>> = _commentsLiveData

    /**
     * Starts as an empty Job so that the first loadComments call can cancel it without a null
     * check.
     */
    private var commentsListJob: Job = Job()

    private var openedReplies = arrayListOf<Long>()

    /**
     * The repository flow is turned into LiveData using the ViewModel scope's coroutine context,
     * then installed as the source of newsInfoThreeLayerData.
     */
    fun loadNews(newsId: Long) =
        newsInfoThreeLayerData.setSource(newsRepository.getNews(newsId).asLiveData(viewModelScope.coroutineContext))

    fun refreshLoginState() {
        // The login state is read synchronously at call time and nothing else updates it, so the
        // screen must call this whenever the state may have changed.
        _hasUserLoggedIn.value = authenticationManager.isLoggedIn()
    }

    fun setNewsLiked(newsId: Long, isLiked: Boolean) =
        newsRepository.setLiked(newsId, isLiked)

    fun setNewsBookmarked(newsId: Long, isBookmarked: Boolean) =
        newsRepository.setBookmarked(newsId, isBookmarked)

    fun buildNewsShareUrl(newsId: Long): String = "${shareNewsUrl}news/$newsId"

    fun loadComments(itemId: Long) {
        // Cancelling first means that calling again, even with another itemId, stops the old
        // stream, so only one collector writes to _commentsLiveData.
        commentsListJob.cancel()
        // Collection runs on the IO dispatcher, which is why the collector uses postValue rather
        // than setting the value directly.
        commentsListJob = viewModelScope.launch(Dispatchers.IO) {
            commentsRepository.getCommentsPreview(itemId, CommentItemType.NEWS).collect(CommentsCollector())
        }
    }

    fun setCommentLiked(commentId: Long, isLiked: Boolean) =
        commentsRepository.setLiked(commentId, isLiked)

    fun setCommentBookmarked(commentId: Long, isBookmarked: Boolean) =
        commentsRepository.setBookmarked(commentId, isBookmarked)

    private val _reportSentData = SubmissionLiveData<Unit>()
    /**
     * The report holder's progress, success and error streams are exposed separately so the screen
     * can observe each one on its own.
     */
    val isSendingReport = _reportSentData.isSubmitting
    val onReportSent = _reportSentData.submittedEvent
    val onReportSendingError = _reportSentData.errorEvent

    fun reportComment(commentId: Long) =
        _reportSentData.submit(viewModelScope, commentsRepository.report(commentId))

    fun submitComment(
        newsId: Long,
        parentCommentId: Long?,
        rootCommentId: Long?,
        nickName: String,
        text: String,
        imageFile: File?,
    ) {
        // The item type is fixed to NEWS here, unlike the general comment-writing ViewModel, which
        // takes the type as a parameter.
        viewModelScope.launch {
            commentSubmissionLiveData.handleSubmission(
                commentsRepository.postComment(
                    newsId,
                    parentCommentId,
                    rootCommentId,
                    CommentItemType.NEWS,
                    nickName,
                    text,
                    imageFile
                ),
                false
            )
        }
    }

    /**
     * An inner class so it can reach _commentsLiveData. postValue hands the page to the main
     * thread; if several pages arrive before the main thread runs, only the latest is delivered.
     */
    private inner class CommentsCollector : FlowCollector<PagingData<Comment>> {
        override suspend fun emit(value: PagingData<Comment>) {
            _commentsLiveData.postValue(value)
        }
    }
}
