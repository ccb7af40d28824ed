/*
 * Provides a clickable sort header: a label with an up arrow and a down arrow. The arrow drawables
 * depend on two inputs, the view's activated state and isAscending. Changing either of them calls
 * updateArrowIcons. The label and tag can come from XML attributes or be set later through the
 * setTag and setText properties.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melnodex.utils.ObservableDelegate as OnChangeDelegate
import com.melnodex.widgets.R.drawable as DrawableRes
import com.melnodex.widgets.R.id as IdRes
import com.melnodex.widgets.R.layout as LayoutRes
import com.melnodex.widgets.R.styleable as StyleableRes

class ComponentSortView(context: Context, val attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

    val defStyleAttr: Int = 0

    private var textViewQuoteSymbol: TextView? = null
    private var imageViewArrowUp: ImageView? = null
    private var imageViewArrowDown: ImageView? = null

    /**
     * The lambda given to the delegate redraws the arrows. A null value means no sort direction,
     * and updateArrowIcons then falls through to the reset icons.
     */
    var isAscending: Boolean? by OnChangeDelegate<Boolean?>(null) {
        updateArrowIcons()
    }

    /**
     * Assigning stores the string and, when it is non-null, hands it to View.setTag(Object).
     * Assigning null leaves the view's previous tag in place.
     */
    var setTag: String? = null
        set(value) {
            field = value
            value?.let { setTag(value) }
        }
    /**
     * A null assignment leaves the label's current text unchanged. Text is applied only once the
     * TextView has been looked up in init.
     */
    var setText: String? = null
        set(value) {
            field = value
            value?.let { textViewQuoteSymbol?.text = it }
        }

    init {
        // The layout is inflated straight into this FrameLayout, so the findViewById calls below
        // can only succeed after this line.
        inflate(context, LayoutRes.component_sort_view, this)

        isClickable = true
        isFocusable = true

        imageViewArrowDown = findViewById(IdRes.imageView_componentSortView_arrowDown)
        imageViewArrowUp = findViewById(IdRes.imageView_componentSortView_arrowUp)
        textViewQuoteSymbol = findViewById(IdRes.textView_componentSortView_quoteName)

        context.obtainStyledAttributes(attrs, StyleableRes.ComponentSortView, 0, 0).apply {
            try {
                background = getDrawable(0)
                // These assignments go through the property setters, so the tag and label are
                // applied right away. This works only because the child views were found just
                // above.
                setTag = getString(StyleableRes.ComponentSortView_setTag)
                setText = getString(StyleableRes.ComponentSortView_setText)
            } finally {
                recycle()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateArrowIcons() {
        // Activation is checked before direction, so an inactive view shows the reset icons
        // whatever isAscending holds.
        when {
            isActivated.not() -> {
                resetArrowIcons()
            }

            isAscending == true -> {
                // Ascending pairs the regular down icon with the light up icon. The descending
                // branch below is the mirror image. The reset state uses both regular icons.
                imageViewArrowDown?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableRes.ic_small_down
                    )
                )
                imageViewArrowUp?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableRes.ic_light_small_up
                    )
                )
            }

            isAscending == false -> {
                imageViewArrowDown?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableRes.ic_light_small_down
                    )
                )
                imageViewArrowUp?.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableRes.ic_small_up
                    )
                )
            }

            else -> {
                resetArrowIcons()
            }
        }
    }

    fun resetArrowIcons() {
        imageViewArrowDown?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                DrawableRes.ic_small_down
            )
        )
        imageViewArrowUp?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                DrawableRes.ic_small_up
            )
        )
    }

    /**
     * Overridden so that toggling activation, for example marking this column as the active sort,
     * redraws the arrows at once.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        updateArrowIcons()
    }
}
