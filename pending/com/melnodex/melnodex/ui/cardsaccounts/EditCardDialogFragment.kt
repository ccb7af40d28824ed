/*
 * Shows a bottom-anchored dialog for editing one bank card, bound to a BankCardsViewModel built
 * with the injected factory. The card and its id come from navigation arguments. The id goes to
 * the view model, and the card goes to the layout binding. Validation results arrive as LiveData
 * and become inline field errors. Success and failure arrive as one-shot events and either close
 * the dialog and request a list refresh or show a snackbar.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import base.BaseBindingDialogFragment
import cards.BankCardsViewModel
import cards.EditCardDialogFragmentArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.showShortSnackBar
import com.melnodex.melnodex.utils.configureDialog
import com.melnodex.utils.observeEvent
import common.SpacingSpan
import common.getErrorMessage
import databinding.DialogEditBankCardBinding
import factory.ViewModelFactory
import javax.inject.Inject

class EditCardDialogFragment :
    BaseBindingDialogFragment<DialogEditBankCardBinding>(R.layout.dialog_edit_bank_card) {

    /**
     * Read in onViewCreated: card fills the layout, and id tells the view model which card is
     * being edited.
     */
    private val args: EditCardDialogFragmentArgs by navArgs()

    // Shared with the parent fragment so card list updates reach it
    val viewModel by lazy {
        ViewModelProvider(o1(), viewModelFactory)[BankCardsViewModel::class.java]
    }

    /**
     * Must be injected before viewModel is first read, because the lazy initializer uses it at
     * that moment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Configures and returns baseDialog rather than the value from super, so the window settings
     * (transparent background, bottom gravity) apply to the dialog actually shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        baseDialog.configureDialog(
            window = m1(),
            view = binding.root,
            background = ColorDrawable(Color.TRANSPARENT),
            gravity = Gravity.BOTTOM
        )
        return baseDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        binding.card = args.card

        // Set before any save can run, so the edit request targets the card from the arguments.
        viewModel.setCardId(args.id)

        binding.etCartNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Uses the width of one "X" in the field's own paint, so the gap scales with the
                // text size.
                val spaceWidth = binding.etCartNumber.paint.measureText("X").toInt()
                // Zero-based indices, so the 4th, 8th and 12th characters get a span.
                val segments = arrayOf(3, 7, 11)
                val length = s.length

                // Spans stay attached to characters as text is edited, so all old ones are removed
                // first. This keeps them on fixed positions and stops them piling up, because each
                // setSpan adds a new span.
                val spans = s.getSpans(0, s.length, SpacingSpan::class.java)
                var n = spans.size
                while (n-- > 0) {
                    s.removeSpan(spans[n])
                }

                // Only indices below the current length are marked: with 5 characters only index 3
                // gets a span, and empty text gets none.
                var i = 0
                while (i < length) {
                    if (segments.contains(i))
                        s.setSpan(SpacingSpan(spaceWidth), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    i++
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Each error sets the field message and moves focus to the field. The length message uses
        // 16, and a null value clears the error.
        viewModel.cardNumberError.observe(viewLifecycleOwner) {
            when (it) {
                BankCardsViewModel.CardNumberError.Empty -> {
                    binding.etCartNumber.error =
                        r0(
                            R.string.message_cannot_be_empty_card_field,
                            q0(R.string.title_card_number)
                        )
                    binding.etCartNumber.requestFocus()
                }
                BankCardsViewModel.CardNumberError.WrongLength -> {
                    binding.etCartNumber.error =
                        r0(
                            R.string.message_card_field_should_be_n_digits,
                            q0(R.string.title_card_number), 16
                        )
                    binding.etCartNumber.requestFocus()
                }
                BankCardsViewModel.CardNumberError.WrongFormat -> {
                    binding.etCartNumber.error =
                        q0(R.string.message_the_wrong_card_number_format)
                    binding.etCartNumber.requestFocus()
                }
                null -> {
                    binding.etCartNumber.error = null
                }
            }
        }

        // Same pattern for the sheba field, with 24 as the required digit count.
        viewModel.shebaError.observe(viewLifecycleOwner) {
            when (it) {
                BankCardsViewModel.ShebaError.Empty -> {
                    binding.etCartShaba.error =
                        r0(
                            R.string.message_cannot_be_empty_card_field,
                            q0(R.string.title_sheba_number)
                        )
                    binding.etCartShaba.requestFocus()
                }
                BankCardsViewModel.ShebaError.WrongLength -> {
                    binding.etCartShaba.error =
                        r0(
                            R.string.message_card_field_should_be_n_digits,
                            q0(R.string.title_sheba_number), 24
                        )
                    binding.etCartShaba.requestFocus()
                }
                null -> {
                    binding.etCartShaba.error = null
                }
            }
        }

        // Clears inputs before cancelling, then sets refreshCards to true so observers of that
        // flag can reload the card list.
        viewModel
            .editCardSucceeded
            .observeEvent(viewLifecycleOwner) {
                viewModel.clearInputs()
                baseDialog.cancel()
                viewModel.refreshCards.value = true
            }

        // The dialog stays open on failure, so the user can correct and resend.
        viewModel
            .editCardFailed
            .observeEvent(viewLifecycleOwner) {
                n1().showShortSnackBar(
                    message = getErrorMessage(it, n1()),
                    view = binding.root,
                    true
                )
            }
    }

}
