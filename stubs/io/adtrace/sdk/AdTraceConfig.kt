// Stand-in for the AdTrace SDK's `AdTraceConfig` (io.adtrace.sdk, not served): the app token,
// environment and app secret are taken and not used.
package io.adtrace.sdk

import android.content.Context

class AdTraceConfig(context: Context, appToken: String, environment: String) {

    fun setAppSecret(secretId: Long, info1: Long, info2: Long, info3: Long, info4: Long) {}
}
