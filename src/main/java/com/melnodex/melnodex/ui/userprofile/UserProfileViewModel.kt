/*
 * Loads a user's profile and paged comments and exposes them as LiveData, along with like and
 * dislike totals as text. loadUserInfo starts both loads: it hands the repository's comment source
 * to UserCommentsPager and collects profile updates into userInfo. Errors from the pager are
 * forwarded into a private mediator.
 */
package com.melnodex.melnodex.ui.userprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.melnodex.melnodex.auth.AuthManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.UserComment
import model.UserInfo
import repository.UserInfoRepository

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val userInfoRepo: UserInfoRepository,
    private val authManager: AuthManager
) : ViewModel() {
    val userInfo = MutableLiveData<UserInfo>()
    private val userInfoCommentsData = UserCommentsPager(viewModelScope, total = 20)
    val userInfoComments: LiveData<PagingData<UserComment>> =
        userInfoCommentsData.comments
    private val error = MediatorLiveData<Throwable>()

    init {
        // Every error the pager emits replaces the mediator's current value.
        error.addSource(userInfoCommentsData.errors) { error.value = it }
    }

    fun loadUserInfo(userId: Long) {
        userInfoCommentsData.load(userInfoRepo.getUserComments(userId))
        viewModelScope.launch {
            // Collection runs until the view model is cleared, and each emitted profile replaces
            // the previous one.
            userInfoRepo.getUserInfo(userId).collect {
                userInfo.value = it
            }
        }
    }

    /**
     * Sum of the three counters (world currencies, news, FAQ answers) as text, for example
     * 5 + 2 + 1 gives "8"; "0" before any info is loaded.
     */
    fun likesTotal() = userInfo.value?.run {
        globalCurrencyLikesCount + bannersLikesCount + questionsLikesCount
    }?.toString() ?: "0"

    /**
     * Dislike counterpart of likesTotal, also "0" while no info is loaded.
     */
    fun dislikesTotal() = userInfo.value?.run {
        globalCurrencyDislikesCount + bannersDislikesCount + questionsDislikesCount
    }?.toString() ?: "0"
}
