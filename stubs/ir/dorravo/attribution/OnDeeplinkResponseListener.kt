// Stand-in for the Metrix attribution SDK's `OnDeeplinkResponseListener` (missing from the
// ir.dorravo copy; not served).
package ir.dorravo.attribution

import android.net.Uri

interface OnDeeplinkResponseListener {
    /** @return whether the SDK should open the deferred deep link itself */
    fun launchReceivedDeeplink(deeplink: Uri): Boolean
}
