/*
 * Serves pages from a local cached source while fetching the same ranges from the network in the
 * background and saving them locally. The factory's a() wraps each new local source in
 * NetworkCachedDataSource, and its i and j overrides first start updateResultByNetwork for the
 * requested range, then delegate to the local source and pad the answer with nulls. Fetch progress
 * and errors go to networkState. Loaded and pending keys, the total count, the retry delay and the
 * refresh flags are factory fields, so every source the factory creates shares them. After a
 * fetch, one delayed job may call c(); its delay doubles on IOException and halves on success.
 */
package com.melnodex.data.utils

import app.core.util.ext.errorStateOf
import app.core.util.ext.updateState
import app.data.paging.source.StatefulDataSourceFactory
import app.data.paging.state.LoadedState
import app.data.paging.state.LoadingState
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import z0.w.m
import z0.w.p

/*
* TRemote: remote response type
* TLocal: local response type
* TResult: result type for datasource
* */
abstract class NetworkCachedDataSourceFactory<TResult, TRemote, TLocal>(
    private val localDataSourceFactory: z0.w.e.a<Int, TLocal>,
    coroutineScope: CoroutineScope,
    delaySeconds: Int
) : StatefulDataSourceFactory<Int, TResult>(coroutineScope) {
    /**
     * Runs on Dispatchers.IO; an IOException doubles the retry delay, and any other exception sets
     * it to zero.
     */
    protected abstract suspend fun fetchRemote(start: Int, count: Int): TRemote?
    protected open fun remoteTotal(remoteData: TRemote?): Int = -1
    /**
     * Called with the same range even when the response is null; keys count as loaded only if it
     * returns normally.
     */
    protected abstract suspend fun saveRemote(remoteData: TRemote?, start: Int, count: Int)
    protected abstract fun mapLocalToResult(localData: List<TLocal?>): List<TResult>

    /**
     * The wrapper's init reads invalidated before it is cleared here, so only the first source
     * after a local invalidation schedules a refresh when it is created.
     */
    override fun a(): z0.w.e<Int, TResult> {
        // Fails with ClassCastException if the local factory yields anything other than an m.
        val localSource = localDataSourceFactory.a() as m<TLocal?>
        return NetworkCachedDataSource(localSource).run {
            p(this, ::mapLocalToResult)
        }.also {
            invalidated = false
        }
    }

    protected inner class NetworkCachedDataSource(private val localDataSource: m<TLocal?>) :
        m<TLocal?>() {
        /**
         * Holds only the latest job from createRefreshJob.
         */
        private var refreshJob: Job? = null

        // Child scope of the injected coroutine scope
        private val scope: CoroutineScope

        override fun c() {
            // After a local invalidation the fetched keys are kept, so those ranges are not
            // fetched again; a direct call clears them, so the next loads fetch everything again.
            if (!invalidated)
                loadedKeys.clear()
            super.c()
            refreshJob?.cancel()
            (scope.coroutineContext[Job] as CompletableJob).complete()
        }

        init {
            val parentJob = coroutineScope.coroutineContext[Job]
            // Under a SupervisorJob one failing fetch does not cancel the others, and cancelling
            // the injected scope cancels this scope too.
            scope = CoroutineScope(coroutineScope.coroutineContext + SupervisorJob(parentJob))

            localDataSource.a(
                object : z0.w.e.b {
                    override fun a() {
                        // Set before c() so that c() keeps loadedKeys.
                        invalidated = true
                        this@NetworkCachedDataSource.c()
                    }
                }
            )

            // Resets the shared flag so this new source can schedule its own refresh.
            refreshing.set(false)
            if (invalidated) {
                createRefreshJob()
            }
        }

        // Pads the loaded range with nulls up to the requested load size
        protected inner class PaddingLoadCallback(
            private val callback: m.e<TLocal?>,
            private val params: m.g_2
        ) : m.e<TLocal?>() {
            override fun a(data: List<TLocal?>) {
                data.run {
                    // With params.b of 20 and 15 items delivered, five nulls are appended.
                    val list = if (size != params.b) this + List(params.b - size) { null } else this
                    callback.a(list)
                }
            }
        }

        private fun createRefreshJob() {
            // Only the first caller after the reset in init schedules a job; later fetch
            // completions do nothing.
            if (refreshing.compareAndSet(false, true)) {
                refreshJob = scope.launch {
                    delay(retryDelayMs)
                    // A zero delay, set after a non-IO error, ends the job without calling c().
                    if (retryDelayMs > 0) {
                        // This direct call leaves invalidated false, so loadedKeys is cleared and
                        // later loads fetch again.
                        c()
                    }
                }
            }
        }

        override fun i(
            params: m.d,
            callback: m.b<TLocal?>
        ) {

            // params.a, params.b and params.c serve as the start, count and step of the fetch
            // keys.
            updateResultByNetwork(params.a, params.b, params.c)
            localDataSource.i(params, object : m.b<TLocal?>() {
                override fun a(data: List<TLocal?>, positionData: Int, totalCount: Int) {
                    var totalCountLocal = totalCount
                    if (this@NetworkCachedDataSourceFactory.totalCount >= 0) {
                        totalCountLocal = this@NetworkCachedDataSourceFactory.totalCount
                    }

                    try {
                        // Example: position 0, 15 items, total 100, params.c 20 and params.b 40:
                        // the sum 15 differs from 100 and 15 % 20 is not zero, so min(40, 100) - 0
                        // - 15 = 25 nulls are added, giving 40 items.
                        val list = if (data.size + positionData != totalCountLocal && data.size % params.c != 0 || data.size == 0 && totalCountLocal != 0)
                            data + List(
                                maxOf(
                                    0,
                                    minOf(params.b + positionData, totalCountLocal) -
                                            positionData - data.size
                                )
                            ) { null }
                        else
                            data
                        callback.a(list, positionData, totalCountLocal)
                    } catch (ex: Exception) {
                        // If the padded list is rejected, the unpadded data is retried with a
                        // total one larger.
                        try {
                            callback.a(data, positionData, totalCountLocal + 1)
                        } catch (ignored: Exception) {
                            // the fallback result may be rejected as well
                            updateState(
                                this@NetworkCachedDataSourceFactory.networkState, errorStateOf(
                                    ignored
                                )
                            )
                        }
                    }

                }
            })
        }

        override fun j(params: m.g_2, callback: m.e<TLocal?>) {
            // Keyed by params.a alone, so each start position is fetched once until the keys are
            // cleared.
            updateResultByNetwork(params.a, params.b, null)
            localDataSource.j(params, PaddingLoadCallback(callback, params))
        }

        private fun updateResultByNetwork(start: Int, count: Int, step: Int?) {

            // With start 0, count 60 and step 20 the keys are 0, 20 and 40.
            val key: List<Int> = step?.run {
                (start until start + count).step(this).toList()
            } ?: run {
                listOf(start)
            }

            // A range that is only partly pending or loaded is fetched in full.
            if (pendingKeys.containsAll(key) || loadedKeys.containsAll(key)) {
                return
            }

            pendingKeys.addAll(key)
            updateState(this@NetworkCachedDataSourceFactory.networkState, LoadingState(null, 1))
            scope.launch(Dispatchers.IO) {
                try {
                    val responseData = fetchRemote(start, count)
                    saveRemote(responseData, start, count)
                    // Overwritten by each fetch, so the default remoteTotal sets it back to -1.
                    totalCount = remoteTotal(responseData)

                    //Mark as successful network communication
                    //Thereby removing exception
                    updateState(this@NetworkCachedDataSourceFactory.networkState, LoadedState(null))
                    //mark keys as loaded
                    loadedKeys.addAll(key)
                    //halving the retry delay after each successful response
                    synchronized(this@NetworkCachedDataSourceFactory) {
                        // Example: with a 2000 ms base, two IO failures give 8000; successes then
                        // give 4000 and 2000, and the delay never halves below the base.
                        if (retryDelayMs > baseDelayMs) {
                            retryDelayMs /= 2
                        }
                    }

                } catch (exception: CancellationException) {
                    // cancellation is not reported as an error
                } catch (exception: Exception) {

                    synchronized(this@NetworkCachedDataSourceFactory) {
                        // With a base of zero, doubling keeps it at zero.
                        retryDelayMs = if (exception is IOException) {
                            retryDelayMs * 2
                        } else {
                            0
                        }
                    }
                    // Mark as error
                    updateState(
                        this@NetworkCachedDataSourceFactory.networkState, errorStateOf(
                            exception
                        )
                    )
                } finally {
                    // Runs on success, error and cancellation, so the keys never stay pending.
                    pendingKeys.removeAll(key)
                    createRefreshJob()
                }
            }

        }
    }

    internal var pendingKeys: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf<Int>())
    private var loadedKeys: MutableSet<Int> = Collections.synchronizedSet(mutableSetOf<Int>())
    /**
     * delaySeconds of 3 gives 3000 ms.
     */
    private val baseDelayMs: Long = delaySeconds * 1000L
    private var retryDelayMs: Long = baseDelayMs
    private val refreshing: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set when a local source reports invalidation; a() clears it after building the next wrapper.
     */
    private var invalidated: Boolean = false
    /**
     * -1 means no remote total, and i then uses the local count.
     */
    private var totalCount: Int= -1
}
