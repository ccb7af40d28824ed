package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Follows one paged source at a time for the screens: each page set it emits, and each error.
 * [pageSize] is the page size the sources are built with.
 */
class PagingDataSource<T : Any>(private val scope: CoroutineScope, val pageSize: Int) {
    private val _data = MutableLiveData<PagingData<T>>()
    val data: LiveData<PagingData<T>> = _data

    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    private var job: Job? = null

    /** Follows this source instead of the one set before. */
    fun setSource(source: Flow<PagingData<T>>) {
        job?.cancel()
        job = scope.launch {
            source.cachedIn(this).catch { _error.value = it }.collect { _data.value = it }
        }
    }
}
