/*
 * Wraps showHelpBottomSheet in a new lambda that only calls it.
 */
package com.melnodex.melnodex.ui.market.main

internal fun showHelpAction(showHelpBottomSheet: () -> Unit): () -> Unit = {
    showHelpBottomSheet()
}
