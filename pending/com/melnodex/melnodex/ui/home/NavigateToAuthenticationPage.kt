/*
 * Forwards the call to the fragment's navigateToAuthenticationPage() with no arguments.
 */
package com.melnodex.melnodex.ui.home

class NavigateToAuthenticationPage(
    private val receiver: HomeFragment
) : () -> Unit {
    override fun invoke(): Unit {
        receiver.navigateToAuthenticationPage()
        return Unit
    }
}
