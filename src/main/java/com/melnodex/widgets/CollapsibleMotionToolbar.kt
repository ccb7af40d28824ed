/*
 * Drives a MotionLayout's transition progress from the collapse offset of an enclosing
 * AppBarLayout. Once attached to a window, it registers itself as an offset listener, but only if
 * its direct parent is an AppBarLayout. Each later offset change then sets progress.
 */
package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

class CollapsibleMotionToolbar(context: Context, attributeSet: AttributeSet?) :
    MotionLayout(context, attributeSet, 0),
    AppBarLayout.OnOffsetChangedListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        if (appBarLayout == null) return
        // Collapse offset is negative; map it onto the motion progress
        val changePercent = -offset.toFloat() / appBarLayout.getTotalScrollRange()
        progress = changePercent
    }
}
