/*
 * Shows a web page in a WebView with JavaScript turned on, using the url and title from the
 * navigation arguments. Two client classes share the binding to drive the progress bar. The chrome
 * client copies load progress into it, and the view client shows it when a page starts and hides
 * it when the page finishes. A back press first walks back through the WebView's history and
 * navigates up only once that history is used up. Both toolbar icons go through the activity's
 * back handling. The bottom nav is hidden each time the fragment resumes.
 */
package com.melnodex.melnodex.ui.customwebview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.ui.DataBindingFragment
import navargs.CustomWebViewArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import databinding.FragmentCustomWebViewBinding

class CustomWebViewFragment :
    DataBindingFragment<FragmentCustomWebViewBinding>(R.layout.fragment_custom_web_view) {

    private val args: CustomWebViewArgs by navArgs()

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.hideBottomNav()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            webView.settings.javaScriptEnabled = true
            webView.loadUrl(args.url)

            // This 0 to 100 range matches the newProgress values that ProgressChromeClient passes
            // in. Starting at 1 shows a small sliver before the first callback arrives.
            progressBar.max = 100
            progressBar.progress = 1
            title = args.title

            melnodexMainToolBar.apply {
                threeEndImageView.setOnClickListener { activity?.onBackPressed() }
                oneStartImageView.setOnClickListener { activity?.onBackPressed() }
            }
            webView.webChromeClient = ProgressChromeClient(this)
            webView.webViewClient = LoadingWebViewClient(this)
        }
    }

    override fun onBackPressed(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            navigateBack()
        }
        // Both branches return true, so the press is reported as handled.
        return true
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    class LoadingWebViewClient(val binding: FragmentCustomWebViewBinding) :
        WebViewClient() {

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            binding.progressBar.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    class ProgressChromeClient(val binding: FragmentCustomWebViewBinding) :
        WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            binding.progressBar.progress = newProgress
        }
    }
}
