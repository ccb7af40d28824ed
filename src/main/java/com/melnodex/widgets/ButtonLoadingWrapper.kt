/*
 * A frame that swaps its child button's label for a spinner while loading. The overridden addView
 * records the button and any progress bar as children are added, so a Button child must exist
 * before setLoading is called. On entering loading, setLoading saves the button's text and its
 * MaterialButton icon. On leaving loading it restores them, and in both directions it toggles
 * clickability.
 */
package com.melnodex.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.google.android.material.button.MaterialButton
import com.melnodex.utils.DisplayUtils

class ButtonLoadingWrapper(
    context: Context,
    attrs: AttributeSet?
): FrameLayout(context, attrs, R.attr.buttonLoadingWrapperStyle) {

    private var isLoading = false

    private lateinit var button: Button
    private var progressBar: ProgressBar? = null
    private var savedIcon: Drawable? = null
    private var savedText: CharSequence? = null

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)

        // A later child of the same type replaces the earlier one.
        when (child) {
            is Button -> button = child
            is ProgressBar -> progressBar = child
        }
    }

    fun setLoading(loading: Boolean) {
        val wasLoading = isLoading
        isLoading = loading

        if (isLoading) {
            if (progressBar == null) {
                progressBar = MyContentLoadingProgressBar(context, null).apply {
                    isIndeterminate = true
                    indeterminateTintList = button.textColors
                    elevation = button.elevation + 1
                    // Scale the spinner so it fits the wrapper height minus 8dp on each side
                    val targetHeight = this@ButtonLoadingWrapper.height - DisplayUtils.dpToPx(8f, context) * 2
                    val defaultHeight = DisplayUtils.dpToPx(48f, context)
                    // For a 56dp-tall wrapper, (56 - 16) / 48 gives a scale of about 0.83.
                    val scale = targetHeight / defaultHeight
                    scaleX = scale
                    scaleY = scale
                }

                // This call goes through the override above, which stores the same bar in
                // progressBar again.
                addView(progressBar, -1, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }

            (progressBar!!).let {
                if (it is MyContentLoadingProgressBar) it.show()
                else it.visibility = View.VISIBLE
            }

            // Saving only on the first transition keeps a repeated setLoading(true) from saving
            // the already cleared text.
            if (!wasLoading) savedText = button.text
            button.text = ""

            (button as? MaterialButton)?.let {
                if (!wasLoading) savedIcon = it.icon
                it.icon = null
            }
        } else {
            // Text and icon are restored only when a progress bar exists.
            progressBar?.let { p ->
                if (p is MyContentLoadingProgressBar) p.hide()
                else p.visibility = View.GONE

                button.text = savedText

                (button as? MaterialButton)?.icon = savedIcon
            }
        }

        button.isClickable = !loading
    }
}
