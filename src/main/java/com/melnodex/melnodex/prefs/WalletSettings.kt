package com.melnodex.melnodex.prefs

/**
 * Whether the wallet lists every item, small funds included; set by AppPreferenceManager at start
 * and on every change.
 */
object WalletSettings {
    @Volatile
    var showsAllItems: Boolean = false
        private set

    fun setShowAllWalletItem(show: Boolean) {
        showsAllItems = show
    }
}
