/*
 * Shows a bottom-anchored dialog that cannot be cancelled, where the user picks a currency and
 * enters a label, an address and an optional tag to save as a favourite address. onCreateDialog
 * inflates the binding first, so onCreateView only returns its root. onViewCreated then obtains
 * the view model and wires the currency dropdown and close button, before onActivityCreated
 * subscribes to the view model's currency list, messages and events. When addAddressEvent fires,
 * the fields are validated and the picked currency's id goes with the entered text to addAddress,
 * while dismissEvent closes the dialog.
 */
package com.melnodex.melnodex.ui.favaddrs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.DialogFragment
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.utils.showShortSnackBar
import com.melnodex.utils.observeEvent
import databinding.FragmentNewFavAddressBinding
import com.melnodex.melnodex.di.ViewModelFactory
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import favaddresses.CurrencyAdapter
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
class NewFavAddressDialogFragment : Hilt_NewFavAddressDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: FavAddressesViewModel

    private lateinit var binding: FragmentNewFavAddressBinding

    /**
     * Forwards a freshly observed currency list to the dropdown adapter; the currencies observer
     * is its only caller.
     */
    private inline fun List<Currency>.updateCurrencyList() {
        currencyAdapter.updateList(this)
    }

    /**
     * Assigned only in onCurrencySelected, so it stays uninitialized until the user picks an entry
     * from the dropdown.
     */
    private lateinit var selectedCurrencyItem: Currency

    private fun onCurrencySelected(
        view: AutoCompleteTextView,
        parent: AdapterView<*>,
        v: View,
        position: Int,
        id: Long
    ) {
        // A null result for the clicked position leaves the selection, the text and the labels
        // unchanged.
        currencyAdapter.getCurrency(position)?.let {
            selectedCurrencyItem = it
            view.setText(it.name)
            // Currency id 2 takes a Sheba number and no tag instead of a wallet address
            binding.tvTitleAddress.text = if (it.id == 2L) {
                setTagVisible(false)
                // The prefix is shown before the typed text, and the else branch clears it again
                // when the user switches to a currency other than id 2.
                binding.tilAddress.prefixText = "IR"
                getString(R.string.title_sheba_number)
            } else {
                setTagVisible(true)
                binding.tilAddress.prefixText = ""
                getString(R.string.title_address)
            }
        }
    }

    /**
     * The tag title and its input are hidden or shown together; GONE also removes the space they
     * take up.
     */
    fun setTagVisible(visible: Boolean) {
        if (!visible) {
            binding.tvTitleTag.visibility = View.GONE
            binding.tilTag.visibility = View.GONE
        } else {
            binding.tvTitleTag.visibility = View.VISIBLE
            binding.tilTag.visibility = View.VISIBLE
        }
    }

    /**
     * An empty tag is sent to addAddress as null rather than "".
     */
    private fun getTagText(): String? {
        val tag = binding.tagEdittext.text.toString()
        return if (tag != "") tag else null
    }

    private lateinit var currencyAdapter: CurrencyAdapter

    /**
     * Each validator sets or clears the error on its own input layout and returns whether the
     * field is filled. Only the exact empty string fails, so input made only of spaces passes.
     */
    private fun validateAddress(): Boolean {
        return if (binding.addEdittext.text.toString() != "") {
            binding.tilAddress.error = null
            true
        } else {
            binding.tilAddress.error = requireActivity().getString(R.string.title_fill_items)
            false
        }
    }

    private fun validateCurrency(): Boolean {
        return if (binding.txtCurrency.text.toString() != "") {
            binding.tilCoin.error = null
            true
        } else {
            binding.tilCoin.error = requireActivity().getString(R.string.title_fill_items)
            false
        }
    }

    private fun validateAddressLabel(): Boolean {
        return if (binding.addLabelEdittext.text.toString() != "") {
            binding.tilAddressLabel.error = null
            true
        } else {
            binding.tilAddressLabel.error = requireActivity().getString(R.string.title_fill_items)
            false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.currencies.observe(viewLifecycleOwner) { it.updateCurrencyList() }
        viewModel.currencyMessage.observe(viewLifecycleOwner) { message ->
            requireContext().showShortSnackBar(message, binding.root, isError = true)
        }
        viewModel.addressMessage.observe(viewLifecycleOwner) { message ->
            requireContext().showShortSnackBar(message, binding.root, isError = true)
        }
        observeEvent(viewModel.addAddressEvent, viewLifecycleOwner) {
            // All fields are validated so that every missing one shows its error
            if (validateAddressLabel() and validateAddress() and validateCurrency()) {
                // validateCurrency only checks the dropdown's text, which can be filled without a
                // pick, so the selected item must be checked separately.
                if (!::selectedCurrencyItem.isInitialized) {
                    requireContext().showShortSnackBar(
                        getString(R.string.title_choose_currency),
                        binding.root,
                        isError = true
                    )
                } else {
                    viewModel.addAddress(
                        selectedCurrencyItem.id,
                        binding.addLabelEdittext.text.toString(),
                        binding.addEdittext.text.toString(),
                        getTagText()
                    )
                }
            }
        }

        observeEvent(viewModel.dismissEvent, viewLifecycleOwner) {
            // Fires when the view model raises dismissEvent; apart from btnClose, this is the only
            // way the dialog closes.
            dialog?.cancel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding already exists here because onCreateDialog, which inflates it, runs before
        // onCreateView.
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_fav_address, null, false)
        // Together with setCancelable(false) on the builder, this stops the back button and
        // outside taps from closing the dialog.
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setCancelable(false)
            .create().apply {
                // A transparent window background lets the layout's own background show. Bottom
                // gravity and the full display width make the dialog appear as a sheet along the
                // bottom edge.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.attributes?.windowAnimations = R.style.DialogAnimation
                window?.attributes?.gravity = Gravity.BOTTOM
                window?.setLayout(
                    resources.displayMetrics.widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // The view model is scoped to this fragment and built by the injected factory;
        // onActivityCreated relies on it being set here first.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FavAddressesViewModel::class.java)
        // A lifecycle owner lets LiveData expressions in the layout update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        currencyAdapter = CurrencyAdapter(requireContext(), viewLifecycleOwner)
        binding.txtCurrency.apply {
            setAdapter(currencyAdapter)
            setOnItemClickListener { parent, view, position, id ->
                onCurrencySelected(this, parent, view, position, id)
            }
        }

        binding.btnClose.setOnClickListener { dismiss() }
    }
}
