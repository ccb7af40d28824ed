/*
 * Opens the help dialog by deep-link URI; NavController.navigate(Uri) throws
 * IllegalArgumentException if no graph destination matches it.
 */
package com.melnodex.melnodex.ui.home

import android.net.Uri
import androidx.navigation.fragment.findNavController
import kotlin.jvm.internal.Lambda

internal class OpenHelpDialog(private val fragment: HomeFragment) : Lambda(0), Function0<Unit> {

    override fun invoke() {
        fragment.findNavController()
            .navigate(Uri.parse("exchange-application://exchange.example/helpDialog"))
    }
}
