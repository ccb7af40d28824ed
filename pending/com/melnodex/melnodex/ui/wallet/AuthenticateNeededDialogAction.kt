/*
 * A callback that takes no arguments and, when run, gets the wallet fragment's NavController and
 * passes it to UiUtils.navigateSafely with the wallet-to-authentication action and the wallet
 * navigation id.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import kotlin.jvm.internal.Lambda

internal class AuthenticateNeededDialogAction(private val fragment: WalletFragment) : Lambda<Unit>(0),
    Function0<Unit> {

    override fun invoke() {
        // findNavController throws if the fragment is not hosted inside a navigation host, so this
        // callback must only run while the fragment is attached.
        val controller: NavController = fragment.findNavController()
        UiUtils.navigateSafely(
            controller,
            ActionOnlyNavDirections(R.id.wallet_to_authentication),
            R.id.navigation_wallet
        )
    }
}
