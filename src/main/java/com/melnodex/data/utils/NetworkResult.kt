/*
 * Turns a suspending remote call into a flow of Resource states, repeating it when given a
 * positive interval. asFlow runs fetchRemote, then onRemoteFetched, then toResult, and emits
 * Loading before each attempt and Success or Error after it. An IOException doubles the wait
 * before the next attempt, and later successes halve it back. The networkResult functions build
 * one from lambdas.
 */
package com.melnodex.data.utils

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import resource.Resource

abstract class NetworkResult<TResult, TRemote>(
    seconds: Int = 0,
) {
    /**
     * An interval of zero or less means a single attempt, because the loop stops whenever the wait
     * is not positive.
     */
    private val repeatInterval = (1000L * seconds)

    fun asFlow(): Flow<Resource<TResult>> {
        return flow {
            var backoffInterval = repeatInterval
            while (true) {
                try {
                    emit(Resource.Loading())
                    val remote = fetchRemote()
                    onRemoteFetched(remote)
                    emit(Resource.Success(toResult(remote)))
                    backoffInterval = nextBackoff(backoffInterval)
                } catch (cancellationException: CancellationException) {
                    // Cancellation of the collector ends polling; the call's own is an error
                    currentCoroutineContext().ensureActive()
                    emit(toResourceError(cancellationException))
                    backoffInterval = 0L
                } catch (exception: Exception) {
                    emit(toResourceError(exception))
                    // With a 5 s interval, two IOExceptions in a row wait 10 s and then 20 s; an
                    // interval of zero stays zero and ends the loop.
                    backoffInterval = if (exception is IOException) {
                        backoffInterval * 2
                    } else {
                        0L
                    }
                } finally {
                    // This runs after every attempt, so the next Loading is emitted only after the
                    // wait.
                    delay(backoffInterval)
                }
                if (backoffInterval <= 0L) break
            }
        }.catch {
            // Throwables that are not Exceptions get past the loop's handlers and are reported
            // here as a last Error.
            emit(toResourceError(it))
        }.distinctUntilChanged().flowOn(Dispatchers.IO)
    }

    /**
     * Halves a raised wait until it is back at the interval: with a 5 s interval, 20000 becomes
     * 10000, then 5000, and then stays.
     */
    fun nextBackoff(backoffInterval: Long): Long {
        return if (backoffInterval > repeatInterval) {
            backoffInterval / 2
        } else backoffInterval
    }

    abstract suspend fun toResult(remote: TRemote): TResult

    open suspend fun onRemoteFetched(remote: TRemote) {}

    abstract suspend fun fetchRemote(): TRemote
}

/** A failure as the Error the result flows emit. */
private fun <T> toResourceError(exception: Throwable): Resource<T> = Resource.Error(exception)

/**
 * One remote call as [NetworkResult]: [remoteCall], saved by [saveCallResult] and emitted mapped
 * by [processor], again every [intervalValue] seconds when that is above zero.
 */
fun <R, T> networkResult(
    remoteCall: suspend () -> R,
    processor: suspend (R) -> T,
    intervalValue: Int = 0,
    saveCallResult: suspend (R) -> Unit = {},
): Flow<Resource<T>> = object : NetworkResult<T, R>(intervalValue) {
    override suspend fun fetchRemote(): R = remoteCall()
    override suspend fun onRemoteFetched(remote: R) = saveCallResult(remote)
    override suspend fun toResult(remote: R): T = processor(remote)
}.asFlow()

/** One remote call as [NetworkResult], emitting its response. */
fun <R> networkResult(remoteCall: suspend () -> R): Flow<Resource<R>> = networkResult(remoteCall, { it })
