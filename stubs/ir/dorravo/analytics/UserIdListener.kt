// Stand-in for the Metrix analytics SDK's `UserIdListener` (missing from the ir.dorravo copy; not
// served).
package ir.dorravo.analytics

interface UserIdListener {
    fun onUserIdReceived(userId: String)
}
