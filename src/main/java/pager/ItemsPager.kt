package pager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds the paged list of a screen: each [submit]ted source replaces the one before and is
 * collected in [scope] (cached there, so a new view gets the pages loaded so far), its pages of
 * [pageSize] items going to [liveData].
 */
class ItemsPager<T : Any>(private val scope: CoroutineScope, val pageSize: Int) {

    private val data = MutableLiveData<PagingData<T>>()
    private var job: Job? = null

    fun liveData(): LiveData<PagingData<T>> = data

    fun submit(source: Flow<PagingData<T>>) {
        job?.cancel()
        job = scope.launch { source.cachedIn(this).collectLatest { data.postValue(it) } }
    }
}
