package com.melnodex.melnodex.framework.base.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Base ViewModel that sends failures to one overridable handleError, whether they come from flows
 * collected through call or collectSafely or from coroutines started by launchCoroutine. The
 * default handleError does nothing.
 */
abstract class MvvmViewModel : ViewModel() {

    // Routes uncaught coroutine failures to handleError
    private val handler = CoroutineExceptionHandler { _, exception ->
        handleError(exception)
    }

    /**
     * catch only sees upstream errors. An exception thrown inside completionHandler propagates to
     * the caller, and from a launchCoroutine block it reaches the exception handler.
     */
    suspend fun <T> call(flow: Flow<T>, completionHandler: (T) -> Unit = {}) {
        flow.catch {
            handleError(it)
        }.collect {
            completionHandler(it)
        }
    }

    /** [call] in the forms the ViewModels write it. */
    @JvmName("collectFlowSafely")
    suspend fun <T> Flow<T>.collectSafely(completionHandler: (T) -> Unit = {}) = call(this, completionHandler)

    suspend fun <T> collectSafely(flow: Flow<T>, completionHandler: (T) -> Unit = {}) = call(flow, completionHandler)

    open fun handleError(exception: Throwable) {

    }

    /**
     * Attaching the handler sends uncaught failures to handleError instead of crashing.
     * Cancellation exceptions do not reach it.
     */
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch(handler, block = block)
}
