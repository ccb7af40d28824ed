/*
 * Shows the form for adding a bank card and formats the card number field as the user types. A
 * text watcher on the number field spaces the digits into groups. Once six digits exist, it looks
 * up the prefix in BankIconRegistry to show the bank name and logo. Card number and Sheba
 * validation errors from NewBankCardViewModel become toasts, and a successful submission shows a
 * toast and goes back. The view model is built through an injected factory, and screen transitions
 * run along the Z axis.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.core.main.databinding.FragmentNewBankCardBinding
import app.core.main.factory.BankCardViewModelFactory
import app.core.main.factory.NewBankCardViewModelFactory
import app.core.main.ui.cards.NewBankCardViewModel
import app.core.main.util.BankIconRegistry
import app.core.main.util.SpaceSpan
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.settings.profile.NotAuthenticatedFragment
import javax.inject.Inject

class NewBankCardFragment :
    MyExtendedFragment<NewBankCardViewModel, FragmentNewBankCardBinding>(
        NewBankCardViewModel::class.java,
        R.layout.fragment_new_bank_card
    ) {
    override fun initExtraData() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.run {
            vm = this@NewBankCardFragment.viewModel
            viewModel.cardNumberErrorEvent.observe(viewLifecycleOwner) {
                showCardNumberError(it)
            }
            viewModel.shebaErrorEvent.observe(viewLifecycleOwner) {
                showShebaError(it)
            }
            // Starts in the unknown-bank state, which updateBankInfo leaves only once the field
            // holds at least six characters.
            isUnknownBank = true

            etCartNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        binding.apply {
                            val symbolWidth = this.etCartNumber.paint.measureText("X").toInt()
                            val size = s.length
                            // Every existing SpaceSpan is removed before new ones are set, because
                            // spans move with the text on edits and would otherwise sit at shifted
                            // positions or pile up.
                            val removable = s.getSpans(0, s.length, SpaceSpan::class.java)
                            for (r in removable) {
                                s.removeSpan(r)
                            }
                            // Visual gap after every group of four digits
                            for (i in 0 until size) {
                                // Spans cover the characters at indexes 3, 7 and 11, so a 16-digit
                                // number gets gaps after digits 4, 8 and 12. Shorter text gets
                                // only the spans that fit, for example one span for 5 digits.
                                if (i in arrayOf(3, 7, 11)) {
                                    s.setSpan(SpaceSpan(symbolWidth), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                            // Under six characters the bank is unknown, the name is empty and icon
                            // id 0 is passed.
                            if(s.toString().length < 6){
                                updateBankInfo(true, "", 0)
                            }
                            else {
                                // The first six digits identify the issuing bank
                                val info = BankIconRegistry.iconsByPrefix[s.toString().substring(0,6)]
                                // A prefix missing from the registry still clears the unknown
                                // flag, but it shows the unknown title and the unknown-bank icon.
                                val bankName = getString(info?.bankName ?: R.string.title_unknown)
                                updateBankInfo(false, bankName, info?.icon ?: R.drawable.ic_unknown_bank)
                            }
                        }
                    }
                }
            })
        }
        // After a successful submission the screen shows a toast and pops itself off the
        // navigation stack, returning to the previous destination.
        viewModel.newCardSubmittedEvent.observeEvent(viewLifecycleOwner) {
            requireContext().showToast(R.string.message_new_card_has_been_submitted_successfully)
            findNavController().popBackStack()
        }
        observeError(
            arrayOf(viewModel.errorEvent),
            R.string.message_an_error_occurred_while_submitting_new_card
        )
    }

    override val viewModelFactoryProducer: () -> ViewModelProvider.Factory
        get() = { BankCardViewModelFactory(newBankCardViewModelFactory, this, arguments) }

    @Inject
    lateinit var newBankCardViewModelFactory: NewBankCardViewModelFactory

    private fun showCardNumberError(error: NewBankCardViewModel.CardNumberError?) {
        // A null error shows nothing; the wrong-length message is filled with 16 as the expected
        // card number length.
        val message = error?.let {
            when (it) {
                NewBankCardViewModel.CardNumberError.Empty -> getString(
                    R.string.message_cannot_be_empty_card_field,
                    getString(
                        R.string.title_card_number
                    )
                )
                NewBankCardViewModel.CardNumberError.WrongLength -> getString(
                    R.string.message_card_field_should_be_n_digits,
                    getString(
                        R.string.title_card_number
                    ), 16
                )
                NewBankCardViewModel.CardNumberError.WrongFormat -> getString(R.string.message_the_wrong_card_number_format)
            }
        }
        message?.let {
            requireContext().showToast(it)
        }
    }

    private fun showShebaError(error: NewBankCardViewModel.ShebaError?) {
        // Follows the card error pattern, with 24 as the expected Sheba length and no format case.
        val message = error?.let {
            when (it) {
                NewBankCardViewModel.ShebaError.Empty -> getString(R.string.message_cannot_be_empty_card_field,        getString(
                    R.string.title_sheba_number
                ))
                NewBankCardViewModel.ShebaError.WrongLength -> getString(
                    R.string.message_card_field_should_be_n_digits, getString(
                        R.string.title_sheba_number
                    ), 24
                )
            }
        }
        message?.let {
            requireContext().showToast(it)
        }
    }

    /**
     * Sets the same icon on both the outlined and filled logo views so they always match.
     */
    private fun updateBankInfo(isUnknown: Boolean, text: String, icon: Int) = binding.apply {
        isUnknownBank = isUnknown
        tvBankName.text = text
        imgBankLogoOutlined.setImageResource(icon)
        imgBankLogoFilled.setImageResource(icon)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entering and exiting move forward on the Z axis, while returning and reentering move
        // backward.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onResume() {
        super.onResume()
        // Hides the keyboard each time the screen resumes, including when the user comes back to
        // it.
        hideKeyboard(requireContext(), binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast below expects the child with id fragment_not_authenticated to be a
        // NotAuthenticatedFragment; any other type there throws.
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.fragment_not_authenticated) as NotAuthenticatedFragment)
            .requestSignInEvent.observe(viewLifecycleOwner) { requestedForm ->
                binding.apply {

                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
