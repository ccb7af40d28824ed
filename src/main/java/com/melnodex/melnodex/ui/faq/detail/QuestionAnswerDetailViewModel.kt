/*
 * Backs a FAQ question-and-answer detail screen by loading one entry from FaqRepository, fetching
 * an online-support URL through ProfileRepository, extracting a video preview frame and forwarding
 * like and dislike changes. Loads and submissions run in viewModelScope, so they are cancelled
 * when the ViewModel is cleared. Results reach observers as LiveData, and one-shot values are
 * wrapped in Event.
 */
package com.melnodex.melnodex.ui.faq.detail

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.utils.SubmissionLiveData
import com.melnodex.melnodex.auth.AuthManager
import common.DataSource
import common.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.FaqRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.melnodex.melnodex.models.FaqQuestionAnswer
import profile.ProfileRepository
import java.util.HashMap

@HiltViewModel
class QuestionAnswerDetailViewModel @Inject constructor(private val authenticationManager: AuthManager,
                                    private val faqRepo: FaqRepository,
                                    private val profileRepo: ProfileRepository): ViewModel() {

    private val shareQuestionAnswerUrl = "https://exchange.example/exchange/pt/"

    private val questionAnswerDetailData = DataSource<FaqQuestionAnswer>()

    val questionAnswerDetail = questionAnswerDetailData.liveData
    val questionAnswerDetailError = questionAnswerDetailData.error

    private val onlineSupportUrlData = SubmissionLiveData<String>()

    /**
     * Relays each submitted support URL from onlineSupportUrlData, so the screen observes one
     * Event stream; the link is wired in init.
     */
    val onlineSupportUrl = MediatorLiveData<Event<String>>()

    private val onlineSupportUrlError = onlineSupportUrlData.errorEvent
    val onlineSupportUrlLoading = onlineSupportUrlData.isSubmitting

    val bitmapPreview = MutableLiveData<Event<Bitmap?>>()

    init {
        onlineSupportUrl.addSource(onlineSupportUrlData.submittedEvent) { onlineSupportUrl.postValue(it) }
    }

    fun loadQuestionAnswerDetail(questionId: Long) {
        // An id of -1 starts no query and leaves the detail source as it was.
        if (questionId == -1L) return
        // The repository stream becomes LiveData bound to viewModelScope's context and is handed
        // to the DataSource through setSource.
        faqRepo.getQuestionAnswer(questionId)
            .asLiveData(viewModelScope.coroutineContext)
            .also { questionAnswerDetailData.setSource(it) }
    }

    fun loadOnlineSupportUrl(type: String, questionId: Long) {
        profileRepo.getOnlineSupportUrl(type, questionId).also {
            onlineSupportUrlData.submit(viewModelScope, it)
        }
    }

    fun provideThumbnailVideo(url: String) {
        viewModelScope.launch {
            // Runs on Dispatchers.IO because setDataSource reads the media at the URL; postValue
            // is used since this is off the main thread.
            withContext(Dispatchers.IO) {
                val media = MediaMetadataRetriever()
                try {
                    media.setDataSource(url, HashMap())
                    // Frame at two seconds (time is in microseconds)
                    val bitmap = media.getFrameAtTime(2000000)
                    bitmapPreview.postValue(Event(bitmap))
                } catch (e: RuntimeException) {
                    // Any RuntimeException from the retriever posts a null preview, so the
                    // observer still receives an Event.
                    bitmapPreview.postValue(Event(null))
                } finally {
                    // Runs on success and failure alike, releasing the retriever's resources.
                    media.release()
                }
            }
        }
    }

    /**
     * For id 42 this yields the share base followed by question-answer/42.
     */
    fun buildQuestionAnswerUrl(questionId: Long) = "${shareQuestionAnswerUrl}question-answer/$questionId"
    fun isAuthenticated() = authenticationManager.isLoggedIn()

    fun updateDislikeQuestionStatus(qId: Long, isDislike: Boolean){
        viewModelScope.launch {
            // The result of the update is not reported back to the screen.
            faqRepo.updateDislike(qId, isDislike)
        }
    }

    fun updateLikeQuestionStatus(qId: Long, isLiked: Boolean){
        viewModelScope.launch {
            faqRepo.updateLike(qId, isLiked)
        }
    }
}
