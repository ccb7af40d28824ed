/*
 * Connects the scroll behavior to an ExtendedFloatingActionButton. The XML constructor reads three
 * options, and the no-argument constructor keeps the defaults. Scrolling down shrinks the button,
 * and scrolling up shows it and extends it unless SHOW is chosen. Reaching the top shows and
 * extends it only when extendOnReachedTop is true.
 */
package com.melnodex.widgets.behavior

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.melnodex.widgets.R.styleable as StyleableRes

class ExtendedFloatingActionButtonOnScrollBehavior :
    CustomHideBottomViewOnScrollBehavior<ExtendedFloatingActionButton> {

    enum class ShowOrExtend { SHOW, EXTEND }
    enum class HideOrShrink { HIDE, SHRINK }


    /**
     * These defaults also apply to the no-argument constructor, which reads no attributes.
     */
    private var showOrExtend: ShowOrExtend = ShowOrExtend.EXTEND

    private var extendOnReachedTop: Boolean = true

    private var hideOrShrink: HideOrShrink = HideOrShrink.SHRINK


    constructor()
    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val temp = context.obtainStyledAttributes(
            attrs,
            StyleableRes.ExtendedFloatingActionButtonOnScrollBehavior
        )
        try {
            extendOnReachedTop =
                temp.getBoolean(
                    StyleableRes.ExtendedFloatingActionButtonOnScrollBehavior_behavior_extendOnReachedTop,
                    true
                )
            // An absent attribute yields -1 and keeps EXTEND. A non-negative value is used as an
            // ordinal, so 0 is SHOW and 1 is EXTEND, and an index past the enum throws.
            showOrExtend = temp.getInt(
                StyleableRes.ExtendedFloatingActionButtonOnScrollBehavior_behavior_showOrExtend,
                -1
            ).let {
                if(0 <= it) ShowOrExtend.values()[it]
                else ShowOrExtend.EXTEND
            }

            // Same ordinal rule: 0 is HIDE and 1 is SHRINK; absent keeps SHRINK.
            hideOrShrink = temp.getInt(
                StyleableRes.ExtendedFloatingActionButtonOnScrollBehavior_behavior_hideOrShrink,
                -1
            ).let {
                if(0 <= it) HideOrShrink.values()[it]
                else HideOrShrink.SHRINK
            }

            // The throw happens inside try, so finally still recycles the typed array.
            if(hideOrShrink == HideOrShrink.HIDE)
                throw IllegalStateException("Currently hide is not supported. :|")

        } finally {
            temp.recycle()
        }
    }

    /**
     * Overrides the base default of show: with extendOnReachedTop false, reaching the top does
     * nothing.
     */
    override fun onReachedTop(view: ExtendedFloatingActionButton) {
        if (extendOnReachedTop) {
            view.show()
            view.extend()
        }
    }

    override fun show(view: ExtendedFloatingActionButton) {
        view.show()
        when (showOrExtend) {
            ShowOrExtend.EXTEND -> view.extend()
            // SHOW skips the second call, so only show() runs.
            ShowOrExtend.SHOW -> {}
        }
    }

    override fun hide(view: ExtendedFloatingActionButton) {
        when (hideOrShrink) {
            HideOrShrink.HIDE -> view.hide()
            // SHRINK leaves the button visible and only collapses it.
            HideOrShrink.SHRINK -> view.shrink()
        }
    }
}
