/*
 * Runs a withdrawal screen for one currency, whose id comes from the navigation arguments.
 * onCreate sets the transitions, onViewCreated wires the adapters and listeners, and
 * onActivityCreated starts loading and registers the view model observers, many through
 * WithdrawObserver instances that are each given their own integer code. Tapping a network writes
 * the selection index, id and fee into fragment fields and pushes balance and fee into the view
 * model. Submitting reads the typed amount, then either shows a biometric prompt that leads to
 * submitWithdraw or navigates to the PIN screen. Success navigates to the detail screen.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import address.AddressSuggestionAdapter
import address.AddressSuggestionClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.google.zxing.integration.android.IntentIntegrator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.scanqr.ScanQRActivity
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.buildPromptInfo
import com.melnodex.melnodex.ui.utils.navigateWithCurrentDate
import com.melnodex.melnodex.ui.utils.showBiometricPrompt
import com.melnodex.melnodex.ui.utils.snackbar
import com.melnodex.utils.observeKTX
import confirm.ConfirmClickListener
import databinding.DialogLoadingBinding
import databinding.DialogWithdrawConfirmationBinding
import databinding.WithdrawFragmentBinding
import factory.ArgsViewModelFactory
import factory.WithdrawViewModelAssistedFactory
import format.formatAmount
import menu.ToolbarMenuClickListener
import model.PendingDialog
import model.WithdrawNetwork
import navigation.navigateSafely
import observer.BalanceObserver
import showcase.shouldShowCase
import showcase.startShowCase
import withdraw.AmountTextWatcher
import withdraw.LinkSpan
import withdraw.NetworkAdapter
import withdraw.WithdrawDetailNavDirection
import withdraw.WithdrawFragmentArgs
import withdraw.WithdrawNavDirection
import withdraw.WithdrawObserver
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Implements NetworkAdapter.Listener so that taps in the network list arrive at onNetworkClick.
 */
