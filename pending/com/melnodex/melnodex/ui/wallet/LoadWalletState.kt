/*
 * Suspends for 500 milliseconds, then calls H on the fragment's state.
 */
package com.melnodex.melnodex.ui.wallet

import common.delay

suspend fun WalletFragment.loadWalletState() {
    delay(500L)
    state.H()
}
