package com.melnodex.utils

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** Sets the gravity of this view inside its FrameLayout or CoordinatorLayout parent. */
fun View.setLayoutGravity(gravity: Int) {
    when (val params = layoutParams) {
        is FrameLayout.LayoutParams -> params.gravity = gravity
        is CoordinatorLayout.LayoutParams -> params.gravity = gravity
        else -> return
    }
    layoutParams = layoutParams
}
