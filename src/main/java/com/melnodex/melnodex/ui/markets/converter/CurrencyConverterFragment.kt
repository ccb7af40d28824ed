/*
 * Runs a currency converter driven by an on-screen keypad. Key presses edit the string in
 * viewModel.fromETData, and changes to the etConvertFrom field reach CurrencyInputWatcher, which
 * parses the text into viewModel.count, restores the caret and schedules a RateRefreshTask 2.5 s
 * later on a shared main-thread handler. That task multiplies the quote currency's price by count,
 * and also by the tether price, to fill the two displayed amounts, then asks the view model to
 * refresh its converting value. onCreate requests the globals and the BASE and QUOTE currencies,
 * and the observers set in onActivityCreated relabel and recalculate as each result arrives.
 */
package com.melnodex.melnodex.ui.markets.converter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.FragmentCurrencyConverterBinding
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.DataBindingFragment as BindingFragment
import converter.CurrencyConverterFragmentArgs
import converter.CurrencyConverterFragmentDirections

class CurrencyConverterFragment :
    BindingFragment<FragmentCurrencyConverterBinding>(R.layout.fragment_currency_converter) {
    private val viewModel: CurrencyConverterViewModel by activityViewModels()
    private val args: CurrencyConverterFragmentArgs by navArgs()

    /**
     * Caret index computed by handleKeyPress and applied by restoreCursorPosition once the text
     * change lands; a negative value skips restoring.
     */
    private var editTextCursorPosition = 0
    /**
     * Set only when a delete leaves the caret at index 0, so restoreCursorPosition keeps it at the
     * start instead of moving it to the end.
     */
    private var wasLastElement = false

    /**
     * The watcher and the switch button share this handler; clearing it before each postDelayed
     * means only the last change within 2.5 s triggers a refresh.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = RateRefreshTask()

    inner class CurrencyInputWatcher(private val binding: FragmentCurrencyConverterBinding) : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?, start: Int, count: Int, after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?, start: Int, before: Int, count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable?) {
            // With empty text or either currency not loaded yet, count falls back to 1.0 so the
            // amounts show a single unit's price, and the caret is left alone.
            if (binding.mViewModel?.baseItem == null || binding.mViewModel?.convertingItem == null || s.toString() == ""
            ) {
                binding.mViewModel?.count = 1.0f

                // Refresh the converted amounts 2.5 s after the last change
                handler.apply {
                    removeCallbacksAndMessages(null)
                    postDelayed(runnable, 2500)
                }

                return
            }

            // For example, the text "12.5" sets count to 12.5f.
            binding.mViewModel?.count = s?.toString()?.toFloat() ?: 1.0f
            restoreCursorPosition(binding, s)

            handler.apply {
                removeCallbacksAndMessages(null)
                postDelayed(runnable, 2500)
            }
        }
    }

    /**
     * Example: typing 5 at caret 2 of "12" gives "125" with position 3, so the caret goes to 3.
     * Position 0 with wasLastElement false (the initial state) puts the caret after the last
     * character.
     */
    private fun restoreCursorPosition(binding: FragmentCurrencyConverterBinding, s: Editable?) {
        if (editTextCursorPosition < 0) return
        if (editTextCursorPosition == 0) {
            if (wasLastElement) {
                binding.etConvertFrom.setSelection(editTextCursorPosition)
            } else {
                binding.etConvertFrom.setSelection(s?.length ?: 0)
            }
        } else {
            binding.etConvertFrom.setSelection(editTextCursorPosition)
        }
    }


    inner class RateRefreshTask : Runnable {
        override fun run() {
            // A queued task can fire after the fragment's view is gone, so it does nothing then.
            if (view == null) return
            recalculateAmounts()
            viewModel.refreshConvertingValue()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)

        // The system keyboard is suppressed because the fragment's own buttons do the input; focus
        // gives the field the selection that handleKeyPress reads.
        binding.etConvertFrom.setShowSoftInputOnFocus(false)
        binding.etConvertFrom.requestFocus()

        binding.btnDropDownFrom.setOnClickListener {
            navigateToConverter(true)
        }

        binding.btnDropDownTo.setOnClickListener {
            navigateToConverter(false)
        }

        binding.llFrom.setOnClickListener {
            navigateToConverter(true)
        }

        binding.llTo.setOnClickListener {
            navigateToConverter(false)
        }

        binding.btnSwitch.setOnClickListener {
            // The base is 6L (loaded as BASE in onCreate) until a switch or a pick changes it.
            viewModel.switchTabs(binding.mViewModel?.baseItem?.id ?: 6L, binding.mViewModel?.convertingItem?.id ?: -1L)
            viewModel.convertingValue.value =
                binding.mViewModel?.convertingValue?.value?.removePrefix("تقریباً ")

            handler.apply {
                removeCallbacksAndMessages(null)
                postDelayed(runnable, 2500)
            }
        }

        binding.btn0.setOnClickListener {
            handleKeyPress(0)
        }

        binding.btn1.setOnClickListener {
            handleKeyPress(1)
        }

        binding.btn2.setOnClickListener {
            handleKeyPress(2)
        }

        binding.btn3.setOnClickListener {
            handleKeyPress(3)
        }

        binding.btn4.setOnClickListener {
            handleKeyPress(4)
        }

        binding.btn5.setOnClickListener {
            handleKeyPress(5)
        }

        binding.btn6.setOnClickListener {
            handleKeyPress(6)
        }

        binding.btn7.setOnClickListener {
            handleKeyPress(7)
        }

        binding.btn8.setOnClickListener {
            handleKeyPress(8)
        }

        binding.btn9.setOnClickListener {
            handleKeyPress(9)
        }

        binding.btnDot.setOnClickListener {
            handleKeyPress(withDot = true)
        }

        binding.btnDelete.setOnClickListener {
            handleKeyPress(delete = true)
        }

        binding.etConvertFrom.addTextChangedListener(CurrencyInputWatcher(binding))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.tetherPriceData.data.observe(viewLifecycleOwner) {
            updateFromLabels()
            updateToLabels()
        }

        viewModel.tetherPriceData.loading
            .observe(viewLifecycleOwner) { }

        viewModel.tetherPriceData.error
            .observe(viewLifecycleOwner) { }

        viewModel.convertingValue.observe(viewLifecycleOwner) {
            binding.setConvertedAmount(it?.toDoubleOrNull())
        }

        viewModel.convertingItemId.observe(viewLifecycleOwner) {
            updateFromLabels()
            binding.setTetherAmount(viewModel.convertingValue.value?.toDoubleOrNull())

            // Amounts are recomputed only once the base item has also loaded.
            if (viewModel.baseItem != null) {
                recalculateAmounts()
            }
        }

        viewModel.baseIdItemId.observe(viewLifecycleOwner) {
            updateToLabels()
            binding.setTetherAmount(viewModel.convertingValue.value?.toDoubleOrNull())
            if (viewModel.convertingItem != null) {
                recalculateAmounts()
            }
        }

        viewModel.currencyByQuoteLive.observe(viewLifecycleOwner) {
            updateToLabels()
        }

        viewModel.currencyByBaseLive.observe(viewLifecycleOwner) {
            updateFromLabels()
        }
    }


    /**
     * The base currency is always requested with id 6L under the BASE tag, and the quote currency
     * comes from the navigation argument.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getGlobals()
        viewModel.getCurrencyById(6L, "BASE")
        viewModel.getCurrencyById(args.currencyId, "QUOTE")
    }

    /**
     * A digit of -1 means no digit was pressed. Examples: dot at caret 1 of "12" gives "1.2" with
     * caret 2; dot at caret 0 of "5" gives "0.5" with caret 2; a second dot is ignored and leaves
     * editTextCursorPosition unchanged.
     */
    private fun handleKeyPress(
        digit: Int = -1, withDot: Boolean = false, delete: Boolean = false
    ) {
        wasLastElement = false

        // The caret and length are read from the field while the text comes from fromETData, so
        // the two are expected to match.
        val currentPosition = binding.etConvertFrom.selectionEnd
        val textLength = binding.etConvertFrom.length()
        var newValue = viewModel.fromETData.value ?: ""

        if (digit != -1) {
            newValue = newValue.insertAt(digit.toString(), currentPosition)
            editTextCursorPosition = currentPosition + 1
        }

        if (withDot && currentPosition != 0 && !newValue.contains(".")) {
            newValue = newValue.insertAt(".", currentPosition)
            editTextCursorPosition = currentPosition + 1
        }

        if (withDot && currentPosition == 0 && !newValue.contains(".")) {
            newValue = newValue.insertAt("0.", currentPosition)
            editTextCursorPosition = currentPosition + 2
        }

        if (delete) {
            if (currentPosition != 0) {
                // Deleting the dot of a leading "0." removes the whole prefix
                if (newValue[currentPosition - 1] == '.' && newValue.substring(0, 2) == "0.") {
                    newValue = newValue.substring(2, textLength)
                    editTextCursorPosition = currentPosition - 2
                } else {
                    // Removes the character before the caret: "125" with the caret at 2 becomes
                    // "15" with the caret at 1.
                    newValue =
                        newValue.substring(0, currentPosition - 1) + newValue.substring(
                            currentPosition, textLength
                        )
                    editTextCursorPosition = currentPosition - 1
                }
            }

            if (editTextCursorPosition == 0) wasLastElement = true
        }

        // Writing the value back changes the field, which runs
        // CurrencyInputWatcher.afterTextChanged.
        viewModel.fromETData.value = newValue
    }


    /**
     * Inserts a string, not just one character, at the given index, as the "0." case needs.
     */
    private fun String.insertAt(char: String, position: Int) =
        StringBuilder(this).insert(position, char).toString()

    /**
     * Passes both current ids, using -1 for any currency not loaded, and a flag for which side the
     * picker is choosing.
     */
    private fun navigateToConverter(isItForFromCurrency: Boolean) {
        val navHostFragment = findNavController()
        UiUtils.navigateSafely(
            navHostFragment,
            CurrencyConverterFragmentDirections.ActionSelectCurrency(
                viewModel.baseItem?.id ?: -1L,
                viewModel.convertingItem?.id ?: -1L,
                isItForFromCurrency
            ),
            R.id.navigation_converter
        )
    }

    /**
     * Shows the base item's name and symbol in the "from" slots; null clears them while the item
     * is still loading.
     */
    private fun updateFromLabels() {
        binding.setFromName(viewModel.baseItem?.name)
        binding.setFromSymbol(viewModel.baseItem?.symbol)
    }

    /**
     * Shows the converting item's name and symbol in the "to" slots.
     */
    private fun updateToLabels() {
        binding.setToName(viewModel.convertingItem?.name)
        binding.setToSymbol(viewModel.convertingItem?.symbol)
    }

    /**
     * Stops early if the quote price or the tether price is not loaded yet. Example: price 2.0,
     * count 3 and tether price 50000 give a tether amount of 6.0 and a converted amount of
     * 300000.0.
     */
    private fun recalculateAmounts() {
        viewModel.convertingItem?.priceInfo?.price ?: return
        val tetherPrice = viewModel.tetherPriceData.data.value ?: return

        binding.setTetherAmount(viewModel.convertingItem?.priceInfo?.price
            ?.times(viewModel.count))

        binding.setConvertedAmount(
            viewModel.convertingItem?.priceInfo?.price?.times(tetherPrice.toDouble())
                ?.times(viewModel.count
                ))
    }
}
