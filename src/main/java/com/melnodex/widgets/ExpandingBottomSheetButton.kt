/*
 * A card with one text view and a start icon that slides sideways when it is scrolled away. The
 * nested behavior's hide() calls animateToCollapsed, which shifts the card toward its end edge
 * until only a strip as wide as both content paddings plus iconSize stays on screen. show()
 * animates the card back to zero offset. animateToHidden shifts it a full width instead. Every
 * shift flips sign with layoutDirection.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.melnodex.widgets.behavior.CustomHideBottomViewOnScrollBehavior

@SuppressLint("Recycle")
class ExpandingBottomSheetButton : MaterialCardView {
    private var iconSize: Int = 0

    private val tvTitle: MaterialTextView = MaterialTextView(context).also { addView(it) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val collapsedTranslationX: Float
        get() {
            val startOffset: Int = contentPaddingLeft
            val endOffset: Int = contentPaddingRight
            // For example, width 300, paddings 16 and 16, and iconSize 0 give 268 px of travel.
            val desiredWidth = width - (startOffset + endOffset + iconSize)
            // LTR slides to the right; any other direction negates the offset, so the card moves
            // toward its end edge either way.
            val gravityCoefficient: Float = when (layoutDirection) {
                View.LAYOUT_DIRECTION_LTR -> 1F
                else -> -1F
            }
            return desiredWidth * gravityCoefficient
        }

    private val hiddenTranslationX: Float
        get() {
            val gravityCoefficient: Float = when (layoutDirection) {
                View.LAYOUT_DIRECTION_LTR -> 1F
                else -> -1F
            }
            return width * gravityCoefficient
        }

    var icon: Drawable?
        get() = tvTitle.compoundDrawablesRelative[0]
        set(value) {
            // Bounds become an iconSize square first, because the relative setter uses the
            // drawable's existing bounds, not its intrinsic size.
            tvTitle.setCompoundDrawablesRelative(
                value?.apply { setBounds(0, 0, iconSize, iconSize) },
                null, null, null
            )
        }

    fun setIcon(icon: Int) {
        this.icon = context.getDrawable(icon)
    }

    var text: CharSequence
        get() = tvTitle.text
        set(value) { tvTitle.text = value }

    class HideBottomViewOnScrollBehavior : CustomHideBottomViewOnScrollBehavior<ExpandingBottomSheetButton> {
        constructor() : super()

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        /**
         * Clears the X offset left by collapsing or hiding, and any Y offset, using the longer
         * enter duration.
         */
        override fun show(view: ExpandingBottomSheetButton) {
            view.animate()
                .translationY(0F)
                .translationX(0F)
                .setInterpolator(AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR)
                .setDuration(ENTER_ANIMATION_DURATION)
        }

        /**
         * Collapses rather than hiding fully, so the icon strip stays on screen.
         */
        override fun hide(view: ExpandingBottomSheetButton) {
            animateToCollapsed(view)
        }
    }

    companion object {
        const val ENTER_ANIMATION_DURATION = 225L

        const val EXIT_ANIMATION_DURATION = 175L

        fun animateToHidden(button: ExpandingBottomSheetButton) {
            // translationY is pinned to zero so the exit motion is horizontal only.
            button.animate()
                .translationY(0F)
                .translationX(button.hiddenTranslationX)
                .setInterpolator(AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
                .setDuration(EXIT_ANIMATION_DURATION)
        }

        fun animateToCollapsed(button: ExpandingBottomSheetButton) {
            button.animate()
                .translationY(0F)
                .translationX(button.collapsedTranslationX)
                .setInterpolator(AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR)
                .setDuration(EXIT_ANIMATION_DURATION)
        }
    }
}
