package com.melnodex.data.utils

import kotlinx.coroutines.flow.Flow
import resource.Resource

/** One remote call as a flow: Loading, then Success with its result, or Error. */
fun <T> flowFromApi(apiBlock: suspend () -> T): Flow<Resource<T>> = ApiFlows.apiFlow(apiBlock)

/**
 * One remote call as a flow, then [dbBlockThatMustSucceed] on the stored data; a failed call is
 * handed to [apiErrorTransformer] and emitted as Error.
 */
fun <T> flowAndAddApiErrorTransformer(
    apiBlock: suspend () -> T,
    apiErrorTransformer: (Throwable) -> Unit,
    dbBlockThatMustSucceed: suspend () -> Unit = {},
): Flow<Resource<T>> = ApiFlows.apiFlow {
    val result = try {
        apiBlock()
    } catch (e: Exception) {
        apiErrorTransformer(e)
        throw e
    }
    dbBlockThatMustSucceed()
    result
}

/** As [NetworkBoundFlow.create]: the stored data, refreshed by [apiQueryCall] and saved by [persistApiToDb]. */
fun <L, R, T> networkBoundFlow(
    dbQuery: () -> Flow<L>,
    apiQueryCall: suspend () -> R,
    persistApiToDb: suspend (R) -> Any?,
    transform: (L) -> T,
): Flow<Resource<T>> = NetworkBoundFlow.create(
    localProvider = dbQuery, remoteProvider = apiQueryCall, saveRemoteData = { persistApiToDb(it) }, mapLocal = transform,
)

/**
 * The stored data, refreshed by [remoteCall]: a response that passes [flushCondition] is saved by
 * [saveFetchResult]; one that doesn't leaves the stored data as it was.
 */
fun <L, R, T> networkBoundFlow(
    localQuery: () -> Flow<L>,
    remoteCall: suspend () -> R,
    saveFetchResult: suspend (R) -> Unit,
    transformer: (L) -> T,
    flushCondition: suspend (R) -> Boolean,
): Flow<Resource<T>> = NetworkBoundFlow.create(
    localProvider = localQuery, remoteProvider = remoteCall,
    saveRemoteData = { if (flushCondition(it)) saveFetchResult(it) }, mapLocal = transformer,
)

/** As [networkBoundFlow], saving every response. */
fun <L, R, T> descriptionBoundFlow(
    localQuery: () -> Flow<L>,
    remoteCall: suspend () -> R,
    saveFetchResult: suspend (R) -> Unit,
    transformer: (L) -> T,
): Flow<Resource<T>> = networkBoundFlow(localQuery, remoteCall, saveFetchResult, transformer) { true }

/** One remote call as a flow: Loading, then Success with its result, or Error. */
fun <T> safeCall(block: suspend () -> T): Flow<Resource<T>> = ApiFlows.apiFlow(block)
