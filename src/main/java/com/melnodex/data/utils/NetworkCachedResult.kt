/*
 * Turns a stored data source and a remote fetch into one Flow of Resource values: a fetch loop
 * saves remote results into storage, and a long-running collection of the stored source emits each
 * stored value as Success. The fetch loop and the store collector are launched in the collector's
 * own context and both feed a conflated channel, which the flow drains until collection is
 * cancelled, since nothing closes the channel. Subclasses supply the store and remote hooks, and
 * filteredNetworkBoundResource fills them from lambdas. It reads its force-fetch callback once,
 * when the flow is built, not on each collection.
 */
package com.melnodex.data.utils

import android.util.Log
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import resource.Resource

abstract class NetworkCachedResult<TResult, TRemote, TLocal>(
    intervalSeconds: Int = 0
) {
    /**
     * Milliseconds. With 0, the fetch loop makes a single attempt, because the loop ends once its
     * delay is 0.
     */
    private val repeatInterval = (intervalSeconds * 1000L)
    fun asFlow(onlineFirst: Boolean): Flow<Resource<TResult>> = flow<Resource<TResult>> {
        // CONFLATED keeps only the newest unsent value, so a slow collector can miss Loading or
        // intermediate Success values.
        val resultChannel = Channel<Resource<TResult>>(Channel.CONFLATED)
        // Shares the collector's Job, so the launched coroutines are cancelled when collection
        // stops.
        val coroutineScope = CoroutineScope(coroutineContext)

        if (onlineFirst) {
            coroutineScope.launch {
                fetchDataWithinInterval(resultChannel)
            }
        } else {
            // A slow cache is treated as empty
            val cachedResult = try {
                // A cache read that takes longer than 3000 ms yields null here.
                withTimeout(CACHE_FETCH_TIMEOUT) {
                    observeLocal().first()
                }
            } catch (e: TimeoutCancellationException) {
                null
            }

            // isCacheValid also receives that null after a timeout. The default returns true, so
            // the fetch still starts.
            if (isCacheValid(cachedResult)) {
                // Loading carries the mapped cached value, giving collectors the stored data
                // before any fetched result arrives.
                if (cachedResult != null && shouldEmit(cachedResult)) {
                    resultChannel.send(Resource.Loading(mapLocal(cachedResult)))
                }

                coroutineScope.launch { fetchDataWithinInterval(resultChannel) }
            }
        }

        // This is a second collection of observeLocal, so in cache-first mode the store source is
        // queried twice. saveLocal runs on every stored value, including those that shouldEmit
        // holds back.
        coroutineScope.launch {
            observeLocal()
                .onEach { saveLocal(it) }
                .filter { shouldEmit(it) }
                .map { Resource.Success(mapLocal(it)) }
                .collect { resultChannel.send(it) }
        }

        emitAll(resultChannel)
    }.catch { emit(Resource.Error(it)) }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    /**
     * Recovers from error backoff. With a 5000 ms interval, a delay of 20000 becomes 10000, then
     * 5000, then stays at 5000.
     */
    fun adjustInterval(currentDelay: Long): Long {
        return if (currentDelay > repeatInterval) currentDelay / 2 else currentDelay
    }

    // Polls the remote source; I/O errors double the delay, other errors stop polling
    private suspend fun fetchDataWithinInterval(resultChannel: SendChannel<Resource<TResult>>) {
        resultChannel.send(Resource.Loading())
        var delayTime: Long = repeatInterval

        while (true) {
            try {
                saveRemote(fetchRemote())

                delayTime = adjustInterval(delayTime)
            } catch (cause: CancellationException) {
                cause.message?.let { Log.e("catch error", it) }
                return
            } catch (cause: Exception) {
                resultChannel.send(Resource.Error(cause))
                // I/O failures back off: with a 5000 ms interval, two failures in a row give
                // delays of 10000 and then 20000. Any other error sets the delay to 0, which stops
                // polling.
                delayTime = if (cause is IOException) delayTime * 2 else 0
            } finally {
                delay(delayTime)
            }
            // The delay is 0 only when the interval is 0 or after a non-I/O error.
            if (delayTime <= 0) {
                break
            }
        }
    }

    abstract fun observeLocal(): Flow<TLocal>

    open fun isCacheValid(local: TLocal?) = true
    abstract suspend fun fetchRemote(): TRemote
    open suspend fun saveLocal(local: TLocal) {}
    open suspend fun shouldEmit(local: TLocal): Boolean = true
    abstract suspend fun saveRemote(remote: TRemote)
    abstract suspend fun mapLocal(local: TLocal): TResult

    companion object {
        private const val CACHE_FETCH_TIMEOUT = 3000L
    }
}

/**
 * Stored data refreshed from the server, as [NetworkCachedResult]: [remoteCall] (none when it
 * gives null) is saved by [saveCallResult], every [intervalValue] seconds when that is above
 * zero; every stored value runs [fetchUpdate] and, when it passes [dataFilter], is emitted as
 * Success mapped by [flowProcessor]. With [checkIntervalValueOnEmptyResults], an empty stored
 * list is held back while polling is on. A null from [flowProcessor] is emitted as Success(null). [forceFetchCheckCallback] true fetches before the
 * stored data is read.
 */
fun <L, R, T> filteredNetworkBoundResource(
    dbQuery: suspend () -> Flow<L>,
    remoteCall: suspend () -> R?,
    saveCallResult: suspend (R) -> Unit,
    flowProcessor: suspend (L) -> T?,
    fetchUpdate: suspend (L) -> Unit = {},
    dataFilter: suspend (L) -> Boolean = { true },
    intervalValue: Int = 0,
    checkIntervalValueOnEmptyResults: Boolean = false,
    forceFetchCheckCallback: (() -> Boolean?)? = null,
): Flow<Resource<T>> = object : NetworkCachedResult<T, R?, L>(intervalValue) {
    // Calls dbQuery again on each collection, rather than once when the object is built.
    override fun observeLocal(): Flow<L> = flow { emitAll(dbQuery()) }
    override suspend fun fetchRemote(): R? = remoteCall()
    override suspend fun saveRemote(remote: R?) {
        if (remote != null) saveCallResult(remote)
    }
    override suspend fun saveLocal(local: L) = fetchUpdate(local)
    // Example: with the flag on and intervalValue 5, an empty list is held back; with
    // intervalValue 0 it is emitted.
    override suspend fun shouldEmit(local: L): Boolean = dataFilter(local) &&
        !(checkIntervalValueOnEmptyResults && intervalValue > 0 && local is Collection<*> && local.isEmpty())
    @Suppress("UNCHECKED_CAST")
    override suspend fun mapLocal(local: L): T = flowProcessor(local) as T
}.asFlow(forceFetchCheckCallback?.invoke() ?: false)

/** As [filteredNetworkBoundResource], every stored value passing. */
fun <L, R, T> networkBoundResource(
    dbQuery: suspend () -> Flow<L>,
    remoteCall: suspend () -> R?,
    saveCallResult: suspend (R) -> Unit,
    flowProcessor: suspend (L) -> T,
    intervalValue: Int = 0,
): Flow<Resource<T>> = filteredNetworkBoundResource(
    dbQuery = dbQuery,
    remoteCall = remoteCall,
    saveCallResult = saveCallResult,
    flowProcessor = flowProcessor,
    intervalValue = intervalValue,
)
