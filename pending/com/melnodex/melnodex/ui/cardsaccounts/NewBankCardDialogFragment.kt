/*
 * Builds a non-cancelable bottom dialog holding a tabbed pager with a deposit page and a withdraw
 * page, backed by a BankCardsViewModel scoped to this fragment. The binding is inflated in
 * onCreateDialog, and onCreateView only returns its root, so onCreateDialog must run first or the
 * lateinit binding throws. Validation errors become snackbars instead of field errors. Success and
 * dismiss events close the dialog through cancel.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import adapters.PageAdapter
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import builder.DialogBuilder
import cards.BankCardsViewModel
import cards.NewBankCardDialogFragmentArgs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.hideKeyboard
import com.melnodex.melnodex.ui.utils.showShortSnackBar
import com.melnodex.utils.observeEvent
import common.getErrorMessage
import databinding.FragmentNewBankCardBinding
import dialogs.BaseDialogFragment
import factory.ViewModelFactory
import javax.inject.Inject
import tabs.TabTitleProvider

class NewBankCardDialogFragment : BaseDialogFragment() {

    private lateinit var binding: FragmentNewBankCardBinding
    private lateinit var pageAdapter: PageAdapter
    private val args: NewBankCardDialogFragmentArgs by navArgs()

    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[BankCardsViewModel::class.java]
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val layoutInflater =
            n1().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = FragmentNewBankCardBinding.inflate(layoutInflater)
        // Page order fixes the tab positions: 0 is deposit and 1 is withdraw, which the isWithdraw
        // jump below relies on.
        val fragmentList = arrayOf<Fragment>(AddDepositTypeCard(), AddWithdrawCard())
        pageAdapter = PageAdapter(this, fragmentList)
        binding.viewPager.adapter = pageAdapter
        // Each page must implement TabTitleProvider, or configureTab fails on the cast.
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.a()
        if (args.isWithdraw) binding.viewPager.setCurrentItem(1, false)
        // Not cancelable, so the dialog closes only through the cancel calls in the event
        // observers.
        val dialog = DialogBuilder(n1())
            .setView(binding.root)
            .setCancelable(false)
            .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog
            .window
            ?.attributes
            ?.windowAnimations = R.style.DialogAnimation
        dialog
            .window
            ?.attributes
            ?.gravity = Gravity.BOTTOM
        // Width is the full display width in pixels, and height wraps the content.
        dialog
            .window
            ?.setLayout(
                m0().displayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return dialog
    }

    /**
     * If the string reached through the nav controller chain contains "rial_deposit", p() is
     * called on the nav controller; a null anywhere in the chain skips it.
     */
    override fun H0() {
        super.H0()
        NavHostFragment
            .findNavController(this).k()
            ?.b()
            ?.m()
            ?.let {
                if (it.contains("rial_deposit")) {
                    NavHostFragment
                        .findNavController(this)
                        .p()
                }
            }
    }

    override fun S0() {
        super.S0()
        // Uses the binding root, which exists once onCreateDialog has run.
        hideKeyboard(
            context = n1(),
            view = binding.root
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gives the data-bound layout a lifecycle owner so LiveData expressions in it update.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setViewModel(viewModel)

        viewModel
            .cardNumberError
            .observe(viewLifecycleOwner) {
                showCardNumberError(it)
            }

        viewModel
            .shebaError
            .observe(viewLifecycleOwner) {
                showShebaError(it)
            }

        // Cancels the dialog after clearing inputs, and skips the cancel when F1() returns null.
        // It then sets refreshCards so listeners reload the list.
        viewModel
            .addCardSucceeded
            .observeEvent(viewLifecycleOwner) {
                viewModel.clearInputs()
                F1()?.cancel()
                viewModel.refreshCards.value = true
            }

        // Only closes the dialog: inputs are not cleared and no refresh is requested.
        viewModel
            .dismissDialog
            .observeEvent(viewLifecycleOwner) {
                F1()?.cancel()
            }

        viewModel
            .addCardFailed
            .observeEvent(viewLifecycleOwner) {
                n1().showShortSnackBar(
                    message = getErrorMessage(it, n1()),
                    view = binding.root,
                    true
                )
            }
    }

    /**
     * A null error maps to no message, so clearing an error shows nothing. WrongLength reports 16
     * digits.
     */
    private fun showCardNumberError(
        error: BankCardsViewModel.CardNumberError?
    ) {
        val errorMessage = when (error) {
            BankCardsViewModel.CardNumberError.Empty ->
                r0(
                    R.string.message_cannot_be_empty_card_field,
                    q0(R.string.title_card_number)
                )
            BankCardsViewModel.CardNumberError.WrongLength ->
                r0(
                    R.string.message_card_field_should_be_n_digits,
                    q0(R.string.title_card_number), 16
                )
            BankCardsViewModel.CardNumberError.WrongFormat ->
                q0(R.string.message_the_wrong_card_number_format)
            null -> null
        }
        errorMessage?.let {
            n1().showShortSnackBar(
                message = it,
                view = binding.root,
                true
            )
        }
    }

    /**
     * Same mapping for the sheba field, where WrongLength reports 24 digits.
     */
    private fun showShebaError(error: BankCardsViewModel.ShebaError?) {
        val errorMessage = when (error) {
            BankCardsViewModel.ShebaError.Empty ->
                r0(
                    R.string.message_cannot_be_empty_card_field,
                    q0(R.string.title_sheba_number)
                )
            BankCardsViewModel.ShebaError.WrongLength ->
                r0(
                    R.string.message_card_field_should_be_n_digits,
                    q0(R.string.title_sheba_number), 24
                )
            null -> null
        }
        errorMessage?.let {
            n1().showShortSnackBar(
                message = it,
                view = binding.root,
                true
            )
        }
    }

    /**
     * The position from TabLayoutMediator indexes the same array passed to the adapter.
     */
    private fun configureTab(tab: TabLayout.Tab, index: Int) {
        val box = pageAdapter.fragments[index] as TabTitleProvider
        tab.p(box.tabTitle)
    }
}
