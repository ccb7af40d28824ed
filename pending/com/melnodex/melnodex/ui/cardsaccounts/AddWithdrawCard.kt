/*
 * Shows a withdraw card dialog that binds its layout to the CardAccountsViewModel stored in the
 * parent fragment, sharing that instance with the parent. On each edit, the card number field is
 * regrouped visually by replacing SpacingSpan gaps after the 4th, 8th and 12th characters, leaving
 * the typed digits unchanged.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.melnodex.melnodex.R
import fj.DialogWithdrawTypeCardBinding
import gj.RialDepositViewModelFactory
import gn.CardTitle
import javax.inject.Inject
import pk.CardAccountsViewModel
import vj.BaseDialogFragment
import vn.SpacingSpan

class AddWithdrawCard : BaseDialogFragment<DialogWithdrawTypeCardBinding>(R.layout.dialog_withdraw_type_card), CardTitle {

    @Inject
    lateinit var viewModelFactory: RialDepositViewModelFactory

    private val viewModel by lazy {
        ViewModelProvider(
            requireParentFragment().viewModelStore,
            viewModelFactory
        ).get(CardAccountsViewModel::class.java)
    }

    override fun titleRes() = R.string.title_withdraw

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result is discarded; the call only throws IllegalStateException early when the
        // dialog has no parent fragment, which the lazy view model also needs.
        requireParentFragment()
        subscribeViewModel()
    }

    private fun subscribeViewModel() {
        binding.viewModel = viewModel

        binding.etCartNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    // The gap is one "X" width in the field's paint, cut to an Int, so it scales
                    // with the text size.
                    val space = binding.etCartNumber.paint.measureText("X").toInt()
                    this@AddWithdrawCard.space(this, space)
                }
             }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun space(text: Editable, space: Int) {
        // Positions after which a gap is drawn, grouping the card number in fours
        val indexes = arrayOf(3, 7, 11)

        val length = text.length
        // Clearing every existing SpacingSpan before re-adding keeps one gap per boundary: 16
        // digits get spans on indices 3, 7 and 11 and show "1234 5678 1234 5678", while deleted
        // text leaves no stale gaps.
        val allSpan = text.getSpans(0, length, SpacingSpan::class.java)
        for (i in allSpan.indices) {
            text.removeSpan(allSpan[i])
        }
        if (length > 0) {
            for (i in 0 until length) {
                if (indexes.contains(i))
                    text.setSpan(SpacingSpan(space), i, (i + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

}
