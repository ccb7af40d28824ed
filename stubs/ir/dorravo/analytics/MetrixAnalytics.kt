// Stand-in for the Metrix analytics SDK's `MetrixAnalytics` (the project's ir.dorravo copy of the
// SDK lacks it; not served): it accepts the calls, sends no events and never reports a
// user id.
package ir.dorravo.analytics

object MetrixAnalytics {
    @JvmStatic
    fun setUserIdListener(listener: UserIdListener) {}

    @JvmStatic
    fun newEvent(slug: String, attributes: Map<String, String>?) {}
}
