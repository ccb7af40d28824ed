/*
 * Runs a fiat withdrawal screen: the user picks a network, picks or pastes a saved address, enters
 * an amount, reviews it in a confirmation dialog, then authenticates before the withdrawal is
 * submitted. onViewCreated builds the network and address adapters, and onActivityCreated then
 * wires the view model's LiveData and one-shot events. Because onViewCreated runs first in the
 * fragment lifecycle, the adapters exist before those observers use them. The selected network is
 * tracked in the fragment (pastPos, savePos, networkId, withdrawalFee) and pushed to the view
 * model through updateMinWithdraw and updateWithdrawFee. Results from the PIN and verification
 * screens come back through this back stack entry's saved state handle.
 */
package com.melnodex.melnodex.ui.wallet.wd.withdraw

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.google.zxing.integration.android.IntentIntegrator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.scanqr.ScanQRActivity
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.buildPromptInfo
import com.melnodex.melnodex.ui.utils.navigateIfOnDestination
import com.melnodex.melnodex.ui.utils.showBiometricPrompt
import com.melnodex.melnodex.ui.utils.showShortSnackBarWithResId
import com.melnodex.utils.observeWithOwner
import fj.DialogWithdrawConfirmationBinding
import fj.FragmentWithdrawRialBinding
import fk.ConfirmClickListener
import gj.WithdrawViewModelFactory
import gj.WithdrawViewModelProviderFactory
import gn.NumberFormatter
import nl.ErrorObserver
import pk.DismissObserver
import pn.ToolbarMenuListener
import tj.WalletItem
import tj.WithdrawNetwork
import un.AddressAdapter
import un.NetworkAdapter
import un.WithdrawArgs
import un.WithdrawDirections
import un.WithdrawNavDirections
import un.WithdrawObserver
import vn.LoadingDialog
import yk.AddressItemClickListener
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Implements NetworkAdapter.Listener so the network list reports taps through onNetworkSelected.
 */
