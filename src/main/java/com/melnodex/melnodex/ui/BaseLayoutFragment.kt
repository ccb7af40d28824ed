package com.melnodex.melnodex.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is inflated from [layoutId] by the default onCreateView.
 */
abstract class BaseLayoutFragment(@LayoutRes layoutId: Int) : Fragment(layoutId)
