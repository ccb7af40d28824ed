/*
 * Pages the comments of one item into LiveData, tracks the reply-loading state of each opened
 * comment, and passes likes, dislikes and reports on to the repository. loadComments cancels the
 * running comment collection before starting a new one, so only the latest item's pages reach
 * observers. loadReplies records each reply flow's state under its parent comment id and posts the
 * whole map. onCleared clears the repository and stops the comment collection.
 */
package com.melnodex.melnodex.ui.news.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.melnodex.auth.AuthManager
import com.melnodex.data.comments.CommentItemType
import com.melnodex.utils.SubmissionLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import models.Comment
import androidx.paging.PagingData
import comments.CommentsRepository
import resource.Resource

@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val authenticationManager: AuthManager,
    private val commentsRepository: CommentsRepository
) : ViewModel() {
    private val _commentsLiveData = MutableLiveData<PagingData<Comment>>()
    val commentsLiveData = _commentsLiveData as LiveData<PagingData<Comment>>

    /**
     * Starts as an empty Job so the first cancel() in loadComments or onCleared has something to
     * act on.
     */
    private var commentsListJob: Job = Job()

    /**
     * Maps a parent comment id to the latest state of its reply load; only this class can replace
     * the map.
     */
    var openedReplies = hashMapOf<Long, Resource<Unit>>()
        private set

    private var repliesInLoadingList = arrayListOf<Long>()

    private var _repliesInLoadingListLiveData = MutableLiveData<Map<Long, Resource<Unit>>>()
    var repliesInLoadingListLiveData =
            _repliesInLoadingListLiveData as LiveData<Map<Long, Resource<Unit>>>
        private set

    private val _reportSentData = SubmissionLiveData<Unit>()
    private val isSendingReport = _reportSentData.isSubmitting
    val onReportSent = _reportSentData.submittedEvent
    val onReportSendingError = _reportSentData.errorEvent

    val isAuthenticated: Boolean get() = authenticationManager.isLoggedIn()

    fun loadComments(itemId: Long, itemType: CommentItemType) {
        // Without this cancel, pages from a previously requested item could keep arriving and
        // overwrite the new item's list.
        commentsListJob.cancel()
        // Runs on the IO dispatcher, so results go through postValue, since setValue may only be
        // called on the main thread.
        commentsListJob = viewModelScope.launch(Dispatchers.IO) {
            // The ids of the opened replies are collected but not passed on
            openedReplies.keys.toLongArray()
            commentsRepository
                    .getComments(
                            itemId = itemId,
                            itemType = itemType
                    )
                    .collect { value ->
                        _commentsLiveData.postValue(value)
                    }
        }
    }

    fun loadReplies(
            commentId: Long,
            itemId: Long,
            itemType: CommentItemType
    ) {
        // Each call starts its own collection and cancels none, so several comments can load
        // replies at once.
        viewModelScope.launch {
            commentsRepository
                    .getReplies(
                            parentId = commentId,
                            itemId = itemId,
                            itemType = itemType
                    )
                    .collect { value ->
                        if (value is Resource.Error) {
                            // Success and Loading keep no payload; loading then success for
                            // comment 42 leaves openedReplies[42] as Success(Unit).
                            openedReplies[commentId] = Resource.Error(value.throwable!!)
                        } else if (value is Resource.Loading) {
                            openedReplies[commentId] = Resource.Loading()
                        } else if (value is Resource.Success) openedReplies[commentId] = Resource.Success(Unit)
                        // The whole map is posted, so observers see the state of every opened
                        // comment.
                        _repliesInLoadingListLiveData.postValue(openedReplies)
                    }
        }
    }

    fun setCommentLike(commentId: Long, liked: Boolean) {
        commentsRepository.setLike(commentId, liked)
    }

    fun setCommentDislike(commentId: Long, disliked: Boolean) {
        commentsRepository.setDislike(commentId, disliked)
    }

    fun sendReport(commentId: Long) {
        // The outcome reaches observers through onReportSent or onReportSendingError, which come
        // from the same SubmissionLiveData.
        _reportSentData.submit(
                scope = viewModelScope,
                submitFlow = commentsRepository.report(commentId)
        )
    }

    override fun onCleared() {
        commentsRepository.clear()
        commentsListJob.cancel()
    }
}
