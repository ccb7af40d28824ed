/*
 * Keeps the user's favourite currency pairs in a local table and mirrors changes to a remote
 * service. Both write methods return at once: each launches its own IO coroutine, writes the local
 * row first, and sends the remote toggle afterwards only if the user is logged in. getFavPairs
 * suspends while it replaces the local rows with the server's list. Failures in the write
 * coroutines are swallowed by the private handlers, and failures in getFavPairs are only printed.
 */
package com.melnodex.data.currency

import com.melnodex.melnodex.auth.AuthManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.melnodex.data.local.dao.FavPairsDao as FavPairDao
import com.melnodex.data.local.entities.FavPairsEntity
import com.melnodex.data.remote.dtos.FavPairDto
import com.melnodex.data.remote.dtos.FavPairRequest
import kotlinx.coroutines.Dispatchers
import com.melnodex.data.remote.FavPairService
import repository.FavPairRepository

class DefaultFavPairRepository(
    private val localDao: FavPairDao,
    private val remoteService: FavPairService,
    private val authManager: AuthManager
) : FavPairRepository {

    override fun updateFavPairLoggedIn(
        pairId: Long,
        isFavorite: Boolean
    ) {
        // A new scope is made on each call, so the caller gets no result or error; the handler
        // sits under the CoroutineExceptionHandler key and drops any exception thrown by the DAO
        // or the service.
        CoroutineScope(Dispatchers.IO + UpdateFavPairHandler(CoroutineExceptionHandler)).launch {
            val loggedIn = authManager.isLoggedIn()
            if (isFavorite) localDao.insertFavPair(toFavPair(FavPairDto(pairId), loggedIn))
            else localDao.deleteFavPair(pairId, loggedIn)
            // The server gets the same toggle request whether the pair was just added or removed
            // locally.
            if (loggedIn) remoteService.toggleFavPair(FavPairRequest(pairId))
        }
    }

    override fun toggleFavPair(pairId: Long) {
        CoroutineScope(Dispatchers.IO + ToggleFavPairHandler(CoroutineExceptionHandler)).launch {
            val loggedIn = authManager.isLoggedIn()
            var hasFavPair = false
            // The stored list is scanned in full and the flag stays true after the first match, so
            // with stored ids 3 and 7 and pairId 7 the pair is deleted.
            localDao.getFavPairs().forEach {
                if (!hasFavPair) hasFavPair = it.pairId == pairId
            }
            // Remove the pair if it is already stored, otherwise add it
            if (hasFavPair) localDao.deleteFavPair(pairId, loggedIn)
            else localDao.insertFavPair(toFavPair(FavPairDto(pairId), loggedIn))
            if (loggedIn) remoteService.toggleFavPair(FavPairRequest(pairId))
        }
    }

    override suspend fun getFavPairs() {
        withContext(Dispatchers.IO) {
            try {
                val response = remoteService.getFavPairs()
                val result = response.pairs
                // A null or empty response leaves the local rows untouched; otherwise every row is
                // cleared before the server's pairs are inserted, each built as logged in.
                if (!result.isNullOrEmpty()) {
                    localDao.deleteAll()
                    val pairs = result.map { toFavPair(it, true) }
                    localDao.insertFavPairs(pairs)
                }
            } catch (ex: Exception) {
                print(ex.message)
            }
        }
    }
}

private class ToggleFavPairHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // Exceptions are ignored
    }
}

private class UpdateFavPairHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        // Exceptions are ignored
    }
}

/** The stored row of a favourite; one chosen while logged out stays private to the device. */
private fun toFavPair(dto: FavPairDto, loggedIn: Boolean) = FavPairsEntity(dto.pairId.toString(), dto.pairId, !loggedIn)
