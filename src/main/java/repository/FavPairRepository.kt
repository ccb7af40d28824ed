package repository

/** The user's favourite pairs: kept on the device, and on the server too while logged in. */
interface FavPairRepository {

    /** Marks ([isFavorite]) or unmarks [pairId] as a favourite. */
    fun updateFavPairLoggedIn(pairId: Long, isFavorite: Boolean)

    fun toggleFavPair(pairId: Long)

    /** Replaces the stored favourites by the server's. */
    suspend fun getFavPairs()

    /** [updateFavPairLoggedIn], as the pair screens name it. */
    fun setFavorite(pairId: Long, isFavorite: Boolean) = updateFavPairLoggedIn(pairId, isFavorite)

    /** [getFavPairs], as the markets tab names it. */
    suspend fun syncFavPairs() = getFavPairs()
}
