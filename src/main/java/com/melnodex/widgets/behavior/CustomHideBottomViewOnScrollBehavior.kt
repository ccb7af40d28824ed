/*
 * Hides or shows a coordinator child as a nested scroll target scrolls vertically, leaving what
 * hide and show do to subclasses. Each pre-scroll event's dy and the target's scroll limits move a
 * bitmask of four flags, and a callback runs only when a flag is newly set. Repeated events in the
 * same direction therefore do not call hide or show again. onStartNestedScroll accepts only the
 * vertical axis, so other nested scrolls are declined.
 */
package com.melnodex.widgets.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.melnodex.utils.hasFlag

abstract class CustomHideBottomViewOnScrollBehavior<T : View> : CoordinatorLayout.Behavior<T> {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Bitmask of STATE_* flags; it starts with none set, so the first scroll in either direction
     * always triggers a callback.
     */
    private var currentState: Int = 0

    abstract fun hide(view: T)
    abstract fun show(view: T)
    open fun onReachedTop(view: T) = show(view)

    /**
     * Bit example, starting from 0: dy > 0 gives (0 or 2) and (1 or 4).inv() = 2. Then dy < 0
     * gives (2 or 1) and (2 or 8).inv() = 1.
     */
    final override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        if (dy > 0) {
            if (currentState.hasFlag(STATE_SLIDED_UP)) {
            } else {
                // Setting SLIDED_UP clears SLIDED_DOWN and REACHED_TOP, so the next upward scroll
                // shows the child again and a later return to the top fires onReachedTop again.
                currentState = (currentState or STATE_SLIDED_UP) and (STATE_SLIDED_DOWN or STATE_REACHED_TOP).inv()
                hide(child)
            }
        } else if (dy < 0) {
            if (currentState.hasFlag(STATE_SLIDED_DOWN)) {
            } else {
                // Mirror of the downward case: clears SLIDED_UP and REACHED_BOTTOM so hiding and
                // the bottom check can fire again.
                currentState = (currentState or STATE_SLIDED_DOWN) and (STATE_SLIDED_UP or STATE_REACHED_BOTTOM).inv()
                show(child)
            }
        }


        // This branch uses dy with the target's scroll limits, and keeps REACHED_TOP and REACHED_BOTTOM
        // mutually exclusive.
        if (dy > 0 && !target.canScrollVertically(1)) {
            // Set only when the target cannot scroll further down. It is cleared by the upward
            // branches above and below.
            if (currentState.hasFlag(STATE_REACHED_BOTTOM)) {
            } else {
                currentState =
                    (currentState or STATE_REACHED_BOTTOM) and STATE_REACHED_TOP.inv()
                hide(child)
            }
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // onReachedTop defaults to show, and it runs in addition to the show call above on the
            // first upward event at the top.
            if (currentState.hasFlag(STATE_REACHED_TOP)) {
            } else {
                currentState =
                    (currentState or STATE_REACHED_TOP) and STATE_REACHED_BOTTOM.inv()
                onReachedTop(child)
            }
        }
    }

    /**
     * Only the purely vertical axis value is accepted; a combined axes value returns false.
     */
    final override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: T,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = axes == ViewCompat.SCROLL_AXIS_VERTICAL

    companion object {
        /**
         * Distinct bits, so the flags can be combined and tested independently in currentState.
         */
        private const val STATE_SLIDED_DOWN = 1
        private const val STATE_SLIDED_UP = 1 shl 1
        private const val STATE_REACHED_TOP = 1 shl 2
        private const val STATE_REACHED_BOTTOM = 1 shl 3
    }
}
