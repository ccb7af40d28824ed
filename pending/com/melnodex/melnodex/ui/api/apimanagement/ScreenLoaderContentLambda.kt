/*
 * Holds a screen state and two Google Authenticator navigation callbacks, and renders them through
 * ApiManagementFragment.screenLoaderContent when Compose invokes it.
 */
package com.melnodex.melnodex.ui.api.apimanagement

import androidx.compose.runtime.Composer
import apiscreen.ApiManagementState

class ScreenLoaderContentLambda(
    private val fragment: ApiManagementFragment,
    private val state: ApiManagementState,
    private val navigateToGoogleAuthenticator: () -> Unit,
    private val navigateToGoogleAuthenticatorVerification: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        composeChanged: Int
    ) {
        // The composer comes from the call, but the changed value is the one captured at
        // construction with bit 0x1 set: 4 becomes 5, and 5 stays 5.
        ApiManagementFragment.screenLoaderContent(
            fragment,
            state,
            navigateToGoogleAuthenticator,
            navigateToGoogleAuthenticatorVerification,
            composer,
            changed or 0x1
        )
    }
}
