/*
 * Shows a bottom-anchored dialog where the user reports a failed deposit by choosing a currency,
 * then one of that currency's networks, and entering the amount, address, transaction id and link.
 * The binding is inflated in onCreateDialog, which also starts loading currencies, and
 * onCreateView returns that binding's root, so onCreateDialog must run first. Choosing a currency
 * loads its networks behind a loading dialog, which is hidden when either networks or
 * networksError arrives. A submitEvent from the shared view model runs the validation and then
 * calls submitReport. A later reportSentEvent shows the tracking code, clears the report and
 * closes the dialog.
 */
package com.melnodex.melnodex.ui.reports

import adapters.NetworkAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.R
import databinding.DialogSubmitDepositErrorBinding
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import androidx.fragment.app.DialogFragment
import favaddresses.CurrencyAdapter
import dialogs.LoadingDialog
import com.melnodex.melnodex.models.Network
import errors.toErrorMessage
import com.melnodex.melnodex.utils.WindowUtils
import java.math.BigDecimal

class SubmitDepositErrorDialog : DialogFragment() {

    /**
     * The view model is scoped to the hosting activity, so the dialog shares currencies, networks
     * and events with the activity's other screens.
     */
    private val viewModel by activityViewModels<ReportsListViewModel>()
    /**
     * This is lazy because it needs viewLifecycleOwner, which exists only once the view is
     * created; its first use is in a handler or observer.
     */
    private val loadingDialog by lazy {
        LoadingDialog.create(requireActivity(), layoutInflater, viewLifecycleOwner, true)
    }
    private lateinit var binding: DialogSubmitDepositErrorBinding
    private lateinit var currencyAdapter: CurrencyAdapter
    private lateinit var networkAdapter: NetworkAdapter
    /**
     * These stay uninitialised until the user picks an item; hasSelectionError checks
     * isInitialized before submission reads them.
     */
    private lateinit var selectedCurrencyItem: Currency
    private lateinit var selectedNetworkItem: Network

    /**
     * The index is the clicked position in the dropdown; if getItemAt returns null, nothing
     * changes.
     */
    private val currencyHandler: (Int) -> Unit = { index ->
        currencyAdapter.getItemAt(index)?.let {
            selectedCurrencyItem = it
            binding.txtCurrency.setText(it.name)
            // The network text is cleared because networks are reloaded for the newly chosen
            // currency.
            binding.txtNetwork.setText("")
            viewModel.loadNetworks(it.id)
            viewModel.getItemPrice(it)
            val precision = it.showPrecision
            binding.precision = precision
            // For the currency with id 2 this is true, and areFieldsFilled then skips the txid,
            // address and link checks.
            binding.isDetailsOptional = it.id == 2L
            // The observers of networks and networksError hide this again.
            loadingDialog.show()
        }
    }

    private val networkHandler: (Int) -> Unit = { index ->
        networkAdapter.getItemAt(index)?.let {
            selectedNetworkItem = it
            binding.txtNetwork.setText(it.name)
        }
    }

