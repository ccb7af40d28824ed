/*
 * A frame that inflates a row with an icon, a label and an arrow icon, then styles it from XML
 * attributes under gotoButtonStyle. The constructor body runs after the field initializers, so the
 * inflated views already exist when attributes are applied. Setting either margin rebuilds the
 * layout: fresh match-parent params carry the margins, and the content is removed and added again,
 * so repeated calls never attach a second copy. Margins are held in dp and converted through
 * dpToPx only when the params are built.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.melnodex.utils.dpToPx

@SuppressLint("Recycle")
class GotoButton: FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.gotoButtonStyle) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.GotoButton,
            R.attr.gotoButtonStyle, 0
        )
        try {
            text = typedArray.getString(R.styleable.GotoButton_android_text)
            // A zero resource id means the attribute is absent, so the inflated text appearance is
            // kept.
            typedArray.getResourceId(R.styleable.GotoButton_android_textAppearance, 0)
                .takeIf { it != 0 }
                ?.let { TextViewCompat.setTextAppearance(textView, it) }
            typedArray.getColorStateList(R.styleable.GotoButton_android_textColor)
                ?.let { textView.setTextColor(it) }
            icon = typedArray.getDrawable(R.styleable.GotoButton_icon)
            arrowIcon = typedArray.getDrawable(R.styleable.GotoButton_arrowIcon)
            iconTint = typedArray.getColorStateList(R.styleable.GotoButton_iconTint)
            arrowTint = typedArray.getColorStateList(R.styleable.GotoButton_arrowIconTint)
            // Dimensions arrive in pixels, and dividing by density stores dp. For example, 32 px
            // at density 2 becomes 16, and the 16 dp default in pixels divides back to 16.
            val density = resources.displayMetrics.density
            // Each margin assignment calls rebuildLayout, so the content is first attached here
            // and reattached on the next line's assignment.
            marginStart = typedArray.getDimension(
                R.styleable.GotoButton_marginStart,
                16f * density
            ) / density
            marginEnd = typedArray.getDimension(
                R.styleable.GotoButton_marginEnd,
                16f * density
            ) / density
        } finally {
            // Recycled in finally so the pooled attribute array is returned even when a lookup
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * Inflated without attaching; rebuildLayout owns adding it to this frame.
     */
    private val contentLayout: View by lazy { LayoutInflater.from(context)
        .inflate(R.layout.layout_goto_button, this, false) }

    private val textView = contentLayout.findViewById<TextView>(android.R.id.text1)
    private val imgIcon = contentLayout.findViewById<ImageView>(android.R.id.icon)
    private val imgArrowIcon = contentLayout.findViewById<ImageView>(R.id.img_arrow_icon)

    private var layoutParams: LayoutParams = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT,
        Gravity.CENTER
    )

    var text: CharSequence?
        get() = textView.text
        set(value) { textView.text = value }

    var icon: Drawable?
        get() = imgIcon.drawable
        set(value) {
            // A null drawable collapses the icon's space as well as clearing its image.
            if (value == null) {
                imgIcon.visibility = View.GONE
            }

            imgIcon.setImageDrawable(value)
        }

    var iconTint: ColorStateList?
        get() = imgIcon.imageTintList
        set(value) {
        }

    var arrowIcon: Drawable?
        get() = imgArrowIcon.drawable
        set(value) {
            if (value == null) {
                imgArrowIcon.visibility = View.GONE
            }

            imgArrowIcon.setImageDrawable(value)
        }

    private var arrowTint: ColorStateList?
        get() = imgArrowIcon.imageTintList
        set(value) {
            imgArrowIcon.imageTintList = value
        }

    var marginEnd: Float = dpToPx(16f).toFloat()
        set(value) {
            field = value
            rebuildLayout()
        }

    var marginStart: Float = dpToPx(16f).toFloat()
        set(value) {
            field = value
            rebuildLayout()
        }

    /**
     * Builds new params each time so earlier margins never carry over. removeAllViews must come
     * before addView because the content view can have only one parent.
     */
    fun rebuildLayout() {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        layoutParams.marginEnd = dpToPx(marginEnd).toInt()
        layoutParams.marginStart = dpToPx(marginStart).toInt()
        removeAllViews()
        addView(contentLayout, layoutParams)
    }
}
