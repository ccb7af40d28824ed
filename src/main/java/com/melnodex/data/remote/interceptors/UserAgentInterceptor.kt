/*
 * Sets the User-Agent header on outgoing requests. Requests whose URL contains a fixed marker get
 * a fixed agent string. All others get a string built from the package info provider and Build
 * values, computed once on first use and then reused.
 */
package com.melnodex.data.remote.interceptors

import android.os.Build
import com.melnodex.data.remote.interceptors.PackageInfoProvider
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(
    private val packageInfoProvider: PackageInfoProvider,
) : Interceptor {

    /**
     * Built once on first use. With app name A, version 1.0, build 5, OS 13, and Build values M, X
     * and SDK 33, the result is "A/1.0(5);13;(M;X;33)".
     */
    private val userAgent by lazy {
        with(packageInfoProvider) {
            val appPart = "${appName()}/${appVersion()}(${appBuildNumber()});${osVersion()};("
            // The provider's device getters are queried, but the device values written come from Build.
            platform()
            val manufacturerPart = "${Build.MANUFACTURER};"
            deviceFamily()
            val modelPart = "${Build.MODEL};"
            sdkLevelInfo()
            "$appPart$manufacturerPart$modelPart${Build.VERSION.SDK_INT})"
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
        // The full URL is checked, so the marker can match anywhere in the host, path or query.
        val requestPath = chain.request().url.toUrl().toString()
        // header() replaces any User-Agent already on the request rather than adding a second one.
        newRequest.header(
            USER_AGENT_HEADER,
            when {
                requestPath.contains(USE_ANOTHER_AGENT_REQUESTS) -> ANOTHER_USER_AGENT
                else -> userAgent
            },
        )
        return chain.proceed(newRequest.build())
    }

    companion object {

        const val USER_AGENT_HEADER = "User-Agent"
        const val USE_ANOTHER_AGENT_REQUESTS = "app_disorder"
        const val ANOTHER_USER_AGENT = "app_disorder"
    }
}
