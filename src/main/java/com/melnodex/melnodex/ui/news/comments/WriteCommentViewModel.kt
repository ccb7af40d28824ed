/*
 * Holds the state of a comment-writing screen. cancel and submit only turn user actions into new
 * Event values on two separate LiveData streams for the screen to observe. submitComment does the
 * real posting: it launches a coroutine that sends the comment through CommentsRepository and
 * passes the result to commentSubmissionLiveData.
 */
package com.melnodex.melnodex.ui.news.comments

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melnodex.data.comments.CommentItemType
import com.melnodex.utils.SubmissionLiveData
import comments.CommentsRepository
import common.Event
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class WriteCommentViewModel @Inject constructor(
    private val commentsRepository: CommentsRepository,
) : ViewModel() {
    val commentSubmissionLiveData = SubmissionLiveData<Unit>()

    private val _submitEvent = MutableLiveData<Event<Unit>>()
    val submitEvent: LiveData<Event<Unit>> = _submitEvent

    private val _cancelEvent = MutableLiveData<Event<Unit>>()
    val cancelEvent: LiveData<Event<Unit>> = _cancelEvent

    var imageUri: Uri? = null

    fun cancel() {
        _cancelEvent.value = Event(Unit)
    }

    /**
     * This only signals the observer. The comment is posted when the observer then calls
     * submitComment with the form values.
     */
    fun submit() {
        _submitEvent.value = Event(Unit)
    }

    fun submitComment(
        itemId: Long,
        parentCommentId: Long?,
        rootCommentId: Long?,
        itemType: CommentItemType,
        name: String,
        text: String,
        imageFile: File?,
    ) {
        // Launching in viewModelScope ties the posting work to this ViewModel's lifetime, so the
        // work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            commentSubmissionLiveData.handleSubmission(
                commentsRepository.postComment(
                    itemId,
                    parentCommentId,
                    rootCommentId,
                    itemType,
                    name,
                    text,
                    imageFile
                ),
                false
            )
        }
    }
}
