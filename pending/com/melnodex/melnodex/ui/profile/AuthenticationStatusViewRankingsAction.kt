/*
 * Click action that builds an ACTION_VIEW intent for a fixed rankings address and starts it
 * through the fragment, so the system picks the app that opens it.
 */
package com.melnodex.melnodex.ui.profile

import android.content.Intent
import android.net.Uri
import kotlin.jvm.functions.Function0

internal class AuthenticationStatusViewRankingsAction(public val fragment: ProfileFragment) : Function0<Unit> {
    public override fun invoke() {
        // Opens the rankings page in the browser
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://exchange.example/rankings/")
        // Fragment.startActivity throws if the fragment is not attached to an activity at click
        // time.
        fragment.startActivity(intent)
    }

}