class RialWithdrawFragment :
    MyExtendedFragment<WithdrawViewModel, FragmentWithdrawRialBinding>(
        WithdrawViewModel::class.java,
        R.layout.fragment_withdraw_rial
    ),
    NetworkAdapter.Listener {

    @Inject
    lateinit var withdrawViewModelFactory: WithdrawViewModelFactory

    /**
     * Each call builds a WithdrawViewModelProviderFactory from the injected factory, this fragment
     * and its arguments, so withdrawViewModelFactory must be injected before the view model is
     * first requested.
     */
    override val viewModelFactoryProducer: () -> ViewModelProvider.Factory?
        get() = {
            WithdrawViewModelProviderFactory(
                withdrawViewModelFactory,
                this,
                arguments
            )
        }

    val args: WithdrawArgs by navArgs()
    private var addressAdapter: AddressAdapter? = null
    private var adapter: NetworkAdapter? = null
    /**
     * pastPos and savePos are the previously and currently selected network indexes. Both start at
     * 0, so the first network load selects the item at index 0.
     */
    private var pastPos: Int = 0
    private var savePos: Int = 0
    /**
     * Id of the selected network, sent with every withdrawal submission.
     */
    private var networkId: Int = 0
    private var walletItem: WalletItem? = null

    /**
     * Created on first use. It is shown before a submission starts and hidden when the submit
     * result arrives.
     */
    val loadingDialog by lazy {
        LoadingDialog.create(requireActivity(), layoutInflater, viewLifecycleOwner, true)
    }

    /**
     * Replaced with the parsed amount field when the user confirms the dialog.
     */
    private var amount = BigDecimal.ZERO
    /**
     * Holds the selected network's fee, set by updateWithdrawFee and used to compute the received
     * amount.
     */
    private var withdrawalFee = BigDecimal(0)
    private var hasError = true

    /**
     * Built once, on first show. The dialog binding's lifecycle owner is an
     * AlertDialogLifecycleOwner attached to the dialog, so its binding to the view model follows
     * the dialog. Yes goes to ConfirmClickListener; cancel has no listener and only dismisses.
     */
    private val confirmationDialog by lazy {
        AlertDialogLifecycleOwner().let {
            val builder = MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.title_confirmation))
                .setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.color.color_base_background1
                    )
                )

            val binding = DialogWithdrawConfirmationBinding.inflate(layoutInflater).apply {
                lifecycleOwner = it
                viewModel = this@RialWithdrawFragment.viewModel
                isConfirmation = true
            }

            builder
                .setView(binding.root)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(
                    getString(R.string.yes),
                    ConfirmClickListener(this)
                )
                .create()
                .also { dialog -> it.attachTo(dialog, this) }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A walletId of -1 stops all setup: the screen navigates up and registers no observers.
        if (args.walletId == -1L) {
            findNavController().navigateUp()
            return
        }
        viewModel.setWalletId(args.walletId)
        with(viewModel) {
            networksLiveData().observe(viewLifecycleOwner, Observer {
                // Only a non-empty result replaces the view model's network list, so a null or
                // empty response keeps the previous list.
                if (!it.data.isNullOrEmpty()) viewModel.setNetworks(it.data as MutableList<WithdrawNetwork>)
                if (!networks().isNullOrEmpty()) {
                    with(networks()) {
                        // Reapplies the stored selection after a reload. It clears the flag at
                        // pastPos, sets it at savePos, refreshes both rows, then reloads details,
                        // minimum and fee for that network. Example: after moving from index 0 to
                        // 2, pastPos is 0 and savePos is 2, so item 2 comes back selected.
                        if (this.isNullOrEmpty().not() && pastPos >= 0 && savePos >= 0) {
                            get(pastPos).isSelected = false
                            get(savePos).isSelected = true
                            adapter?.notifyItemChanged(pastPos)
                            adapter?.notifyItemChanged(savePos)
                            requestNetworkAddress(get(savePos))
                            networkId = get(savePos).id
                            val fee = get(savePos).fee
                            updateMinWithdraw(get(savePos).minWithdraw, BigDecimal(fee.toString()))
                            updateWithdrawFee(get(savePos))
                        }
                    }
                    adapter?.apply {
                        // Marks the network at savePos as selected in the adapter's selected-id
                        // LiveData after submitting the list.
                        submitList(networks())
                        if (viewModel.networks().isNotEmpty()) selectedIdLiveData()?.value =
                            viewModel.networks()[savePos].id
                    }
                }
            })
            // Only a true value starts a submission, with the stored amount and networkId; false
            // is ignored.
            withdrawSuccessLiveData().observe(viewLifecycleOwner, {
                if (it) {
                    loadingDialog.show()
                    viewModel.submitWithdraw(amount = amount, networkId = networkId)
                }
            })

            errorLiveData().observe(viewLifecycleOwner, ErrorObserver.instance)

            addressesLiveData().observe(viewLifecycleOwner, {
                addressAdapter?.apply {
                    // Only addresses with status 1 and a type of 1 or no type are offered.
                    // hasAddresses then reflects whether any remain.
                    updateItems(it.filter { cardInfo ->
                        cardInfo.status == 1 && (cardInfo.type == 1 || cardInfo.type == null)
                    })
                }
                binding.hasAddresses = addressAdapter?.currentItems()?.isNotEmpty()
            })

            walletItemLiveData().observe(viewLifecycleOwner, { item ->
                walletItem = item
                binding.walletItem = item
                binding.currencyId = item?.currency?.id
            })

            // Sets the fee and the received amount (input minus fee) before showing the dialog.
            // Example: 500000 entered with a 10000 fee gives 490000. With no amount input, the
            // received amount becomes null.
            fiatAmountLiveData().observeWithOwner(viewLifecycleOwner) {
                withdrawFee().value = withdrawalFee
                receivedAmount().value = amountInput().value?.subtract(withdrawalFee)
                confirmationDialog.show()
            }

            withdrawConfirmedEvent().observeWithOwner(viewLifecycleOwner) {
                // Commas are stripped before parsing, so "1,250,000" becomes 1250000.
                amount = BigDecimal(
                    binding.tilAmount.editText?.text?.toString()?.replace(",", "")
                )
                // With two-factor off and biometrics on, a biometric prompt gates the submission
                // directly. Otherwise the auth screen is opened, with needVerification set to
                // whether biometrics are enabled.
                if (isTwoFactorEnabled().not() && isBiometricEnabled()) showBiometricPrompt(
                    this@RialWithdrawFragment,
                    buildPromptInfo(
                        requireContext(),
                        titleTextId = R.string.title_withdrawal
                    ),
                    onAuthSuccess = {
                        viewModel.submitWithdraw(networkId, amount)
                    }
                )
                else findNavController().navigateIfOnDestination(
                    WithdrawDirections.actionToAuth(needVerification = isBiometricEnabled()),
                    R.id.navigation_rial_withdraw
                )
            }


            // Hides the loading dialog first. On success it sets X-axis exit and reenter
            // transitions and opens the success screen with the withdrawal id; on failure it shows
            // a snackbar.
            submitResultEvent().observeWithOwner(viewLifecycleOwner) { withdraw ->
                loadingDialog.hide()
                if (withdraw.isSuccess()) {
                    exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
                    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
                    findNavController().navigateIfOnDestination(
                        WithdrawNavDirections.Success(withdraw.id()),
                        R.id.navigation_rial_withdraw
                    )
                } else requireContext().showShortSnackBarWithResId(
                    R.string.message_an_error_occurred_while_submitting_withdrawal,
                    binding.root
                )
            }

            // Shared observer; the index selects the handler.
            closeLiveData().observe(viewLifecycleOwner, WithdrawObserver(this@RialWithdrawFragment, 4))

            observeEvents(
                arrayOf(submitErrorEvent()),
                R.string.message_an_error_occurred_while_submitting_withdrawal
            )

            // The wallet status is observed with the shared WithdrawObserver, using index 5.
            walletStatusLiveData(args.walletId.toInt()).observe(
                viewLifecycleOwner,
                WithdrawObserver(this@RialWithdrawFragment, 5)
            )

            pasteAddressEvent().observeWithOwner(viewLifecycleOwner) {
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Reads only the first clip item. With no clip, an empty item is used, so the
                // address input becomes an empty string; null text also gives "".
                val item = clipboard.primaryClip?.getItemAt(0)
                val text = (item ?: ClipData.Item("")).text
                addressInput().value = text?.toString() ?: ""
            }

            scanQrEvent().observeWithOwner(viewLifecycleOwner) {
                // Starts a QR-only scan in ScanQRActivity with locked orientation, a beep and the
                // barcode image kept.
                IntentIntegrator.forSupportFragment(this@RialWithdrawFragment).apply {
                    setBeepEnabled(true)
                    setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                    setCaptureActivity(ScanQRActivity::class.java)
                    setOrientationLocked(true)
                    setBarcodeImageEnabled(true)
                    initiateScan()
                }
            }

            errorCodeLiveData().observe(viewLifecycleOwner, WithdrawObserver(this@RialWithdrawFragment, 6))


            gaKeyNavigationEvent().observeWithOwner(viewLifecycleOwner) {
                findNavController().navigateIfOnDestination(
                    ActionOnlyNavDirections(R.id.withdraw_to_ga_key),
                    R.id.navigation_rial_withdraw
                )
            }

            dismissLiveData().observe(viewLifecycleOwner, DismissObserver.instance)

            pinNavigationEvent().observeWithOwner(viewLifecycleOwner) {
                findNavController().navigateIfOnDestination(
                    WithdrawNavDirections.Pin(afterSubmit = true),
                    R.id.navigation_rial_withdraw
                )
            }

            clearAddressEvent().observeWithOwner(viewLifecycleOwner) {
                // Empties the address field by giving it a new blank Editable.
                binding.txtAddress.text = Editable.Factory().newEditable("")
            }

            amountErrorLiveData().observe(viewLifecycleOwner, WithdrawObserver(this@RialWithdrawFragment, 7))
        }

        // The PIN screen's result arrives under SUCCESS_PIN_CODE on this back stack entry. The
        // observer is attached before the key is removed from the handle.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<Boolean>("SUCCESS_PIN_CODE").observe(
                viewLifecycleOwner,
                WithdrawObserver(this@RialWithdrawFragment, 8)
            )
            remove<Boolean>("SUCCESS_PIN_CODE")
        }

        // Same pattern for the verification screen's result under SUCCESS_VERIFICATION, handled by
        // index 9.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<Boolean>("SUCCESS_VERIFICATION").observe(
                viewLifecycleOwner,
                WithdrawObserver(this@RialWithdrawFragment, 9)
            )
            remove<Boolean>("SUCCESS_VERIFICATION")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Y-axis enter and return transitions are set in onCreate so they are in place before the
        // fragment is first shown.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears view model state whenever the view is destroyed, not only when the fragment goes
        // away.
        viewModel.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The wallet id is also set here, before the binding receives the view model.
        viewModel.setWalletId(args.walletId)
        binding.viewModel = viewModel
        with(binding) {
            toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this@RialWithdrawFragment))
            // Both adapters are created here and read through safe calls by the observers set up
            // in onActivityCreated.
            adapter = NetworkAdapter(viewLifecycleOwner, this@RialWithdrawFragment)
            networkRecycler.adapter = adapter
            addressAdapter = AddressAdapter(requireContext(), viewLifecycleOwner).also {
                txtAddress.apply {
                    setAdapter(it)
                    onItemClickListener = AddressItemClickListener(
                        this@RialWithdrawFragment, this
                    )
                }
            }
        }
    }

    /**
     * Saves the old index into pastPos before overwriting savePos. For example, tapping position 3
     * while 1 is selected gives pastPos 1 and savePos 3. It then updates the selected id, hides
     * and clears the description, and refreshes minimum, details and fee.
     */
    override fun onNetworkSelected(network: WithdrawNetwork, savePos: Int) {
        pastPos = this.savePos
        this.savePos = savePos
        networkId = network.id
        adapter?.selectedIdLiveData()?.value = networkId
        with(binding.tvDescription) {
            visibility = View.GONE
            text = null
        }
        updateMinWithdraw(
            minWithdraw = network.minWithdraw,
            fee = BigDecimal(network.fee.toString())
        )
        requestNetworkAddress(network)
        updateWithdrawFee(network)
    }

    /**
     * Converts the Long wallet id to Int and asks for details of this network with the withdrawal
     * type id.
     */
    fun requestNetworkAddress(network: WithdrawNetwork) {
        viewModel.loadNetworkDetails(
            walletId = args.walletId.toInt(), networkId = network.id,
            typeId = TypeId.WITH_DRAW.id
        )
    }

    /**
     * Shows the formatted fee and stores it for the confirmation step. The fee row is hidden when
     * feeType is 1.
     */
    fun updateWithdrawFee(network: WithdrawNetwork) {
        binding.tvWithdrawFee.text =
            NumberFormatter.format(BigDecimal(network.fee.toString()))
        withdrawalFee = BigDecimal(network.fee.toString())
        binding.feeVisible = network.feeType != 1
    }

    /**
     * Updates the shown minimum and the view model's fee and minimum amount values used by the
     * amount checks.
     */
    fun updateMinWithdraw(minWithdraw: BigDecimal, fee: BigDecimal) {
        binding.tvMinWithdraw.text = NumberFormatter.format(minWithdraw)
        with(viewModel) {
            withdrawFee().value = fee
            minWithdrawAmount().value = minWithdraw
        }
    }

    companion object {

        /**
         * Looks up the tapped address in the adapter and writes it both into the field and into
         * the view model's addressInput. If no item exists at that position, nothing changes.
         */
        @JvmStatic
        fun onAddressItemClick(
            fragment: RialWithdrawFragment,
            apply: AutoCompleteTextView,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            fragment.addressAdapter?.itemAt(position)?.also {
                apply.setText(it.address)
                fragment.viewModel.addressInput().value = it.address
            }
        }
    }
}
