/*
 * Shows a trading pair's chart in a WebView. For non-internal pairs it waits for the first layout
 * pass and sends the WebView's size in dp to the activity-scoped PairDetailsViewModel. It then
 * renders the HTML that the view model posts back through chartPageUrl. Internal pairs load a URL
 * built from pairName and chartType directly. The isInternal flag also picks the title.
 */
package com.melnodex.melnodex.ui.pairdetails

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebViewClient

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs

import com.melnodex.melnodex.R
import com.melnodex.melnodex.utils.GeneralConstants
import com.melnodex.utils.observeEvent

import com.melnodex.melnodex.ui.DataBindingFragment as BindingFragment

import databinding.FragmentChartBinding

import com.melnodex.melnodex.ui.utils.HasTitle

import helpers.ChartTabsHelper.getLanguage

import units.UnitConverter

class ChartFragment : BindingFragment<FragmentChartBinding>(R.layout.fragment_chart), HasTitle {
    private val args: ChartFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so sibling fragments share this instance and its chartPageUrl state.
     */
    private val viewModel: PairDetailsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Stops parent scroll containers from taking over drag gestures meant for the chart;
            // returning false still lets the WebView handle the touch.
            webView.setOnTouchListener { v, _ ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
            // A plain WebViewClient keeps page navigation inside this WebView rather than handing
            // it to another app.
            webView.webViewClient = WebViewClient()
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }

            // Wait for layout so the chart size is known before requesting the page
            if (!args.isInternal)
                binding.webView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The layout callback can arrive after the fragment is detached, when
                        // requireContext would throw.
                        if (!isAdded) return
                        viewModel.loadChartPageUrl(
                            pairSymbol = args.pairSymbol ?: "",
                            lang = getLanguage(requireContext()),
                            chartWidth = UnitConverter.pxToDp(
                                binding.webView.width.toFloat(), requireContext()
                            ),
                            chartHeight = UnitConverter.pxToDp(
                                binding.webView.height.toFloat(), requireContext()
                            )
                        )
                        // Removing the listener after the first pass makes one request; otherwise
                        // every relayout would reload the chart.
                        binding.webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            else binding.webView.loadUrl(
                GeneralConstants.buildChartUrl(
                    args.pairName ?: "",
                    args.chartType
                )
            )

            viewModel.chartPageUrl.observeEvent(viewLifecycleOwner) {
                // The posted value is loaded as HTML markup, not fetched as a URL.
                binding.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
            }
        }
    }

    override fun getTitleResId(): Int {
        return if (!args.isInternal)
            R.string.title_global else R.string.title_melnodex
    }
}
