/*
 * Shows a centered refresh icon with a retry label under it, built in code instead of inflated
 * from a layout. The vertical orientation and the order of the two addView calls put the icon
 * above the text. The label's text appearance comes from the styled attributes, which are resolved
 * against the retryViewStyle theme attribute.
 */
package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.melnodex.widgets.R.attr as AttrRes
import com.melnodex.widgets.R.drawable as DrawableRes
import com.melnodex.widgets.R.string as StringRes
import com.melnodex.widgets.R.styleable as StyleableRes
import com.melnodex.utils.dpToPx

class RetryView(context: Context, set: AttributeSet?) :
  LinearLayout(context, set, AttrRes.retryViewStyle) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        // Inside apply, addView resolves to this LinearLayout's method, because ImageView has
        // none, so the icon is added to this view. The same holds for the TextView below.
        ImageView(context).apply {
            // 24dp on each side, converted to pixels and truncated by toInt.
            layoutParams = LayoutParams(24f.dpToPx().toInt(), 24f.dpToPx().toInt())
            setImageResource(DrawableRes.ic_refresh)

            addView(this)
        }

        context.obtainStyledAttributes(
            set,
            StyleableRes.RetryView,
            AttrRes.retryViewStyle,
            0
        ).run {
            try {
                TextView(context).apply {
                    layoutParams = LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 4f.dpToPx().toInt(), 0, 0)
                    }

                    val appearance = getResourceId(
                        StyleableRes.RetryView_android_textAppearanceSmall,
                        0
                    )
                    // A result of 0 means the attribute is unset, so the TextView keeps its
                    // default appearance.
                    if (appearance != 0) TextViewCompat.setTextAppearance(this, appearance)
                    text = context.getString(StringRes.retry)

                    addView(this)
                }
            } finally {
                recycle()
            }
        }
    }
}
