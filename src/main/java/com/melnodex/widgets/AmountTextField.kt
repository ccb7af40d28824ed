/*
 * A TextInputLayout that hosts a DecimalEditText and edits a BigDecimal amount, with a start icon
 * that subtracts changeStep (never going below zero) and an end icon that adds it. The init block
 * reads the styled attributes, which set fraction digits, step, icon padding, hint behaviour and
 * the starting amount. The amount property passes values to the inner field, and data binding
 * hears of changes through setAmountChangedListener. When needHint is false, a non-positive amount
 * leaves the field empty so that inputHint shows instead.
 */
package com.melnodex.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.databinding.InverseBindingListener

import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.melnodex.utils.findViewsById


import java.math.BigDecimal

@SuppressLint("Recycle")
class AmountTextField(context: Context, attributeSet: AttributeSet?) : TextInputLayout(
    context,
    attributeSet,
    com.google.android.material.R.attr.textInputStyle
) {

    private val innerEditText: DecimalEditText

    /**
     * Holds the last value passed to the amount setter and is read only inside that setter.
     */
    private var amountValue: BigDecimal? = null

    var changeStep: BigDecimal = BigDecimal.ONE

    var maxFractionDigits: Int
        get() = innerEditText.maxFractionDigits
        set(value) {
            innerEditText.maxFractionDigits = value
        }

    var minFractionDigits: Int
        get() = innerEditText.minFractionDigits
        set(value) {
            innerEditText.minFractionDigits = value
        }

    var inputHint: String=""
        set(value) {
            // An empty string leaves the layout hint as it was, but the field is still stored.
            if (value != ""){
                setHint(value)
            }
            field=value
        }

    var needHint: Boolean=true

    /**
     * The inner field must be created and added before the attributes are read, because the
     * fraction-digit setters forward to it.
     */
    init {
        innerEditText = DecimalEditText(getContext(), attributeSet)
            .apply { gravity = Gravity.CENTER }
        addView(innerEditText)

        // -1 means no padding override, since styleIconButton pads only for values above zero.
        var buttonsPadding = -1
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.AmountTextField,
            R.attr.amountTextFieldStyle,
            0
        ).apply {
            try {
                maxFractionDigits =
                    getInt(R.styleable.AmountTextField_maxFractionDigits, Int.MAX_VALUE)
                minFractionDigits = getInt(R.styleable.AmountTextField_minFractionDigits, 0)
                // Going through toString keeps the short decimal form, so 0.1f becomes 0.1 rather
                // than the long binary expansion, and stripTrailingZeros turns 1.0 into 1.
                changeStep = BigDecimal(getFloat(R.styleable.AmountTextField_changeStep, 1f).toString()).stripTrailingZeros()
                buttonsPadding =
                    getDimensionPixelSize(R.styleable.AmountTextField_buttonsPadding, -1)
                needHint=getBoolean(R.styleable.AmountTextField_needHint,true)

                // inputHint is set only when the attribute is present in the array, so otherwise
                // it keeps its empty default.
                for (i in 0 until indexCount) {
                    val index = getIndex(i)

                    when (index) {
                        R.styleable.AmountTextField_inputHint -> {
                            inputHint = getText(index) as String
                        }
                    }

                }

                // This must come after needHint and inputHint are read, because the amount setter
                // branches on both.
                amount = BigDecimal(getFloat(R.styleable.AmountTextField_amount, 0f).toDouble())

                Log.d("hinttt", "init: $inputHint")


            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                recycle()

            }
        }

        // With needHint false, the floating hint is turned off while focused and the inner hint is
        // cleared, and both are restored on blur.
        if (!needHint){

            editText?.setOnFocusChangeListener { view, hasFocus ->
                setHintEnabled(!hasFocus)
                if (hasFocus) {
                    innerEditText.hint = ""

                } else {
                    innerEditText.hint = inputHint

                }
            }

        }


        // Force the first FrameLayout child to a left-to-right layout
        children.firstOrNull {
            it is FrameLayout
        }?.let {
            (it as FrameLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        // Setup start icon
        setStartIconDrawable(R.drawable.ic_remove)
        findViewById<View>(com.google.android.material.R.id.text_input_start_icon).styleIconButton(buttonsPadding)
        setStartIconOnClickListener { decrement(this, it) }

        // Setup end icon
        setErrorIconDrawable(null as Drawable?)
        endIconMode = END_ICON_CUSTOM
        setEndIconDrawable(R.drawable.ic_add)

        // Several views can carry the end-icon id, so the one holding the drawable just set is
        // styled.
        findViewsById(
            com.google.android.material.R.id.text_input_end_icon
        ).map { it as CheckableImageButton }
            .first { it.drawable != null }
            .styleIconButton(buttonsPadding)
        setEndIconOnClickListener { increment(this, it) }
    }

    fun setAmountChangedListener(listener: InverseBindingListener) {
        innerEditText.valueChangedListener = listener
    }

    /**
     * The getter returns zero when the inner value is null. The setter produces that for a non-positive
     * amount when needHint is false and inputHint is set.
     */
    var amount: BigDecimal
        get() = innerEditText.value ?: BigDecimal.ZERO

        set(value) {

            amountValue=value

            if (!needHint) {
               // For example, with amount 0 and inputHint "Qty", the hint is enabled, the inner
               // value becomes null, and the getter still reports 0.
               if (amountValue!!<= BigDecimal.ZERO && inputHint != "")
                {
                    setHintEnabled(true)
                    innerEditText.value=null

                }
                else{
                    setHintEnabled(false)

                    innerEditText.value=value

                }
            }
            else{
                innerEditText.value=value
            }

        }



    companion object {

        fun increment(textField: AmountTextField, v: View?) {
            // This goes through the getter, so an empty field counts as zero, and with step 1 it
            // becomes 1.
            textField.amount += textField.changeStep

        }

        fun decrement(textField: AmountTextField, v: View?) {
            val newAmount = textField.amount - textField.changeStep
            val zero = BigDecimal.ZERO
            // This clamps at zero, so an amount of 0.5 with step 1 gives -0.5, which is stored as
            // 0.
            textField.amount = when (newAmount.compareTo(zero)) {
                -1 -> zero // When newAmount < zero
                else -> newAmount
            }

        }

        /**
         * Padding is changed only for a positive value, and minimumWidth is reset so that padding
         * alone sets the width. The press-animation listener is attached in every case.
         */
        private fun View.styleIconButton(buttonsPadding: Int): View {
            if (buttonsPadding > 0) {
                minimumWidth = 0
                setPadding(
                    buttonsPadding,
                    paddingTop,
                    buttonsPadding,
                    paddingBottom
                )
            }
            setOnTouchListener(PressAnimationTouchListener())
            return this
        }


    }
}