    /**
     * The binding already exists at this point because onCreateDialog inflated it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
        // The default precision is 2 until a currency's showPrecision replaces it.
        binding.precision = 2
        binding.model = viewModel
        currencyAdapter = CurrencyAdapter(requireContext(), viewLifecycleOwner)
        networkAdapter = NetworkAdapter(requireContext(), viewLifecycleOwner)

        binding.txtCurrency.apply {
            setAdapter(currencyAdapter)
            setOnItemClickListener { _, _, position, _ -> currencyHandler(position) }
        }

        binding.txtNetwork.apply {
            setAdapter(networkAdapter)
            setOnItemClickListener { _, _, position, _ -> networkHandler(position) }
        }

        // Cancel is used here, as in the other close paths, because the dialog is made
        // non-cancelable for back presses and outside touches.
        binding.btnClose.setOnClickListener { dialog?.cancel() }

        viewModel.closeEvent.observeEvent(viewLifecycleOwner) {
            dialog?.cancel()
        }

        // Checks run in order: selection and zero amount, then empty fields, then parsing. Each
        // failure shows one message and stops without submitting.
        viewModel.submitEvent.observeEvent(viewLifecycleOwner) {
            binding.apply {
                if (!hasSelectionError()) {
                    if (areFieldsFilled()) {
                        // Text that BigDecimal cannot parse prompts the user instead of being
                        // submitted.
                        val amount = try {
                            BigDecimal(txtAmount.text?.toString())
                        } catch (e: Exception) {
                            UiUtils.showMessage(
                                requireActivity(),
                                getString(R.string.title_fill_items),
                                root,
                                true
                            )
                            return@observeEvent
                        }
                        viewModel.submitReport(
                            amount,
                            txtAddress.text?.toString() ?: "",
                            txtTxid.text?.toString() ?: "",
                            txtLink.text?.toString() ?: "",
                            selectedCurrencyItem.id,
                            selectedNetworkItem.id.toLong(),
                            ErrorTrackingTypeId.DEPOSIT.value
                        )
                    } else {
                        UiUtils.showMessage(
                            requireActivity(),
                            getString(R.string.title_fill_items),
                            root,
                            true
                        )
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.currencies.observe(viewLifecycleOwner) { currencies ->
            currencies?.let {
                // A null currency list is ignored and leaves the adapter unchanged.
                currencyAdapter.setItems(currencies)
            }
        }

        viewModel.networks.observe(viewLifecycleOwner) { networks ->
            loadingDialog.hide()
            networkAdapter.setItems(networks)
        }

        // The message goes on the parent fragment's root view because this dialog is cancelled
        // right after. A null stateId is looked up as 0, and if nothing matches, the state title
        // argument is null.
        viewModel.reportSentEvent.observeEvent(viewLifecycleOwner) { result ->
            UiUtils.showMessage(
                requireActivity(),
                getString(
                    R.string.label_report_sent,
                    result.trackingCode,
                    ErrorTrackingTypeId.findByValue(result.stateId ?: 0)?.stateTitle?.let {
                        getString(
                            it
                        )
                    }
                ),
                requireParentFragment().requireView().rootView,
                false
            )
            viewModel.clearReport()
            dialog?.cancel()
        }

        // A failed network load only hides the loading dialog; any message would come from
        // errorEvent.
        viewModel.networksError.observeEvent(viewLifecycleOwner) { loadingDialog.hide() }

        viewModel.errorEvent.observeEvent(viewLifecycleOwner) { error ->
            UiUtils.showMessage(requireContext(), error.toErrorMessage(requireContext()), binding.root, true)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with no parent and then attached through setView, so onCreateView
        // can return the same root.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_submit_deposit_error, null, false)
        viewModel.loadCurrencies()
        // With both flags off, the dialog closes only through btnClose, closeEvent or
        // reportSentEvent.
        isCancelable = false

        val dialog = MaterialAlertDialogBuilder(
            requireContext(), 0
        ).apply {
            setView(binding.root)
            setCancelable(false)
        }.create().apply {
            // The window is styled after create(): a background colour through WindowUtils, a
            // custom animation, bottom gravity, and a layout of full screen width with wrapped
            // height.
            window?.let { WindowUtils.setBackgroundColor(0, it) }
            window?.attributes?.windowAnimations = R.style.DialogAnimation
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.setLayout(
                resources.displayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sets the hosting activity's window to pan rather than resize when the keyboard
        // opens.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater passed in is unused; the view comes from the binding that onCreateDialog
        // built.
        return binding.root
    }

    /**
     * Returns true after showing a message for the first failed check. For example, an amount of
     * "0.00" parses to signum 0 and fails here, while "abc" parses to null, passes here, and is
     * caught later when the submit handler builds the BigDecimal.
     */
    private fun hasSelectionError(): Boolean {
        return if (!::selectedCurrencyItem.isInitialized) {
            UiUtils.showMessage(requireContext(), getString(R.string.title_choose_currency), binding.root, true)
            true
        } else if (!::selectedNetworkItem.isInitialized) {
            UiUtils.showMessage(
                requireContext(),
                getString(R.string.title_choose_network_from_list),
                binding.root,
                true
            )
            true
        } else if (binding.txtAmount.text.toString().toBigDecimalOrNull()?.signum() == 0) {
            UiUtils.showMessage(
                requireContext(),
                getString(R.string.message_cannot_be_zero),
                binding.root,
                true
            )
            true
        } else {
            false
        }
    }

    // The currency with id 2 needs no transaction id, address or link.
    private fun areFieldsFilled(): Boolean =
        binding.run {
            // Each text is trimmed before comparing, so a field holding only spaces counts as
            // empty. For id 2, only currency, network and amount are required.
            if (selectedCurrencyItem.id != 2L) {
                txtCurrency.text != null && txtNetwork.text != null && txtTxid.text != null &&
                        txtAmount.text != null && txtAddress.text != null &&
                        txtLink.text != null && txtCurrency.text.toString().trim() != ""
                        && txtNetwork.text.toString().trim() != ""
                        && txtTxid.text.toString().trim() != "" &&
                        txtAmount.text.toString().trim() != "" &&
                        txtAddress.text.toString().trim() != ""
                        && txtLink.text.toString().trim() != ""
            } else {
                txtCurrency.text != null && txtNetwork.text != null &&
                        txtAmount.text != null && txtCurrency.text.toString().trim() != ""
                        && txtNetwork.text.toString().trim() != ""
                        && txtAmount.text.toString().trim() != ""
            }
        }
}
