package common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The pages of a paged list for a screen: each [submit]ted source replaces the one before, its
 * pages loaded off the main thread (its database and network work), cached in [scope] while current and handed
 * on as [pages]; a source that fails gives [errors].
 * [pageSize] is the size the sources load their pages in.
 */
class PagedLiveDataHolder<T : Any>(private val scope: CoroutineScope, val pageSize: Int) {

    /** Follows [source] from the start (the wallet history's lists). */
    constructor(source: Flow<PagingData<T>>, scope: CoroutineScope) : this(scope, 20) {
        submit(source)
    }

    private val _pages = MutableLiveData<PagingData<T>>()
    val pages: LiveData<PagingData<T>> = _pages

    private val _errors = MutableLiveData<Throwable>()
    val errors: LiveData<Throwable> = _errors

    private var job: Job? = null

    fun submit(source: Flow<PagingData<T>>) {
        job?.cancel()
        job = scope.launch {
            source.flowOn(Dispatchers.IO).cachedIn(this).catch { _errors.postValue(it) }.collect { _pages.value = it }
        }
    }

    /** [pages] and [errors], as the world currency's news tab names them. */
    fun pagedData(): LiveData<PagingData<T>> = pages

    fun errors(): LiveData<Throwable> = errors

    /** [pages], as the wallet history names them. */
    val data: LiveData<PagingData<T>> get() = pages

    /** [submit], as the wallet history names it. */
    fun load(source: Flow<PagingData<T>>) = submit(source)

    /** [pages], as the referral income history names them. */
    fun getPagedItems(): LiveData<PagingData<T>> = pages
}
