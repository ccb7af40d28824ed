package com.melnodex.melnodex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/**
 * The base of the app's fragments: a Compose screen sets its content on [composeView], the view
 * unless the fragment makes its own in onCreateView, and [onBackPressed] is asked first when the user presses back.
 */
abstract class BaseFragment : Fragment(), BackPressHandler {

    lateinit var composeView: ComposeView
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        composeView = ComposeView(requireContext())
        return composeView
    }

    /** True when the fragment consumed the back press. */
    open fun onBackPressed(): Boolean = false

    override fun handleBackPress(): Boolean = onBackPressed()
}
