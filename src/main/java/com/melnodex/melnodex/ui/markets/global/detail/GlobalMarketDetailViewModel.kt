/*
 * Backs the global-market currency detail screen. It feeds currency detail and comment lists from
 * repository flows into LiveData sources. It forwards user actions (likes, favorites, comments,
 * reports, add-currency requests) to the repositories and emits one-shot events for navigation,
 * login prompts and short-news clicks. loadGlobalCurrency and loadComments must run with an id
 * before globalCurrencySuccess or commentItems can hold data. Writes run in viewModelScope, so
 * they are cancelled when the ViewModel is cleared, while imageUri and tempImageFile keep a picked
 * comment image until onDestroy.
 */
package com.melnodex.melnodex.ui.markets.global.detail

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melnodex.data.comments.CommentItemType
import com.melnodex.utils.SubmissionLiveData
import comments.CommentsRepository
import com.melnodex.melnodex.auth.AuthManager
import currency.GlobalCurrencyRepository
import common.DataSource
import common.Event
import java.io.File
import kotlinx.coroutines.launch
import models.Comment as CommentItem
import com.melnodex.melnodex.models.GlobalCurrencyDetail as GlobalCurrency
import repository.NewsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GlobalMarketDetailViewModel @Inject constructor(
    private val authenticationManager: AuthManager,
    private val currencyRepo: GlobalCurrencyRepository,
    private val commentsRepository: CommentsRepository,
    private val newsRepo: NewsRepository,
    val onlineSupportUrl: String
) : ViewModel() {
    private val shareCurrencyUrl = "https://crypto-exchange.example/exchange/pt/"
    /**
     * Wraps the currency detail stream; globalCurrencySuccess and errors expose its data and error
     * sides, and both stay empty until loadGlobalCurrency gives it a source.
     */
    private val globalCurrencyData = DataSource<GlobalCurrency>()
    val globalCurrencySuccess = globalCurrencyData.data
    val errors = globalCurrencyData.error

    val commentSubmissionLiveData = SubmissionLiveData<Unit>()

    /**
     * Holds an Event so a true result is acted on once; onViewDestroyed resets it to false for the
     * next view.
     */
    val commentSubmissionSuccessfully = MutableLiveData<Event<Boolean>>()

    private val _hasUserLoggedIn = MutableLiveData<Boolean>()
    val hasUserLoggedIn: LiveData<Boolean> = _hasUserLoggedIn

    val addCurrencySubmissionLiveData = SubmissionLiveData<Unit>()

    private val commentItemsData = DataSource<List<CommentItem>>()
    val commentItems = commentItemsData.data
    val gettingComment = commentItemsData.loading
    val commentErrors = commentItemsData.error

    private val _shortNewsItemClickEvent = MutableLiveData<Event<Long>>()
    val shortNewsItemClickEvent: LiveData<Event<Long>> = _shortNewsItemClickEvent

    private val _needToLogin = MutableLiveData<Event<Boolean>>()
    val needToLogin: LiveData<Event<Boolean>> = _needToLogin

    /**
     * Starts at tab 0, and only setSelectedTab changes it because the public setter is private.
     */
    private var _selectedTab = MutableLiveData(0)
    var selectedTab: LiveData<Int> = _selectedTab
        private set

    /**
     * Kept in the ViewModel so a picked image outlives the view until onDestroy clears it.
     */
    var imageUri: Uri? = null
    var tempImageFile: File? = null

    /**
     * Report results reach the UI only as the submitted and error events exposed below.
     */
    private val _reportSentData = SubmissionLiveData<Unit>()
    val onReportSent = _reportSentData.submittedEvent
    val onReportSendingError = _reportSentData.errorEvent

    fun loadComments(currencyId: Long) {
        // The flow is collected in viewModelScope's context, so it stops when the ViewModel is
        // cleared; calling again hands the source a new flow for the new id.
        commentItemsData.setSource(
            commentsRepository.getShortCommentsData(
                currencyId,
                CommentItemType.GLOBAL_MARKET
            ).asLiveData(viewModelScope.coroutineContext)
        )
    }

    fun loadGlobalCurrency(currencyId: Long, marketType: Int) {
        globalCurrencyData.setSource(currencyRepo
            .getGlobalCurrency(currencyId, marketType)
            .asLiveData(viewModelScope.coroutineContext))
        // News for the same id is requested alongside the detail, so each currency load also
        // refreshes its news.
        newsRepo.loadNews(currencyId,-1)
    }

    fun isLoggedIn () =
        authenticationManager.isLoggedIn()

    private val _navigateToCurrency = MutableLiveData<Event<Long>>()
    val navigateToCurrency: LiveData<Event<Long>> = _navigateToCurrency

    /** The detail lists no orders: a page's cancel has nothing to act on. */
    fun cancelOrder(id: Long) = Unit

    /** The detail closed: the image picked for a comment not sent is dropped with its file. */
    fun onDestroy() {
        imageUri = null
        tempImageFile?.delete()
        tempImageFile = null
    }

    /** The overview's view is gone: a new one starts without the last comment's sent state. */
    fun onViewDestroyed() {
        commentSubmissionSuccessfully.value = Event(false)
    }

    fun showShortNewsItem(newsId: Long) {
        _shortNewsItemClickEvent.value = Event(newsId)
    }

    fun likeComment(commentId: Long, liked: Boolean) {
        commentsRepository.likeComment(commentId, liked)
    }

    fun dislikeComment(commentId: Long, disliked: Boolean) {
        commentsRepository.dislikeComment(commentId, disliked)
    }

    fun reportComment(commentId: Long) {
        _reportSentData.submit(viewModelScope, commentsRepository.reportComment(commentId))
    }

    fun setSelectedTab(tab: Int) {
        // postValue lets any thread call this; observers get the tab once the main thread applies
        // it, and of several quick posts only the last may be delivered.
        _selectedTab.postValue(tab)
    }

    fun showNeedToLogin() {
        _needToLogin.value = Event(true)
    }

    fun updateLoginState() {
        // Reads the login state at call time; the LiveData does not follow later logins or logouts
        // unless this runs again.
        _hasUserLoggedIn.postValue(authenticationManager.isLoggedIn())
    }

    fun currencyShareUrl(currencyId: Long): String {
        // Joins the base, the global-currencies segment and the id, so id 42 yields the base
        // followed by global-currencies/42.
        return "$shareCurrencyUrl${"global-currencies"}/$currencyId"
    }

    fun addOrRemoveFavCurrency(isFavored: Boolean, currencyId: Long) {
        // Nothing from this launch reaches the UI; the result and any error stay inside the
        // repository call.
        viewModelScope.launch {
            currencyRepo.setFavorite(isFavored,currencyId)
        }
    }

    fun requestToAddCurrencyToMelnodex(globalCurrencyId: Long) {
        viewModelScope.launch {
            val submission = currencyRepo.requestAddCurrency(globalCurrencyId)
            // The outcome goes to addCurrencySubmissionLiveData, which the screen observes for
            // success or failure.
            addCurrencySubmissionLiveData.handleSubmission(submission, autoThrowError = false)
        }
    }

    fun submitComment(
        currencyId: Long,
        parentCommentId: Long?,
        rootCommentId: Long?,
        nickName: String?,
        text: String,
        imageFile: File?
    ) {
        viewModelScope.launch {
            // Tagged GLOBAL_MARKET, the same type loadComments reads, so a sent comment belongs to
            // this screen's list.
            val submission = commentsRepository.submitComment(
                currencyId,
                parentCommentId,
                rootCommentId,
                CommentItemType.GLOBAL_MARKET,
                nickName,
                text,
                imageFile
            )
            commentSubmissionLiveData.handleSubmission(submission, autoThrowError = false)
        }
    }

    fun updateDislikeGlobalCurrency(currencyId: Long, isDisliked: Boolean) {
        // Like and dislike are sent by separate calls, and neither one clears the other here.
        viewModelScope.launch {
            currencyRepo.updateDislike(currencyId, isDisliked)
        }
    }

    fun updateLikeGlobalCurrency(currencyId: Long, isLiked: Boolean) {
        viewModelScope.launch {
            currencyRepo.updateLike(currencyId, isLiked)
        }
    }
}
