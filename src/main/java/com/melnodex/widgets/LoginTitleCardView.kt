/*
 * A frame showing a card with a title and an icon, inflated from a layout and styled from XML
 * under loginTitleStyle. Field initializers inflate the layout and look up its views before the
 * init block runs. The init block then attaches the content and applies text, text appearance,
 * text color, card background and icon from attributes.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat

@SuppressLint("Recycle")
class LoginTitleCardView(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs,
    R.attr.loginTitleStyle
) {
    private val contentLayout: View by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.login_title, this, false)
    }

    /**
     * Reading contentLayout here forces the lazy inflation, so these lookups must stay above the
     * init block that uses them.
     */
    private val textView = contentLayout.findViewById<TextView>(R.id.tv_title)
    private val baseCard = contentLayout.findViewById<CardView>(R.id.base_card)
    private val imgIcon = contentLayout.findViewById<ImageView>(R.id.icon)

    init {
        addView(contentLayout, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        ))

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.LoginTitleCardView,
            R.attr.loginTitleStyle, 0)

        try {
            typedArray.apply {
                text = getString(R.styleable.LoginTitleCardView_android_text)
                // Zero means no appearance was given, so the inflated style is kept.
                getResourceId(R.styleable.LoginTitleCardView_android_textAppearance, 0)
                    .takeIf { it != 0 }
                    ?.let { TextViewCompat.setTextAppearance(textView, it) }
                getColorStateList(R.styleable.LoginTitleCardView_android_textColor)
                    ?.let { textView.setTextColor(it) }
                baseCard.setCardBackgroundColor(getColorStateList(R.styleable.LoginTitleCardView_cardBackgroundColor))
                icon = getDrawable(R.styleable.LoginTitleCardView_icon)
            }
        } finally {
            // Recycled in finally so the attribute array is released even if applying a value
            // throws.
            typedArray.recycle()
        }
    }

    var text: CharSequence?
        get() = textView.text
        set(value) { textView.text = value }

    var icon: Drawable?
        get() = imgIcon.drawable
        set(value) { imgIcon.setImageDrawable(value) }
}
