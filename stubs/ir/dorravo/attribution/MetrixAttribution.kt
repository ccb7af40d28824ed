// Stand-in for the Metrix attribution SDK's `MetrixAttribution` (missing from the ir.dorravo copy;
// not served): there is no attribution service, so no deferred deep link ever arrives.
package ir.dorravo.attribution

object MetrixAttribution {
    @JvmStatic
    fun setOnDeeplinkResponseListener(listener: OnDeeplinkResponseListener) {}
}
