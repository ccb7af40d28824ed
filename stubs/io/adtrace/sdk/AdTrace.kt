// Stand-in for the AdTrace attribution SDK's `AdTrace` (io.adtrace.sdk, not served): it accepts
// the calls and tracks nothing.
package io.adtrace.sdk

object AdTrace {
    @JvmStatic
    fun onCreate(config: AdTraceConfig) {}

    @JvmStatic
    fun onResume() {}

    @JvmStatic
    fun onPause() {}

    @JvmStatic
    fun trackEvent(event: AdTraceEvent) {}
}
