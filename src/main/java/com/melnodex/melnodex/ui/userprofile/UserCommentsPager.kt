package com.melnodex.melnodex.ui.userprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import model.UserComment

/**
 * A user's comments for a ViewModel: [load] collects a page flow in [scope] (cached per load, the
 * previous one stopped) into [comments]; a flow that fails goes to [errors]. [total] is the size of
 * a page the callers expect (the repository pages by the same 20).
 */
class UserCommentsPager(private val scope: CoroutineScope, private val total: Int) {
    private val _comments = MutableLiveData<PagingData<UserComment>>()
    val comments: LiveData<PagingData<UserComment>> = _comments
    private val _errors = MutableLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors
    private var job: Job? = null

    fun load(pages: Flow<PagingData<UserComment>>) {
        job?.cancel()
        job = scope.launch {
            pages.cachedIn(this).catch { _errors.value = it }.collect { _comments.value = it }
        }
    }
}
