/*
 * Wraps an inflated layout holding a decimal text field between plus and minus icons, and exposes
 * the field's value as a BigDecimal amount. Clicking an icon moves the amount up or down by
 * etChangeStep, and a decrement never goes below zero. When a hint is set, a zero amount is shown
 * as an empty field with the hint instead of a number. Changes reach data binding through the
 * listener passed to setEtAmountChangedListener.
 */
package com.melnodex.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.InverseBindingListener
import java.math.BigDecimal

class AmountEditText(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Inflated without being attached. The field initializers below force it during construction,
     * and init adds it to this frame.
     */
    private val contentLayout: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.edit_text_custom, this, false)
    }

    private val add: ImageView = contentLayout.findViewById(R.id.img_plus)
    private val editText: DecimalEditText = contentLayout.findViewById(R.id.inner_et)
    private val min: ImageView = contentLayout.findViewById(R.id.img_minus)

    var etHint: String = ""
        get() = (editText.hint ?: "") as String
        set(value) {
            if (value != "") editText.hint = value
            field = value
        }

    var etAmount: BigDecimal
        get() = editText.value ?: BigDecimal.ZERO
        set(value) {
            // A zero amount with a hint on an unfocused field clears the text so the hint shows.
            // The next check then reads etAmount as zero and writes nothing.
            if (value == BigDecimal.ZERO && etHint != "" && !editText.isFocused) {
                editText.value = null
                editText.hint = etHint
            }
            // Negative values are dropped while a hint exists. With no hint, any value that
            // differs from the current one is written, zero included.
            if (value != etAmount && (value > BigDecimal.ZERO || etHint == ""))
                editText.value = value
        }

    var etChangeStep: BigDecimal

    var maxFractionDigits: Int
        get() = editText.maxFractionDigits
        set(value) {
            editText.maxFractionDigits = value
        }
    var minFractionDigits: Int
        get() = editText.minFractionDigits
        set(value) {
            editText.minFractionDigits = value
        }

    init {
        addView(contentLayout, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))

        val styleable = context.obtainStyledAttributes(attrs, R.styleable.AmountEditText, 0, 0)
        // toLong cuts the float attributes to whole numbers, so a step of 2.7 becomes 2. etHint is
        // still empty at this point because it is read from the attributes afterwards.
        etAmount = BigDecimal(styleable.getFloat(R.styleable.AmountEditText_etAmount, 0f).toLong())
        etChangeStep = BigDecimal(styleable.getFloat(R.styleable.AmountEditText_etChangeStep, 1f).toLong())
        maxFractionDigits = styleable.getInt(R.styleable.AmountEditText_maxFractionDigits, Int.MAX_VALUE)
        minFractionDigits = styleable.getInt(R.styleable.AmountEditText_minFractionDigits, 0)

        for (i in 0 until styleable.indexCount) {
            when (val attr = styleable.getIndex(i)) {
                R.styleable.AmountEditText_etHint -> etHint = styleable.getText(attr) as String
            }
        }
        styleable.recycle()

        add.setOnClickListener { increment() }
        min.setOnClickListener { decrement() }
    }

    private fun increment() {
        etAmount += etChangeStep
    }

    private fun decrement() {
        val newAmount = maxOf(etAmount - etChangeStep, BigDecimal.ZERO)
        etAmount = newAmount
        // This clears to the hint even while the field is focused, a case the etAmount setter
        // skips. signum matches zero at any scale.
        if (newAmount.signum() == 0 && etHint != "") {
            editText.value = null
            editText.hint = etHint
        }
    }

    fun setEtAmountChangedListener(listener: InverseBindingListener) {
        editText.valueChangedListener = listener
    }
}
