package com.melnodex.melnodex.models

/**
 * One row of the alerts inbox: [description] under the title, [message] and the [details]
 * ("key: value" rows) when expanded, and a button with [navLabel] that follows [navigation].
 */
data class UserAlertItem(
    val id: Long,
    val title: String?,
    val description: String?,
    val message: String?,
    val time: String?,
    val details: List<Map<String, String>>?,
    val navigation: String?,
    val navLabel: String?,
    val isSeen: Boolean,
) {
    /** Set once the row is opened, before the server has been told. */
    var isRead: Boolean = false
        private set

    fun markAsSeen() {
        isRead = true
    }
}
