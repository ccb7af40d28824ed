/*
 * Provides a numeric text field that keeps its text grouped and within fraction-digit limits, and
 * exposes the number as a BigDecimal. Every edit passes through afterTextChanged. That method
 * strips and reinserts grouping separators, pads or trims the fraction, and restores the cursor by
 * digit count, then invalidates the cached value. The value getter re-parses the text lazily with
 * the shared DecimalFormat. Setting value or the digit limits writes the text again through
 * formatValue, which in turn goes back through afterTextChanged. setInputType picks the separator
 * symbols the formatter uses.
 */
package com.melnodex.widgets

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.View
import androidx.databinding.InverseBindingListener
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText
import com.melnodex.widgets.R.styleable as StyleableRes
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.util.Locale

class DecimalEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr), TextWatcher {

    /**
     * A single DecimalFormat is shared by parsing, separator lookup and the fraction-digit limits.
     * Its symbols are replaced each time setInputType runs.
     */
    private val formatter = DecimalFormat()
    /**
     * Guards against re-entry, because afterTextChanged edits the Editable, which fires the
     * watchers again.
     */
    private var disableTextWatcher = false
    /**
     * A cached parse of the text. Null marks it stale after an edit, and the getter then
     * re-parses.
     */
    private var _value: BigDecimal? = null
    var valueChangedListener: InverseBindingListener? = null
    var value: BigDecimal?
        get() {
            if (_value == null) {
                // Blank or unparsable text reads as zero. isParseBigDecimal makes parse return a
                // BigDecimal, and the grouping separators in the text are accepted by the
                // formatter.
                _value = if (text.isNullOrBlank()) {
                    BigDecimal.ZERO
                } else try {
                    formatter.parse(text.toString()) as BigDecimal
                } catch (ex: ParseException) {
                    BigDecimal.ZERO
                }
            }
            return _value ?: BigDecimal.ZERO
        }
        set(value) {
            if (value == null) {
                // Clearing the text runs afterTextChanged, which nulls the cache, so the next read
                // yields zero.
                setText("")
                return
            }
            // BigDecimal equality includes scale, so 1.0 and 1.00 are treated as different and the
            // second still reformats.
            if (value == _value) return
            _value = value
            formatValue()
        }
    var maxFractionDigits: Int
        get() = formatter.maximumFractionDigits
        set(value) {
            formatter.maximumFractionDigits = value
            // Switching the input type also goes through the setInputType override, which resets
            // the formatter's separator symbols.
            if (value > 0) {
                inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
            } else {
                inputType = InputType.TYPE_CLASS_NUMBER
            }
            formatValue()
        }
    var minFractionDigits: Int
        get() = formatter.minimumFractionDigits
        set(value) {
            formatter.minimumFractionDigits = value
            formatValue()
        }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Posted so it runs after focus handling, letting typing replace the zero. compareTo
        // ignores scale, so 0.00 matches too.
        if (focused && value?.compareTo(BigDecimal.ZERO) == 0) post { selectAll() } else formatValue()
    }

    init {
        textDirection = View.TEXT_DIRECTION_LTR
        inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        setSingleLine(true)
        addTextChangedListener(this)
        // This is set before the attributes are read, because the maxFractionDigits setter calls
        // formatValue, which reads value.
        _value = BigDecimal.ZERO
        formatter.isParseBigDecimal = true
        context.obtainStyledAttributes(attrs, StyleableRes.DecimalEditText).apply {
            try {
                maxFractionDigits = getInt(
                    StyleableRes.DecimalEditText_maxFractionDigits,
                    Integer.MAX_VALUE
                )
                minFractionDigits = getInt(
                    StyleableRes.DecimalEditText_minFractionDigits,
                    0
                )
                // Going through the float's string avoids its binary expansion, so 0.1f becomes
                // 0.1 rather than 0.100000001490116. stripTrailingZeros turns 2.50 into 2.5 and
                // 100 into 1E+2, and toPlainString in formatValue prints the latter as 100.
                value = BigDecimal(getFloat(StyleableRes.DecimalEditText_android_value, 0f).toString()).stripTrailingZeros()
            } finally {
                recycle()
            }
        }
    }

    /**
     * The plain string uses '.', which is swapped for the formatter's decimal separator. setText
     * then runs afterTextChanged, which adds grouping and applies the fraction limits, so 1234.5
     * with two minimum digits shows as 1,234.50 with English symbols.
     */
    fun formatValue() {
        val v = value
        setText(v!!.toPlainString().replace('.', formatter.decimalFormatSymbols.decimalSeparator))
        setSelection(length())
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    override fun afterTextChanged(sequence: Editable?) {
        sequence ?: return
        if (disableTextWatcher) return
        _value = null
        disableTextWatcher = true
        // The cursor position is turned into a count of non-grouping characters before it, so
        // "1,234|" at index 5 becomes 4.
        var selectionStart = selectionStart
        val groupSeparator = formatter.decimalFormatSymbols.groupingSeparator
        val decimalSeparator = formatter.decimalFormatSymbols.decimalSeparator
        val zeroChar = formatter.decimalFormatSymbols.zeroDigit
        for (i in selectionStart - 1 downTo 0) if (sequence[i] == groupSeparator) selectionStart --
        val filters = sequence.filters
        // Input filters are removed during the rewrite so they cannot block these edits. The saved
        // filters are restored afterwards.
        sequence.filters = arrayOf()
        sequence.replace(0, sequence.length, sequence.replace(Regex.fromLiteral(groupSeparator.toString()), ""))
        var decimalSeparatorIndex = sequence.indexOf(decimalSeparator)
        // A leading separator gets a zero in front, so ".5" becomes "0.5", and the separator index
        // and cursor count each shift by one.
        if (decimalSeparatorIndex == 0) { sequence.insert(0, zeroChar.toString()); decimalSeparatorIndex ++; selectionStart ++ }
        val beforeDelimiterLength = if (decimalSeparatorIndex != -1) decimalSeparatorIndex else sequence.length
        // Insert a grouping separator before every group of three integer digits
        val beforeDelimiter = sequence.subSequence(0, beforeDelimiterLength).replace("\\B(?=(?:\\d{3})+(?!\\d))".toRegex(), groupSeparator.toString())
        if (decimalSeparatorIndex != -1 || minFractionDigits > 0) {
            // With no separator typed but a minimum fraction required, a separator is appended
            // first, so "12" with a minimum of 2 becomes "12.00".
            if (decimalSeparatorIndex == -1) { decimalSeparatorIndex = sequence.length; sequence.append(decimalSeparator) }
            val afterDelimiterLength = sequence.length - decimalSeparatorIndex - 1
            // Extra digits are cut: with a maximum of 2, "1.2345" becomes "1.23". Short fractions
            // are padded with zeros up to the minimum.
            if (afterDelimiterLength > maxFractionDigits) sequence.delete(decimalSeparatorIndex + maxFractionDigits + 1, sequence.length)
            else if (afterDelimiterLength < minFractionDigits) { sequence.append(zeroChar.toString().repeat(minFractionDigits - afterDelimiterLength)) }
        }
        sequence.replace(0, beforeDelimiterLength, beforeDelimiter)
        sequence.filters = filters
        // The new text is walked, counting down non-grouping characters, so the cursor lands after
        // the same number of digits as before. For example, a count of 2 in "1,234" ends at index
        // 3.
        for (i in 0 until sequence.length) {
            if (selectionStart <= 0) { setSelection(i); break }
            if (sequence[i] == groupSeparator) continue
            selectionStart--
        }
        // Notifies the data-binding listener after every reformatted edit, including those caused
        // by formatValue.
        valueChangedListener?.onChange()
        disableTextWatcher = false
    }

    /**
     * When a new input type is set, the decimal and grouping symbols are re-derived. On Android O
     * and later, they come from the DigitsKeyListener's private mLocale field, read through
     * reflection. Any failure to read it is swallowed. If no Locale is found, English symbols are
     * used.
     */
    override fun setInputType(type: Int) {
        super.setInputType(type)
        var handled = false
        // Take the separators from the key listener's locale when it can be read, else use English
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (keyListener as DigitsKeyListener?)?.let {
                try {
                    it::class.java.getDeclaredField("mLocale").run {
                        isAccessible = true
                        get(it)
                    }?.let {
                        if (it is Locale) {
                            formatter.decimalFormatSymbols = DecimalFormatSymbols(it)
                            handled = true
                        }
                    }
                } catch (ex: Exception) { }
            }
        }
        if (handled.not()) formatter.decimalFormatSymbols = DecimalFormatSymbols(Locale("en"))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
}
