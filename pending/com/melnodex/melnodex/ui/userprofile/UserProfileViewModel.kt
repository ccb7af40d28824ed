package com.melnodex.melnodex.ui.userprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import gr.AuthManager
import hl.UserInfoRepository
import jl.UserCommentsPager
import kotlinx.coroutines.launch
import qm.UserComment
import qm.UserInfo

class UserProfileViewModel(
    private val userInfoRepo: UserInfoRepository,
    private val authManager: AuthManager
) : ViewModel() {
    val userInfo = MutableLiveData<UserInfo>()
    private val userInfoCommentsData = UserCommentsPager(viewModelScope, total = 20)
    val userInfoComments: LiveData<PagingData<UserComment>> =
        userInfoCommentsData.comments
    private val error = MediatorLiveData<Throwable>()

    init {
        // Paging errors from the comments pager are forwarded into error.
        error.addSource(userInfoCommentsData.errors) { error.value = it }
    }

    fun loadUserInfo(userId: Long) {
        userInfoCommentsData.load(userInfoRepo.getUserComments(userId))
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            userInfoRepo.getUserInfo(userId).collect {
                userInfo.value = it
            }
        }
    }

    /**
     * Sum of the three counters as text, for example 5 + 2 + 1 gives "8"; "0" before any info is
     * loaded.
     */
    fun tradeTotal() = userInfo.value?.run {
        tradeCount + tradeBonus + tradeExtra
    }?.toString() ?: "0"

    fun referralTotal() = userInfo.value?.run {
        referralCount + referralBonus + referralExtra
    }?.toString() ?: "0"
}
