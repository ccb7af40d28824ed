/*
 * Renders chart HTML received from an observed value into the chart web view.
 */
package com.melnodex.melnodex.ui.buysell

import kotlin.jvm.internal.Lambda

internal class BuySellFragmentObserveViewModels25(
    val fragment: BuySellFragment
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(html: String) {

        // The HTML is loaded as UTF-8 text/html, with null passed for both the base URL and the
        // history URL.
        fragment.binding.chartIncludedView.webView.loadDataWithBaseURL(
            null, html, "text/html", "utf-8", null
        )
    }
}
