// Stand-in for MPAndroidChart's easing (com.github.mikephil.charting, not served): the curve a
// chart's entry animation follows; nothing is animated.
package com.github.mikephil.charting.animation

/** The easing curves by name. */
object Easing {
    enum class EasingOption { Linear, EaseInOutQuad, EaseInOutCubic }
}
