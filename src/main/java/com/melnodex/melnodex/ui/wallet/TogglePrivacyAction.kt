/*
 * Each call flips the view model's privacy setting through togglePrivacy.
 */
package com.melnodex.melnodex.ui.wallet


internal class TogglePrivacyAction(
    private val receiver: WalletViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.togglePrivacy()
    }
}
