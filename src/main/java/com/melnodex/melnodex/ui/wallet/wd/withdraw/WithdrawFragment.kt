/*
 * Drives the withdrawal screen for one wallet: it loads the wallet and its networks through
 * WithdrawViewModel, lets the user pick a network, enter, paste or scan an address, enter an
 * amount, and then submits through a confirm dialog or after navigating to authentication screens.
 * Picking a network, either in onNetworkSelected or when onNetworksChanged receives a list,
 * updates networkId, the fee, the minimum, the address description and the amount observer, so
 * later amount labels use that network's fee. The amount is read from the text field when
 * onScanNeeded fires and kept until onRequestResult or the dialog action passes it to
 * viewModel.withdraw. The companion's @JvmStatic functions take the fragment as a parameter and,
 * being inside the class, can reach its private fields. View-bound objects are created in
 * onViewCreated or onStart and released or dismissed in onDestroyView.
 */
package com.melnodex.melnodex.ui.wallet.wd.withdraw

import address.AddressAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.DialogWithdrawConfirmationBinding
import databinding.FragmentWithdrawBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.WalletItem
import com.melnodex.melnodex.models.WithdrawAddress as WithdrawalAddress
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.melnodex.ui.utils.showMessageSnackbar
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.utils.observeEvent
import dialogs.LoadingDialog
import showcase.startShowcase
import showcase.dismiss
import errors.toErrorMessage
import formatting.formatAmount
import java.math.BigDecimal
import listeners.AddressItemClickListener
import observers.ValueObserver
import resource.Resource
import com.google.zxing.integration.android.IntentIntegrator
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.getkeepsafe.taptargetview.TapTarget
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import validation.AmountError
import withdrawal.ConfirmClickListener
import withdrawal.NetworkAdapter
import withdrawal.WithdrawFragmentArgs
import withdrawal.WithdrawFragmentDirections
import withdrawal.WithdrawMenuListener
import withdrawal.WithdrawObserver

