/*
 * Shows a deposit card dialog whose layout binds to the view model held by the parent fragment, so
 * the parent and this dialog share one CardAccountsViewModel. Once the view exists, the card
 * number field gets a watcher that clears and re-adds SpacingSpan gaps on every edit, so digits
 * render in groups of four without space characters entering the text.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.melnodex.melnodex.R
import fj.DialogDepositTypeCardBinding
import gj.RialDepositViewModelFactory
import gn.CardTitle
import javax.inject.Inject
import pk.CardAccountsViewModel
import vj.BaseDialogFragment
import vn.SpacingSpan

class AddDepositTypeCard : BaseDialogFragment<DialogDepositTypeCardBinding>(R.layout.dialog_deposit_type_card), CardTitle {

    @Inject
    lateinit var viewModelFactory: RialDepositViewModelFactory

    /**
     * Resolved from the parent fragment's store, so viewModelFactory must be injected and a parent
     * fragment must exist before first access, or requireParentFragment throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireParentFragment().viewModelStore, viewModelFactory).get(
            CardAccountsViewModel::class.java
        )
    }

    override fun titleRes() = R.string.title_deposit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeViewModel()
    }

    private fun subscribeViewModel() {
        binding.viewModel = viewModel

        binding.etCartNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    // The gap is one "X" wide in the field's current paint, truncated to whole
                    // pixels.
                    val space = binding.etCartNumber.paint.measureText("X").toInt()
                    this@AddDepositTypeCard.space(this, space)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun space(text: Editable, space: Int) {
        // Positions after which a gap is drawn, grouping the card number in fours
        val indexes = arrayOf(3, 7, 11)

        val length = text.length
        // Old spans are removed first so repeated edits never stack gaps; typing a fifth digit
        // re-adds only the span at index 3, showing "1234 5".
        val allSpan = text.getSpans(0, length, SpacingSpan::class.java)
        allSpan.indices.forEach {
            text.removeSpan(allSpan[it])
        }
        if (length > 0) {
            for (i in 0 until length) {
                if (indexes.contains(i))
                    text.setSpan(SpacingSpan(space), i, (i + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

}
