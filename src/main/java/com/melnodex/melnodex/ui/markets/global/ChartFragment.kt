/*
 * Shows a landscape, full-screen chart inside MainActivity's navigation. onAttach observes the
 * host activity's lifecycle, saves its requested orientation, hides the system bars and forces
 * landscape. onDetach undoes each of these steps. The WebView either loads args.url directly or,
 * when that argument holds an html document, shows a candle widget through
 * ChartFragmentLayoutListener for the symbol cut out of it. Each resume of the host activity hides
 * the bottom navigation again.
 */
package com.melnodex.melnodex.ui.markets.global

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import databinding.FragmentChartBinding
import androidx.fragment.app.Fragment

class ChartFragment : Fragment(), LifecycleObserver {
    private val args: ChartFragmentArgs by navArgs()

    /**
     * Saved in onAttach and restored in onDetach with !!, so onDetach relies on onAttach having
     * run first.
     */
    private var defaultOrientation: Int? = null

    // Runs when the host activity resumes while this fragment observes its lifecycle
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun hideNavView() {
        (activity as? MainActivity)?.hideBottomNav()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering on the activity lifecycle makes hideNavView run on every ON_RESUME, so the
        // bottom navigation stays hidden after the app returns to the foreground.
        activity?.lifecycle?.addObserver(this)
        defaultOrientation = requireActivity().requestedOrientation
        // Full screen without system bars
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(false)

            requireActivity().window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // An edge swipe shows the bars only temporarily, keeping the chart full-screen.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            activity?.window?.addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        }
        // Set after the current orientation is saved, so the saved value is the one from before
        // this fragment.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentChartBinding.inflate(layoutInflater, container, false)
        // Ties data binding to the view lifecycle rather than the fragment, so binding stops when
        // the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        val webView = binding.webView

        webView.webViewClient = ChartFragmentWebClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // Example: for html containing "BINANCE:ETHUSDT", substringAfter leaves "ETHUSDT…" and
        // substringBefore gives "ETH". If either delimiter is absent, Kotlin returns the string
        // unchanged at that step.
        if (args.url.contains("<!DOCTYPE html>")) {
            // The base asset of the pair is taken from the embedded widget html
            val symbol = args.url.substringAfter("BINANCE:").substringBefore("USDT")
            webView.viewTreeObserver.addOnGlobalLayoutListener(
                ChartFragmentLayoutListener(
                    webView,
                    symbol,
                    this
                )
            )
        } else {
            webView.loadUrl(args.url)
        }

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.setDecorFitsSystemWindows(true)
            requireActivity().window.insetsController?.apply {
                show(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // A single assignment of SYSTEM_UI_FLAG_VISIBLE clears all the visibility flags set in
            // onAttach.
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE

        }
        // Shown here because the navigation was hidden by hideNavView, which stops running once
        // the observer is removed below.
        if (activity is MainActivity) (activity as MainActivity).showBottomNav()
        activity?.requestedOrientation = defaultOrientation!!
        // Without removal, a detached fragment would still hide the navigation on later resumes of
        // the activity.
        activity?.lifecycle?.removeObserver(this)
    }
}
