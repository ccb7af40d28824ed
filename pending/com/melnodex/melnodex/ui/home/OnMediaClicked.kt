/*
 * Forwards the action id string unchanged to the fragment's onMediaClicked.
 */
package com.melnodex.melnodex.ui.home

class OnMediaClicked(
    private val receiver: HomeFragment
) : (String) -> Unit {
    override fun invoke(actionId: String): Unit {
        receiver.onMediaClicked(actionId)
        return Unit
    }
}
