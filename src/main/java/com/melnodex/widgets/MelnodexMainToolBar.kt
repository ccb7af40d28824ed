/*
 * Builds a toolbar by inflating melnodex_main_toolbar into this layout, then fills three start
 * icons, three end icons and a title from XML attributes. The constructor works in one fixed
 * order: inflate, look up the child views by id, then read the styled attributes. The lookups need
 * the inflated children, and the attribute step needs the looked-up views. The six icon views are
 * public, so outside code can change them later, while the title is only changed through
 * setRm_title.
 */
package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.melnodex.widgets.R.id as IdRes
import com.melnodex.widgets.R.layout as LayoutRes
import com.melnodex.widgets.R.styleable as StyleableRes

class MelnodexMainToolBar(context: Context, attributeSet: AttributeSet) :
    LinearLayoutCompat(context, attributeSet) {
    lateinit var oneStartImageView: ImageView
    lateinit var secondStartImageView: ImageView
    lateinit var threeStartImageView: ImageView
    lateinit var oneEndImageView: ImageView
    lateinit var secondEndImageView: ImageView
    lateinit var threeEndImageView: ImageView
    private lateinit var titleTextView: TextView

    init {
        // Inflating with this as the root attaches the layout's views as children, which the
        // findViewById calls below depend on.
        View.inflate(context, LayoutRes.melnodex_main_toolbar, this)

        oneStartImageView = findViewById(IdRes.oneStartImageView)
        secondStartImageView = findViewById(IdRes.secondStartImageView)
        threeStartImageView = findViewById(IdRes.threeStartImageView)
        oneEndImageView = findViewById(IdRes.oneEndImageView)
        secondEndImageView = findViewById(IdRes.secondEndImageView)
        threeEndImageView = findViewById(IdRes.threeEndImageView)
        titleTextView = findViewById(IdRes.ttileTextView)

        context.obtainStyledAttributes(attributeSet, StyleableRes.MelnodexMainToolBar).run {
            try {
                // An icon attribute left unset gives a null drawable, which leaves that view
                // without an image.
                oneStartImageView.setImageDrawable(
                    getDrawable(StyleableRes.MelnodexMainToolBar_rm_one_start_icon)
                )
                secondStartImageView.setImageDrawable(
                    getDrawable(StyleableRes.MelnodexMainToolBar_rm_second_start_icon)
                )
                threeStartImageView.setImageDrawable(
                    getDrawable(StyleableRes.MelnodexMainToolBar_rm_three_start_icon)
                )

                oneEndImageView.setImageDrawable(
                    getDrawable(StyleableRes.MelnodexMainToolBar_rm_one_end_icon)
                )
                secondEndImageView.setImageDrawable(
                    getDrawable(StyleableRes.MelnodexMainToolBar_rm_second_end_icon)
                )
                threeEndImageView.setImageDrawable(
                    getDrawable(StyleableRes.MelnodexMainToolBar_rm_three_end_icon)
                )

                // An unset title gives null, which leaves the title empty.
                titleTextView.text = getText(StyleableRes.MelnodexMainToolBar_rm_title)
                val textAppearance =
                    getResourceId(StyleableRes.MelnodexMainToolBar_rm_text_appearance, 0)
                titleTextView.setTextAppearance(context, textAppearance)
            } finally {
                // Recycling in finally returns the TypedArray even if a setter throws, and it must
                // not be read after this.
                recycle()
            }
        }
    }

    /**
     * Sets the title at runtime, replacing the value read from rm_title.
     */
    fun setRm_title(text: String) {
        titleTextView.text = text
    }
}
