package com.melnodex.widgets

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Shrinks the touched view a little while it is pressed and springs it back on release. The event
 * is not consumed, so the view's click still fires.
 */
class PressAnimationTouchListener : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start()
        }
        return false
    }

    private companion object {
        const val PRESSED_SCALE = 0.9f
        const val DURATION = 100L
    }
}
