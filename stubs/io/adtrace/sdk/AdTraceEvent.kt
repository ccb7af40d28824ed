// Stand-in for the AdTrace SDK's `AdTraceEvent` (io.adtrace.sdk, not served): an event by its
// token.
package io.adtrace.sdk

class AdTraceEvent(eventToken: String) {
    fun addEventParameter(key: String, value: String) {}

    fun setRevenue(revenue: Double, currency: String) {}
}
