package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.melnodex.utils.toPixels
import com.melnodex.widgets.R.attr as AttrRes
import com.melnodex.widgets.R.dimen as DimenRes
import com.melnodex.widgets.R.id as IdRes
import com.melnodex.widgets.R.layout as LayoutRes
import com.melnodex.widgets.R.styleable as StyleableRes

/**
 * The button texts, text size, loading flag and enable state are read from XML once in init. After
 * that, the public setters act on the views.
 */
class DualButtons(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet, AttrRes.DualButtonStyle) {

    /**
     * The layout is inflated without being attached, so that init can add it with explicit
     * match-parent, centred layout params. It is first accessed by the findViewById calls in init.
     */
    private val contentLayout by lazy {
        LayoutInflater.from(context).inflate(
            LayoutRes.dual_button,
            this,
            false
        )
    }
    private lateinit var enableButton: Button
    private lateinit var disableButton: Button
    private lateinit var loadingWrapper: ButtonLoadingWrapper

    private var enableText = ""
    private var disableText = ""
    private var isActiveEnableBtn = true
    private var isLoading = false
    private var buttonsTextSize = 0f

    init {
        enableButton = contentLayout.findViewById(IdRes.enable_btn)
        disableButton = contentLayout.findViewById(IdRes.disable_btn)
        loadingWrapper = contentLayout.findViewById(IdRes.btn_loading_wrapper)

        addView(
            contentLayout,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
        context.obtainStyledAttributes(
            attributeSet,
            StyleableRes.DualButtons, 0, 0
        ).apply {
            enableText = getString(StyleableRes.DualButtons_enableText) ?: ""
            disableText = getString(StyleableRes.DualButtons_disableText) ?: ""
            isLoading = getBoolean(StyleableRes.DualButtons_isLoading, false)
            // The fallback size comes from a dimension resource, read as pixels.
            buttonsTextSize = getDimension(
                StyleableRes.DualButtons_buttonTextSize, context.resources.getDimension(
                    DimenRes.textSize_medium
                )
            )
            isActiveEnableBtn = getBoolean(StyleableRes.DualButtons_isActiveEnableBtn, true)
            // The attribute array is recycled only after every attribute has been read into the
            // fields above.
            recycle()
        }
        enableButton.text = enableText
        disableButton.text = disableText
        // Only a positive size overrides the buttons' own text size. The value is converted with
        // toPixels before being assigned to textSize, which TextView reads as sp.
        if (buttonsTextSize > 0f) {
            enableButton.textSize = buttonsTextSize.toPixels(context)
            disableButton.textSize = buttonsTextSize.toPixels(context)
        }
        loadingWrapper.setLoading(isLoading)
        // Only the enable button's enabled state follows isActiveEnableBtn. The disable button
        // keeps its default state.
        enableButton.isEnabled = isActiveEnableBtn
    }

    fun setActiveEnableBtn(isActive: Boolean) {
        isActiveEnableBtn = isActive
    }

    /**
     * A null action is ignored, so any earlier listener stays. The wrapper passes the specific
     * button to the action as the clicked view.
     */
    fun setDisableClickAction(action: OnClickListener?) {
        action ?: return
        disableButton.setOnClickListener { action.onClick(disableButton) }
    }

    fun setDisableText(text: String) {
        disableButton.text = text
    }


    fun setEnableClickAction(action: OnClickListener?) {
        action ?: return
        enableButton.setOnClickListener { action.onClick(enableButton) }
    }

    fun setEnableText(text: String) {
        enableButton.text = text
    }

    /**
     * Changes the enable button's enabled state directly. setActiveEnableBtn only updates the
     * stored flag.
     */
    fun setIsActiveEnableBtn(isActive: Boolean) {
        enableButton.isEnabled = isActive
    }

    /**
     * Forwards the flag to the loading wrapper. setLoading only records it in the field.
     */
    fun setIsLoading(isLoading: Boolean) = loadingWrapper.setLoading(isLoading)

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

}
