package com.melnodex.melnodex.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is inflated from [layoutId] by the default onCreateView.
 */
abstract class BaseLayoutFragment(@LayoutRes layoutId: Int) : Fragment(layoutId), BackPressHandler {

    /** True when the fragment consumed the back press. */
    open fun onBackPressed(): Boolean = false

    override fun handleBackPress(): Boolean = onBackPressed()
}
