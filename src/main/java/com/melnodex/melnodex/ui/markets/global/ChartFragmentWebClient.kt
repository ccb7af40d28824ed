/*
 * WebView client for ChartFragment that clears loadingSuccessful when a resource error is reported
 * and leaves page-finish handling empty.
 */
package com.melnodex.melnodex.ui.markets.global

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ChartFragmentWebClient : WebViewClient() {
    private var loadingSuccessful = true

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        loadingSuccessful = false
    }

    override fun onPageFinished(view: WebView, url: String) {}
}