class WithdrawFragment :
    MyExtendedFragment<WithdrawViewModel, WithdrawFragmentBinding>(
        WithdrawViewModel::class.java,
        R.layout.fragment_withdraw
    ), NetworkAdapter.Listener {

    /**
     * currencyId is read throughout; the value -1 makes onActivityCreated leave the screen before
     * any loading starts.
     */
    val navArgs: WithdrawFragmentArgs by navArgs()

    /**
     * Built on first access and then reused. It has a transparent background and can be dismissed
     * by the user. The handler is attached with viewLifecycleOwner, and withdrawSubmitted hides
     * it.
     */
    val loadingDialog: AlertDialog by lazy {
        val dialogWindowAttachStateHandler = AlertDialogLifecycleOwner()
        val alertDialog =
            MaterialAlertDialogBuilder(requireActivity())
                .apply {
                    val loadingDialogBinding: DialogLoadingBinding =
                        DataBindingUtil.inflate(
                            layoutInflater,
                            R.layout.dialog_loading,
                            null,
                            false
                        )
                    setView(loadingDialogBinding.root)
                    background =
                        ContextCompat.getDrawable(requireActivity(), android.R.color.transparent)
                    setCancelable(true)
                }
                .create()
        dialogWindowAttachStateHandler.attach(alertDialog, viewLifecycleOwner)
        alertDialog
    }

    /**
     * Built lazily once per fragment instance. The binding gets the view model with isConfirmation
     * set, so the layout reads the fee and receiveAmount that the showConfirmationEvent observer
     * fills in just before show(). The positive button goes to ConfirmClickListener, and the
     * negative button only dismisses.
     */
    private val confirmationDialog: AlertDialog by lazy {

        val dialogWindowAttachStateHandler = AlertDialogLifecycleOwner()
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.title_confirmation))
            .apply {
                val confirmationDialogBinding: DialogWithdrawConfirmationBinding =
                    DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.dialog_withdraw_confirmation,
                        null,
                        false
                    )
                // The binding's LiveData expressions follow this handler's lifecycle, which is
                // tied to the dialog and the fragment below.
                confirmationDialogBinding.setLifecycleOwner(dialogWindowAttachStateHandler)
                confirmationDialogBinding.setViewModel(viewModel)
                confirmationDialogBinding.setIsConfirmation(true)
                setView(confirmationDialogBinding.root)
                setNegativeButton(getString(R.string.cancel), null)
                setPositiveButton(
                    getString(R.string.yes),
                    ConfirmClickListener(this@WithdrawFragment)
                )
            }
            .create()
        dialogWindowAttachStateHandler.attach(dialog, this)
        dialog
    }

    /**
     * Assigned in onActivityCreated. As a lateinit property, reading it earlier throws.
     */
    lateinit var boldTypeface: Typeface

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Zero, which is DEFAULT_INDEX, in both index fields means the first updateSelectedNetwork
     * marks item 0 as selected.
     */
    var pendingDialog: PendingDialog? = null
    var networkAdapter: NetworkAdapter? = null
    var addressAdapter: AddressSuggestionAdapter? = null
    var isFirstLoad: Boolean = true
    var previousNetworkIndex: Int = DEFAULT_INDEX
    var selectedNetworkIndex: Int = DEFAULT_INDEX
    /**
     * Holds DEFAULT_INDEX until a network is chosen. submitWithdraw receives whatever value is
     * here.
     */
    var selectedNetworkId: Int = DEFAULT_INDEX
    /**
     * While this is empty, onNetworkClick skips the network-mismatch error.
     */
    var selectedNetworkName: String = ""
    /**
     * Set from the amount field when submitEvent fires, then written back to viewModel.amount
     * right before submission.
     */
    var enteredAmount: BigDecimal = BigDecimal.ZERO
    /**
     * updateNetworkDetails fills it with the network fee. The confirmation step writes it to
     * viewModel.fee and subtracts it from the amount.
     */
    var availableBalance: BigDecimal = BigDecimal.ZERO
    var showCaseSequence: v7.d_2? = null
    private var balanceObserver: BalanceObserver? = null

    /**
     * The base class calls this lambda, so withdrawViewModelFactory must already be injected. The
     * fragment's arguments bundle is passed to the factory along with the fragment.
     */
    override val viewModelFactoryProducer: () -> ViewModelProvider.Factory
        get() = { ArgsViewModelFactory(withdrawViewModelFactory, this, arguments) }

    @Inject
    lateinit var withdrawViewModelFactory: WithdrawViewModelAssistedFactory

    /**
     * The showcase starts only when authManager holds true and shouldShowCase allows the
     * "withdraw" key. It points at the scan icon.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.authManager.value == true && shouldShowCase(viewModel.appPrefManager, "withdraw")) {
            showCaseSequence =
                    startShowCase(requireActivity(),
                        v7.c_2.c(binding.scanIcon, getString(R.string.message_show_case_ic_scan_withdraw)))
        }

    }

    /**
     * Runs before onActivityCreated, so the adapters exist by the time the networks observer
     * fires.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setOnMenuItemClickListener(ToolbarMenuClickListener(this))

        networkAdapter = NetworkAdapter(viewModel, this)
        binding.networkList.adapter = networkAdapter

        addressAdapter = AddressSuggestionAdapter(requireContext(), viewLifecycleOwner)
        binding.addressInput.apply {
            setAdapter(addressAdapter)
            onItemClickListener = AddressSuggestionClickListener(this@WithdrawFragment, this)
        }

        // editText is nullable; when it is null, no watcher is added.
        binding.amountLayout.editText?.addTextChangedListener(AmountTextWatcher(this))

    }

    /**
     * Keeps the old index so updateSelectedNetwork can clear that row. The address error applies
     * only to currency 9 once a name is known. For example, with selectedNetworkName "A", tapping
     * "B" shows message_invalid_network, while tapping "A" clears the error.
     */
    override fun onNetworkClick(networkItem: WithdrawNetwork, index: Int) {
        previousNetworkIndex = selectedNetworkIndex
        selectedNetworkIndex = index
        selectedNetworkId = networkItem.id

        binding.setAddressError(
            if ((navArgs.currencyId == 9L && selectedNetworkName != "" && selectedNetworkName != networkItem.name)) {
                binding.addressLayout.isErrorEnabled = true
                getString(R.string.message_invalid_network)
            } else {
                binding.addressLayout.isErrorEnabled = false
                null
            }
        )
        // The memo and the old description are cleared. The description stays hidden until
        // fetchDescription's result arrives through the description observer.
        binding.memoInput.setText("")
        binding.descriptionText.visibility = View.GONE
        binding.descriptionTitle.visibility = View.GONE
        binding.descriptionText.setText(null)

        // The fee goes through toString, so the BigDecimal carries its digits as printed.
        updateAmounts(networkItem.balance, BigDecimal(networkItem.fee.toString()))
        fetchDescription(networkItem)
        updateNetworkDetails(networkItem)
    }

    /**
     * Returns nothing. The text comes back through viewModel.description, which is observed with
     * code 3 in onActivityCreated.
     */
    fun fetchDescription(item: WithdrawNetwork) {
        viewModel.getDescription(
            navArgs.currencyId.toInt(),
            item.id,
            TypeId.WITH_DRAW
        )
    }

    /**
     * The memo field shows only when memoRequired equals 1; any other value hides it. The old
     * BalanceObserver is removed before a new one is added, so viewModel.amount only ever has the
     * observer for the current network. Without the removal, every tap would stack another
     * observer.
     */
    fun updateNetworkDetails(networkItem: WithdrawNetwork) {
        binding.feeText.text =
            formatAmount(
                BigDecimal(networkItem.fee.toString())
            )
        binding.setNetworkSymbol(networkItem.symbol)
        availableBalance = BigDecimal(networkItem.fee.toString())
        binding.memoLayout.visibility = if (networkItem.memoRequired == 1) View.VISIBLE else View.GONE
        binding.setMemoHidden(networkItem.memoRequired != 1)
        balanceObserver?.let { viewModel.amount.removeObserver(it) }
        balanceObserver = BalanceObserver(this, networkItem).also {
            viewModel.amount.observe(viewLifecycleOwner, it)
        }
    }

    /**
     * Does nothing for a null or empty list or a negative index. The flag is cleared before it is
     * set, so when both indices are equal (0 and 0 on first load) the item ends up selected. Every
     * item is sent to the view model, but only the two affected rows are redrawn.
     */
    fun updateSelectedNetwork(networks: List<WithdrawNetwork>?) {
        if (networks.isNullOrEmpty())
            return
        if (previousNetworkIndex < 0 || selectedNetworkIndex < 0)
            return

        networks[previousNetworkIndex].isSelected = false
        networks[selectedNetworkIndex].isSelected = true
        networks.forEach { viewModel.onNetworkUpdate(it) }
        networkAdapter?.notifyItemChanged(previousNetworkIndex)
        networkAdapter?.notifyItemChanged(selectedNetworkIndex)
        fetchDescription(networks[selectedNetworkIndex])
        binding.setSelectedNetwork(networks[selectedNetworkIndex].name)
        selectedNetworkId = networks[selectedNetworkIndex].id
        updateAmounts(networks[selectedNetworkIndex].balance,
            BigDecimal(networks[selectedNetworkIndex].fee.toString()))
        updateNetworkDetails(networks[selectedNetworkIndex])
    }

    /**
     * The second parameter goes into viewModel.fee, and each caller passes the network fee there.
     */
    fun updateAmounts(balance: BigDecimal, amount: BigDecimal) {
        binding.balanceText.text =
            formatAmount(balance)
        viewModel.fee.value = amount
        viewModel.balance.value = balance
    }

    /**
     * Runs after onViewCreated. The -1 sentinel leaves through navigateUp and skips all observer
     * setup. Every observer uses viewLifecycleOwner, so observers are dropped when the view is
     * destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (navArgs.currencyId == -1L) {
            NavHostFragment.findNavController(this).navigateUp()
            return
        }
        viewModel.loadInitData(navArgs.currencyId)
        binding.setViewModel(viewModel)
        viewModel.currencyInfo.observe(viewLifecycleOwner, WithdrawObserver(this, 2))
        viewModel.networks.observe(viewLifecycleOwner, WithdrawObserver(this, 4))
        viewModel.balanceState.observe(viewLifecycleOwner, WithdrawObserver(this, 5))
        viewModel.addressValidation.observe(viewLifecycleOwner, WithdrawObserver(this, 6))
        viewModel.withdrawInfo.observe(viewLifecycleOwner, WithdrawObserver(this, 7))
        viewModel.userInfo.observe(viewLifecycleOwner, WithdrawObserver(this, 8))
        viewModel.verificationState.observe(viewLifecycleOwner, WithdrawObserver(this, 9))
        viewModel.showConfirmationEvent.observeKTX(viewLifecycleOwner) {
            // For example, with an amount of 10 and a fee of 0.5, receiveAmount becomes 9.5. If
            // the amount is null, receiveAmount becomes null too.
            viewModel.fee.value = availableBalance
            viewModel.receiveAmount.value = viewModel.amount.value?.minus(availableBalance)
            confirmationDialog.show()
        }

        viewModel.submitEvent.observeKTX(viewLifecycleOwner) {
            // Grouping commas are removed before parsing, so "1,250.5" becomes 1250.5.
            enteredAmount = BigDecimal(binding.amountLayout.editText?.text?.toString()?.replace(",", ""))
            // The biometric prompt is shown only when fingerprint is not disabled for this user
            // and a PIN is set. A successful prompt submits directly. Otherwise the PIN screen is
            // opened, with a flag saying whether a PIN exists.
            if (!viewModel.appPrefManager.isFingerprintDisabled(viewModel.user.id) && viewModel.isPinCodeSet())
                showBiometricPrompt(
                    this@WithdrawFragment,
                    buildPromptInfo(requireContext(), title = R.string.title_withdrawal),
                    {
                        showSubmissionAuthenticationDialog()
                    })
            else
                findNavController().navigateWithCurrentDate(
                    WithdrawNavDirection(viewModel.isPinCodeSet(), false),
                    R.id.navigation_withdraw
                )
        }
        viewModel.withdrawSubmitted.observeKTX(viewLifecycleOwner) {
            // The transitions are set before navigating so that the exit animation slides along
            // the X axis. The emitted id identifies the withdrawal that the detail screen opens.
            loadingDialog.hide()
            snackbar(
                requireContext(),
                R.string.message_withdraw_req_has_been_submitted_successfully,
                binding.root
            )
            val address = it.id
            exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
            findNavController().navigateWithCurrentDate(
                WithdrawDetailNavDirection(address),
                R.id.navigation_withdraw
            )
        }
        viewModel.submitLoading.observe(viewLifecycleOwner, WithdrawObserver(this, 10))
        observeErrors(
            arrayOf(viewModel.submitError),
            R.string.message_an_error_occurred_while_submitting_withdrawal
        )
        // The currency Flow is turned into LiveData on the view model's coroutine context and
        // observed with code 11.
        viewModel.currencyRepository.getCurrency(navArgs.currencyId.toInt())
            .asLiveData(viewModel.viewModelScope.coroutineContext)
            .observe(viewLifecycleOwner, WithdrawObserver(this, 11))

        viewModel.pasteEvent.observeKTX(viewLifecycleOwner) {
            val clipboard =
                requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Takes the text of the first clipboard item. An empty or missing clip clears the
            // address to an empty string.
            viewModel.address.value = clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
        }

        viewModel.scanEvent.observeKTX(viewLifecycleOwner) {
            // The scan result comes back through onActivityResult.
            IntentIntegrator.forSupportFragment(this@WithdrawFragment)
                .setBeepEnabled(true)
                .setDesiredBarcodeFormats(IntentIntegrator.h)
                .setCaptureActivity(ScanQRActivity::class.java)
                .setOrientationLocked(true)
                .setBarcodeImageEnabled(true)
                .initiateScan()
        }

        viewModel.twoFactorState.observe(viewLifecycleOwner, WithdrawObserver(this, 12))
        viewModel.gaKeyEvent.observeKTX(viewLifecycleOwner) {
            navigateSafely(R.id.withdraw_to_ga_key, findNavController(), R.id.navigation_withdraw)
        }

        viewModel.description.observe(viewLifecycleOwner, WithdrawObserver(this, 3))
        // Results handed back by the pin code and verification screens
        NavHostFragment.findNavController(this)
            .currentBackStackEntry?.savedStateHandle?.let {
                it.getLiveData<Boolean>("SUCCESS_PIN_CODE")
                    .observe(viewLifecycleOwner, WithdrawObserver(this, 0))
                it.remove<Boolean>("SUCCESS_PIN_CODE")
            }
        NavHostFragment.findNavController(this)
            .currentBackStackEntry?.savedStateHandle?.let {
                it.getLiveData<Boolean>("SUCCESS_VERIFICATION")
                    .observe(viewLifecycleOwner, WithdrawObserver(this, 1))
                it.remove<Boolean>("SUCCESS_VERIFICATION")
            }

        // Persian uses the bundled bold font; the !! throws if the font cannot be loaded. Every
        // other language uses the system bold.
        boldTypeface =
            when (prefs.getLanguage(requireActivity())) {
                "fa" -> ResourcesCompat.getFont(requireContext(), R.font.iran_yekan_bold)!!
                else -> Typeface.DEFAULT_BOLD
            }

        val text = requireActivity().getString(R.string.msg_turn_on_ga)

        // Clickable range of the two-step verification hint
        val spannableString = SpannableString(text)
        // The span starts at a language-specific marker word. In English it starts at "from". It
        // ends just after the ")" that comes before "). ", because indexOf points at ")" and +1
        // makes the exclusive end the ".".
        val from = try {
            when (prefs.getLanguage(requireActivity())) {
                "fa" -> text.indexOf("تاریخ")
                else -> text.indexOf("from")
            }
        } catch (e: Exception) {
            0
        }
        val till = try {
            when (prefs.getLanguage(requireActivity())) {
                "fa" -> text.indexOf("الزامی")
                else -> text.indexOf("). ") + 1
            }
        } catch (e: Exception) {
            text.length - 1
        }

        // The span's end index is exclusive. LinkMovementMethod is needed so that taps on the span
        // reach LinkSpan.
        spannableString.setSpan(
            LinkSpan(this@WithdrawFragment),
            from,
            till,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.turnOnGaText.text = spannableString
        binding.turnOnGaText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for request codes other than its own scan request, and
        // that case shows the failure snackbar. When a result is returned but has no contents, the
        // address is set to an empty string.
        IntentIntegrator.parseActivityResult(
            requestCode,
            resultCode,
            data
        )?.let {
            viewModel.address.value = it.contents?.toString() ?: ""
        } ?: run {
            snackbar(
                requireActivity(), R.string.scan_qr_unsuccessful,
                binding.root, true
            )
        }
    }

    /**
     * Restores the amount captured at submitEvent, then submits using the network id chosen last.
     */
    private fun showSubmissionAuthenticationDialog() {
        viewModel.amount.value = enteredAmount
        viewModel.submitWithdraw(selectedNetworkId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Vertical shared-axis transitions cover entering and returning to this screen.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapters are released so that they do not outlive the destroyed view.
        showCaseSequence?.a()
        addressAdapter = null
        networkAdapter = null
    }

    companion object {
        /**
         * Starting value for both selection indices and for selectedNetworkId.
         */
        const val DEFAULT_INDEX = 0
    }
}
