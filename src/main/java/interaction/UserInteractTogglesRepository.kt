package interaction

/** The user's likes, dislikes and favourites of items (banners, world-market currencies, FAQs, comments). */
interface UserInteractTogglesRepository {

    fun updateDislikeItem(id: Long, isDislike: Boolean, type: String)

    fun updateLikeItem(id: Long, isLiked: Boolean, type: String)

    /** Loads the liked and disliked items of [type] from the server and stores them. */
    fun getLikeDislikeList(type: String)

    /** Loads the favourite world-market currencies from the server and stores them. */
    fun getFavoriteList()

    fun updateFavoriteItem(isFavored: Boolean, id: Long)

    /** Loads the world-market currencies' likes, dislikes and favourites again. */
    fun refresh()

    /** [updateLikeItem], as the FAQ names it. */
    fun setLiked(id: Long, value: Boolean, subject: String) = updateLikeItem(id, value, subject)

    /** [updateDislikeItem], as the FAQ names it. */
    fun setDisliked(id: Long, value: Boolean, subject: String) = updateDislikeItem(id, value, subject)

    /** [getLikeDislikeList], as the FAQ names it: the user's marks of [subject] loaded again. */
    fun resetToggles(subject: String) = getLikeDislikeList(subject)

    /** [getLikeDislikeList], as the comments name it: the user's marks of [subject] loaded again after its items were. */
    fun markUpdated(subject: String) = getLikeDislikeList(subject)
}