@AndroidEntryPoint(DataBindingFragment::class)
class WithdrawFragment :
    Hilt_WithdrawFragment<FragmentWithdrawBinding>(R.layout.fragment_withdraw),
    NetworkAdapter.Listener {

    /**
     * Used only to read the app language when choosing the bold typeface.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager
    internal val viewModel: WithdrawViewModel by viewModels()

    /**
     * Set by onWalletItemChanged; onAmountChanged skips its label until this is non-null and reads
     * the currency symbol from it.
     */
    private var walletItem: WalletItem? = null
    lateinit var boldTypeface: Typeface

    override fun onStart() {
        super.onStart()
        // The showcase runs only when both checks pass; the sequence is kept so onDestroyView can
        // dismiss it.
        if (viewModel.shouldShowShowcase() && viewModel.isWithdrawPermitted())
            tapTargetSequence = startShowcase(
                requireActivity(),
                TapTarget.forView(
                    binding.ibIcScan,
                    getString(R.string.message_show_case_ic_scan_withdraw)
                )
            )
    }

    /**
     * Starts true, so the amount label stays hidden until onAmountErrorChanged clears it.
     */
    private var hasError = true
    /**
     * Stays 0 until a network is chosen; this id goes to viewModel.withdraw.
     */
    private var networkId = 0
    private var networkName = ""
    /**
     * Copied from the shown network in showNetworkDetails and subtracted from the amount when the
     * confirm dialog opens.
     */
    private var withdrawalFee = BigDecimal(0)
    /**
     * Parsed from the amount field in the onScanNeeded handler; onRequestResult and the dialog
     * action submit this value.
     */
    private var amount: BigDecimal = BigDecimal.ZERO

    private var tapTargetSequence: TapTargetSequence? = null
    private var adapter: NetworkAdapter? = null
    private var addressAdapter: AddressAdapter? = null
    private var amountObserver: ValueObserver? = null

    /**
     * Built on first use, bound to the view lifecycle owner current at that time.
     */
    private val loadingDialog by lazy {
        LoadingDialog.create(
            requireActivity(),
            layoutInflater,
            viewLifecycleOwner,
            true
        )
    }
    /**
     * Built once on first show; later shows reuse the same dialog and its binding.
     */
    private val confirmationDialog: AlertDialog by lazy {
        AlertDialogLifecycleOwner().run {
            val view: DialogWithdrawConfirmationBinding =
                DialogWithdrawConfirmationBinding.inflate(layoutInflater).apply {
                    // Without a lifecycle owner, LiveData expressions in the dialog layout would
                    // not refresh while it is open.
                    lifecycleOwner = this@run
                    viewModel = this@WithdrawFragment.viewModel
                    // Flushes bindings now so the first show already displays the view model's
                    // values.
                    executePendingBindings()
                }
            // The negative button has no listener and only dismisses; the positive button hands
            // control to ConfirmClickListener with this fragment.
            val dialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.title_confirmation))
                .setBackground(
                    ContextCompat.getDrawable(requireContext(), R.color.color_base_background1)
                )
                .setView(view.root)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(
                    getString(R.string.yes),
                    ConfirmClickListener(this@WithdrawFragment)
                )
                .create().also {
                    // The owner is linked to the dialog and fragment before the dialog is
                    // returned, so it exists before any show.
                    bindToDialog(it, this@WithdrawFragment)
                }
            dialog
        }
    }

    private val args by navArgs<WithdrawFragmentArgs>()
    /**
     * A null scan result becomes an empty string argument for the address screen.
     */
    fun navigateToAddress(qr: String?) {
        qr.let {
            findNavController().navigate(
                WithdrawFragmentDirections.toAddress(
                    it ?: ""
                ), R.id.navigation_withdraw
            )
        }
    }

    /**
     * Requests the withdraw-type description for this wallet and network; the Long wallet id is
     * narrowed to Int for the call.
     */
    fun fetchAddress(network: Network) {
        viewModel.loadDescription(
            args.walletId.toInt(),
            network.id,
            TypeId.WITH_DRAW.value
        )
    }

    /**
     * Shows the minimum and pushes both limits into the view model so its LiveData reflects the
     * current network.
     */
    fun setMinWithdraw(
        minWithdraw: BigDecimal?,
        fee: BigDecimal?
    ) {
        binding.tvMinWithdraw.text = minWithdraw.formatAmount()
        viewModel.feeAmount.value = fee
        viewModel.minWithdrawalAmount.value = minWithdraw
    }

    /**
     * pastPos and savePos hold the previous and current list positions; choosing position 2 after
     * 0 gives pastPos 0 and savePos 2, which onNetworksChanged uses to move the selected flag.
     */
    private var pastPos = 0
    private var savePos = 0
    override fun onNetworkSelected(network: Network, position: Int) {
        pastPos = savePos
        savePos = position
        networkId = network.id
        adapter?.selected?.postValue(networkId)
        // Only for wallet id 9 and a non-empty networkName that differs from the chosen network's
        // name is the address error shown; otherwise the error is cleared and disabled.
        binding.errorMessage =
            if (args.walletId == 9L && (networkName != "" && networkName != network.name)) {
                binding.tilAddress.isErrorEnabled = true
                getString(R.string.message_invalid_network)
            } else {
                binding.tilAddress.isErrorEnabled = false
                null
            }
        // Clears the previous network's amount label and description before the new network's data
        // arrives.
        binding.tvWithdrawalAmountLabel.text = ""
        binding.tvDescription.visibility = GONE
        binding.tvDescriptionTips.visibility = GONE
        binding.tvDescription.text = null
        setMinWithdraw(network.minWithdraw, network.fee.toBigDecimal())
        fetchAddress(network)
        showNetworkDetails(network)
    }

    /**
     * Refreshes fee text, network name, status banner and amount observer for the given network.
     */
    fun showNetworkDetails(item: Network) {
        binding.tvWithdrawFee.text = item.fee.toBigDecimal().formatAmount()
        binding.withdrawalNetwork = item.displayName
        withdrawalFee = item.fee.toBigDecimal()
        // Status 1 shows the attention text and disables withdrawal; any other status hides it and
        // enables withdrawal.
        if (item.status == 1)
            binding.attentionTxt.visibility = VISIBLE
        else
            binding.attentionTxt.visibility = GONE
        binding.withdrawalEnabled = if (item.status == 1) false else true
        // Each observer is bound to this network, so onAmountChanged subtracts this network's fee;
        // the previous network's observer goes first.
        amountObserver?.let(viewModel.amount::removeObserver)
        amountObserver = ValueObserver(this, item, 9).also { viewModel.amount.observe(viewLifecycleOwner, it) }
    }


    /**
     * Wallet id -1 pops the screen before any loading or observing happens.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (args.walletId == -1L) {
            findNavController().popBackStack()
            return
        }
        viewModel.loadWallet(args.walletId)
        binding.viewModel = viewModel

        // Results left by the PIN screen are observed, then the key is removed so a stored result
        // is consumed once and not replayed on a later return.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<Boolean>("SUCCESS_PIN_CODE")
                .observe(viewLifecycleOwner, WithdrawObserver(this@WithdrawFragment, 0))
            remove<Boolean>("SUCCESS_PIN_CODE")
        }
        // Same consume-once pattern for the verification screen's result.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<Boolean>("SUCCESS_VERIFICATION")
                .observe(viewLifecycleOwner, WithdrawObserver(this@WithdrawFragment, 1))
            remove<Boolean>("SUCCESS_VERIFICATION")
        }
        // For "fa" the bundled bold font is loaded, and the !! throws if it cannot be resolved;
        // other languages use the platform bold face.
        boldTypeface = if (prefs.getLanguage(requireActivity()) == "fa")
            ResourcesCompat.getFont(requireContext(), R.font.iran_yekan_bold)!!
        else Typeface.DEFAULT_BOLD
    }

    /**
     * Wires every view-model stream to this view's lifecycle, then builds the network list and
     * address autocomplete adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnMenuItemClickListener(WithdrawMenuListener(this))
        viewModel.addresses.observe(viewLifecycleOwner, WithdrawObserver(this, 2))
        viewModel.amountError.observe(viewLifecycleOwner, WithdrawObserver(this, 4))
        viewModel.isInBaseLevel.observe(viewLifecycleOwner, WithdrawObserver(this, 5))
        viewModel.addressError.observe(viewLifecycleOwner, WithdrawObserver(this, 6))
        viewModel.minWithdrawal.observe(viewLifecycleOwner, WithdrawObserver(this, 7))
        viewModel.successTwoFa.observe(viewLifecycleOwner, WithdrawObserver(this, 8))
        viewModel.onAuthenticationNeededEvent.observe(viewLifecycleOwner, WithdrawObserver(this, 9))

        // Refreshes fee and final amount just before showing the confirmation dialog so it shows
        // current numbers.
        viewModel.onGAConnectClicked.observeEvent(viewLifecycleOwner) {
            viewModel.feeAmount.value = withdrawalFee
            // Example: amount 10 and fee 0.5 give a final amount of 9.5; a null amount gives null.
            viewModel.finalAmount.value = viewModel.amount.value?.minus(withdrawalFee)
            confirmationDialog.show()
        }

        // Captures the typed amount with grouping commas stripped, so "1,250.5" becomes 1250.5.
        viewModel.onScanNeeded.observeEvent(viewLifecycleOwner) {
            binding.tilAmount.editText?.text?.toString()?.replace(",", "").let {
                amount = BigDecimal(it)
            }
            // With no PIN required and an authenticated user, a dialog runs the withdrawal
            // directly; otherwise the flow goes to the authentication route, passing whether the
            // user is authenticated.
            if (!viewModel.isPinAuthRequired() && viewModel.isAuthenticated()) {
                DialogUtils.show(
                    this@WithdrawFragment,
                    DialogUtils.create(requireContext(), R.string.title_withdrawal),
                    { viewModel.withdraw(networkId, amount) }
                )
            } else {
                findNavController().navigate(
                    WithdrawFragmentDirections.toWithdraw(
                        viewModel.isAuthenticated(), false
                    ), R.id.navigation_withdraw
                )
            }
        }

        // Hides the loader, then either moves on to verification or reports success and leaves the
        // screen.
        viewModel.onWithdrawSubmitted.observeEvent(viewLifecycleOwner) {
            loadingDialog.hide()
            if (it.needsVerification) {
                val requestId = it.requestId
                // A missing verification status is passed on as code 0.
                val verificationCode = it.verificationStatus?.code ?: 0
                // Horizontal shared-axis transitions are set before navigating so leaving and
                // coming back slide sideways.
                exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
                reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
                args
                findNavController().navigate(
                    WithdrawFragmentDirections.toVerification(requestId, verificationCode),
                    R.id.navigation_withdraw
                )
            } else {
                requireActivity().showSnackbar(
                    R.string.message_withdraw_req_has_been_submitted_successfully,
                    binding.root
                )
                findNavController().popBackStack()
            }
        }

        viewModel.submissionStatus.observe(viewLifecycleOwner, WithdrawObserver(this, 10))

        // Submission errors are turned into a localized message and shown in a snackbar.
        viewModel.onWithdrawSubmissionError.observeEvent(viewLifecycleOwner) {
            requireContext().showMessageSnackbar(
                it.toErrorMessage(requireContext()),
                binding.root
            )
        }

        viewModel.getWalletItem(args.walletId.toInt())
            .observe(viewLifecycleOwner, WithdrawObserver(this, 11))

        // An empty clipboard yields an empty address: a null clip becomes an empty ClipData.Item,
        // and null text becomes "".
        viewModel.onPasteNeeded.observeEvent(viewLifecycleOwner) {
            viewModel.address.value = (requireActivity().getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager).primaryClip
                ?.getItemAt(0)
                .let { it ?: ClipData.Item("") }
                .text
                ?.toString() ?: ""
        }

        // Starts a QR-only scan whose result returns through onActivityResult.
        viewModel.onQrScanRequested.observeEvent(viewLifecycleOwner) {
            IntentIntegrator.forSupportFragment(this@WithdrawFragment).apply {
                addExtra("BEEP_ENABLED", true)
                setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                setPrompt(getString(R.string.qr_help_text))
                addExtra("SCAN_ORIENTATION_LOCKED", true)
                addExtra("BARCODE_IMAGE_ENABLED", true)
                initiateScan()
            }
        }

        viewModel.withdrawalStatus.observe(viewLifecycleOwner, WithdrawObserver(this, 12))

        viewModel.onConfirmNeededEvent.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(
                WithdrawFragmentDirections.toGaKey(),
                R.id.navigation_withdraw
            )
        }

        viewModel.networkList.observe(viewLifecycleOwner, WithdrawObserver(this, 3))

        // Adapters are created per view and set to null in onDestroyView so they do not outlive
        // it.
        adapter = NetworkAdapter(viewLifecycleOwner, this)
        binding.networkRecycler.adapter = adapter

        addressAdapter = AddressAdapter(
            requireContext(),
            viewLifecycleOwner
        )
        binding.txtAddress.apply {
            setAdapter(addressAdapter)
            // Picking a suggestion goes through AddressItemClickListener, which carries this
            // fragment and the text view.
            setOnItemClickListener(
                AddressItemClickListener(
                    this@WithdrawFragment,
                    this,
                    2
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The scanner's parser returns null for request codes that are not its own, so that case
        // reaches the snackbar branch.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (result != null) {
            // A cancelled scan has null contents and posts an empty address.
            val address = if (result.contents != null) result
                .contents
                .toString() else ""

            viewModel.address.postValue(address)
        } else {
            requireActivity().showSnackbar(
                R.string.scan_qr_unsuccessful,
                binding.root,
                true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Vertical shared-axis transitions are set in onCreate, before the view and its
        // transitions are created.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dismissing the showcase keeps its overlay from outliving the view it targets.
        tapTargetSequence?.dismiss()
        addressAdapter = null
        adapter = null
    }

    companion object {
        private const val RIAL_CURRENCY_ID = 2L

        @JvmStatic
        fun onRequestResult(fragment: WithdrawFragment, isSuccessfulRequest: Boolean) {
            // Only a successful result starts the withdrawal, using the networkId and amount
            // stored on the fragment.
            if (isSuccessfulRequest) {
                fragment.loadingDialog.show()
                fragment.viewModel.withdraw(fragment.networkId, fragment.amount)
            }
        }

        /** The PIN (or log-in) a protected withdrawal asks for first. */
        @JvmStatic
        fun onAuthenticationNeeded(fragment: WithdrawFragment) {
            fragment.findNavController().navigate(
                WithdrawFragmentDirections.toWithdraw(fragment.viewModel.isAuthenticated(), false),
                R.id.navigation_withdraw
            )
        }

        /** The loading dialog goes once the submission ends, answered or refused. */
        @JvmStatic
        fun onSubmittingChanged(fragment: WithdrawFragment, submitting: Boolean) {
            // The view check matters because the lazy loadingDialog reads viewLifecycleOwner,
            // which throws when there is no view.
            if (!submitting && fragment.view != null) fragment.loadingDialog.hide()
        }

        @JvmStatic
        fun onWalletItemChanged(fragment: WithdrawFragment, walletItem: WalletItem?) {
            // Stores the item for onAmountChanged and feeds the binding; precision is null when
            // the item or its currency is null.
            fragment.walletItem = walletItem
            fragment.binding.walletItem = walletItem
            fragment.binding.precision = walletItem?.currency?.precision
        }

        @JvmStatic
        fun onAddressItemClick(
            fragment: WithdrawFragment,
            textView: AutoCompleteTextView,
            position: Int
        ) {
            // When itemAt gives null for the position, the text is left unchanged.
            fragment.addressAdapter?.itemAt(position)?.let {
                textView.setText(it.address)
            }
        }

        @JvmStatic
        fun onAddressesChanged(fragment: WithdrawFragment, addresses: List<WithdrawalAddress>) {
            fragment.addressAdapter?.submitList(addresses)
        }

        /**
         * Stores a non-empty network list, reapplies the saved selection, then shows either the
         * withdraw form or the not-active message.
         */
        @JvmStatic
        fun onNetworksChanged(fragment: WithdrawFragment, resource: Resource<List<Network>>) {
            with(fragment) {
                // Null or empty data keeps the previously stored list, so a resource without data
                // does not clear it.
                if (!resource.data.isNullOrEmpty()) {
                    viewModel.networks = resource.data as MutableList<Network>
                }
                if (!viewModel.networks.isNullOrEmpty()) {
                    val list = viewModel.networks
                    if (!list.isNullOrEmpty()) {
                        if (pastPos >= 0 && savePos >= 0) {
                            // Moves the selected flag from the previous position to the current
                            // one; when both are equal the row ends up selected.
                            list[pastPos].selected = false
                            list[savePos].selected = true
                            // Every network is written back so the view model holds the updated
                            // flags.
                            for (network in list) {
                                viewModel.updateNetwork(network)
                            }
                            // Both rows are refreshed so the old one unmarks and the new one
                            // marks.
                            adapter?.notifyItemChanged(pastPos)
                            adapter?.notifyItemChanged(savePos)
                            // Repeats the onNetworkSelected updates for the saved position so fee,
                            // minimum, description and observer match the selection.
                            fetchAddress(list[savePos])
                            binding.selectedNetwork = list[savePos].name
                            networkId = list[savePos].id
                            setMinWithdraw(
                                list[savePos].minWithdraw,
                                list[savePos].fee.toBigDecimal()
                            )
                            showNetworkDetails(list[savePos])
                        }
                    }
                    adapter?.submitList(viewModel.networks)
                    if (viewModel.networks.isNotEmpty()) {
                        // Tells the adapter which network id is selected, taken from the saved
                        // position.
                        adapter?.selected?.postValue(viewModel.networks[savePos].id)
                    }
                    binding.withdrawalIsActive.visibility = VISIBLE
                    binding.tvWithdrawalIsNotActive.visibility = GONE
                } else {
                    // With no networks at all, the form is hidden and the not-active message
                    // shown.
                    binding.tvWithdrawalIsNotActive.visibility = VISIBLE
                    binding.withdrawalIsActive.visibility = GONE
                }
            }
        }

        @JvmStatic
        fun onAmountErrorChanged(fragment: WithdrawFragment, error: AmountError?) {
            with(fragment) {
                // The first three errors hide and clear the amount label and set hasError;
                // BelowMinimum and null fall to else, which sets hasError to false.
                when (error) {
                    is AmountError.InsufficientBalance -> {
                        binding.tvWithdrawalAmountLabel.visibility = GONE
                        binding.tvWithdrawalAmountLabel.text = ""
                        hasError = true
                    }
                    is AmountError.Zero -> {
                        hasError = true
                        binding.tvWithdrawalAmountLabel.visibility = GONE
                        binding.tvWithdrawalAmountLabel.text = ""
                    }
                    is AmountError.NotAboveFee -> {
                        binding.tvWithdrawalAmountLabel.visibility = GONE
                        binding.tvWithdrawalAmountLabel.text = ""
                        hasError = true
                    }
                    else -> hasError = false
                }
                // Each error type maps to its own message with its amount formatted; null gives no
                // message.
                binding.tvWithdrawAmountErrorMessage = when (error) {
                    is AmountError.InsufficientBalance -> getString(
                        R.string.label_available_with_amount,
                        error.amount.formatAmount()
                    )
                    is AmountError.Zero -> getString(R.string.message_cannot_be_zero)
                    is AmountError.NotAboveFee -> getString(
                        R.string.label_more_than_withdrawal_fee,
                        error.amount.formatAmount()
                    )
                    is AmountError.BelowMinimum -> getString(
                        R.string.label_less_than_min_withdrawal,
                        error.amount.formatAmount()
                    )
                    else -> null
                }
            }
        }

        @JvmStatic
        fun onAmountChanged(fragment: WithdrawFragment, network: Network, amount: BigDecimal?) {
            with(fragment) {
                // The label shows only for a non-null, non-zero amount with no pending error.
                if (amount != 0.toBigDecimal() && amount != null && !hasError)
                    binding.tvWithdrawalAmountLabel.visibility = VISIBLE
                else
                    binding.tvWithdrawalAmountLabel.visibility = GONE
                // No label text is computed until both the wallet item and an amount exist.
                if (walletItem != null && amount != null) {
                    // amount left after the network fee
                    val remaining = amount - network.fee.toBigDecimal()
                    // Example: amount 10 with fee 0.5 leaves 9.5, so the label shows 9.5 and the
                    // field border uses the primary color; amount 0.5 leaves 0, which goes to the
                    // else branch.
                    if (remaining > 0.toBigDecimal()) {
                        binding.tilAmount.boxStrokeColor =
                            ContextCompat.getColor(requireContext(), R.color.color_primary)
                        binding.tvWithdrawalAmountLabel.text = "\u25cf\t" +
                            requireActivity().resources.getString(
                                R.string.withdraw_amount_get,
                                remaining.formatAmount(),
                                walletItem!!.currency.symbol
                            )
                    } else {
                        // A remainder of zero or less gives an error-colored border and hides the
                        // label.
                        binding.tilAmount.boxStrokeColor =
                            ContextCompat.getColor(requireContext(), R.color.error)
                        binding.tvWithdrawalAmountLabel.visibility = GONE
                    }
                }
            }
        }
    }
}
