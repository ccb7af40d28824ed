// Stand-in for the AdTrace SDK's `OnDeeplinkResponseListener` (io.adtrace.sdk, not served).
package io.adtrace.sdk

import android.net.Uri

interface OnDeeplinkResponseListener {
    /** @return whether the SDK should open the deferred deep link itself */
    fun launchReceivedDeeplink(deeplink: Uri): Boolean
}
