/*
 * Shows the deposit screen for one currency: its networks, the deposit address with a QR image and
 * optional tag, and a description. The currency id arrives as a navigation argument; the view
 * model loads currency and networks, and this fragment observes its LiveData and events to fill
 * the layout. Picking a network, at start or from the adapter callback, asks the view model for
 * that network's address and description, whose later emissions update the address panel. Toolbar
 * items share the QR image, refresh deposits or open history, with errors shown as snackbars.
 */
package com.melnodex.melnodex.ui.wallet.wd.deposit

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.copyToClipboard
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.melnodex.ui.utils.showSnackBar
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogTagAttentionBinding
import databinding.FragmentDepositBinding
import deposit.DepositAdapter
import deposit.DepositFragmentArgs
import deposit.DepositFragmentDirections
import com.melnodex.melnodex.models.Network
import com.melnodex.melnodex.models.NetworkAddress as NetworkAddressData
import com.melnodex.utils.Logger as AppLogger
import progress.LoadingDialogFactory
import com.google.android.material.transition.MaterialSharedAxis
import android.graphics.drawable.ColorDrawable

/**
 * Hilt builds the generated base on DataBindingFragment, so binding is the inflated
 * FragmentDepositBinding; the fragment also receives network picks from DepositAdapter.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class DepositFragment :
    Hilt_DepositFragment<FragmentDepositBinding>(R.layout.fragment_deposit),
    DepositAdapter.OnNetworkSelectedListener {

    private val viewModel: DepositViewModel by viewModels()
    private val args: DepositFragmentArgs by navArgs()

    /**
     * Created on first refresh and reused as the refresh item's action view on every later
     * refresh.
     */
    private val depositRefreshProgressBar by lazy { LoadingDialogFactory.create(requireActivity()) }
    /**
     * Index of the chosen network in the latest list, so a reloaded list keeps the same selection
     * when it is still in range.
     */
    private var savePos = 0
    private var depositAdapter: DepositAdapter? = null
    /**
     * Set from the selected network's status in selectNetwork and read when addresses arrive to
     * choose the suspended or normal address layout.
     */
    private var isSuspend = false

    /**
     * Guards the tag warning so it appears at most once per fragment instance, even across network
     * changes.
     */
    private var shouldDialogShow = true
    private var networkName = ""

    /**
     * Built lazily on first show, so the warning text holds networkName as it was at that moment;
     * later network changes do not update it.
     */
    private val attentionDialog by lazy {
        val mDialogLifecycle = AlertDialogLifecycleOwner()
        val dialogBinding =
            DialogTagAttentionBinding.inflate(layoutInflater)
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
        dialogBuilder.background = ColorDrawable(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_base_background1
            )
        )
        // A null listener means the close button only dismisses the dialog, and
        // setCancelable(false) blocks back-press and outside-touch dismissal.
        val positiveButtonBuilder = dialogBuilder.setPositiveButton(R.string.title_close, null)
        positiveButtonBuilder.setCancelable(false)
        val dialog = positiveButtonBuilder.create()
        dialogBinding.attentionTxt.text = requireActivity()
            .resources.getString(R.string.has_tag_attention, networkName)
        // Ties the dialog to the fragment's lifecycle through AlertDialogLifecycleOwner.
        mDialogLifecycle.bindToDialog(dialog, this@DepositFragment)
        dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        depositAdapter = DepositAdapter(viewLifecycleOwner, this)
        binding.networkRecycler.adapter = depositAdapter
        binding.toolbar.setOnMenuItemClickListener { onToolbarItemSelected(it) }

        // Requested here, before onActivityCreated runs its -1 id check and registers the
        // observers that consume the results.
        viewModel.loadCurrency(args.id)
        viewModel.loadNetworks(args.id)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An id of -1 leaves the screen immediately and registers no observers.
        if (args.id == -1L) {
            findNavController().popBackStack()
            return
        }
        viewModel.depositDescriptions.observe(viewLifecycleOwner) { onDescriptionsChanged(it) }
        viewModel.depositAddresses.observe(viewLifecycleOwner) { onAddressesChanged(it) }
        // A new address triggers a fresh QR image at the image view's current width.
        viewModel.networkAddressData.observe(viewLifecycleOwner) {
            viewModel.createQrcBitmap(binding.imgQrc.width)
        }

        // Redrawing on each layout change keeps the QR image sized to the view after layout or
        // resize.
        binding.imgQrc.addOnLayoutChangeListener { qrcView, _, _, _, _, _, _, _, _ ->
            viewModel.createQrcBitmap(qrcView.width)
        }
        viewModel.qrcBitmap.observe(viewLifecycleOwner) { bitmap -> setBitmap(bitmap) }

        observeEvent(viewModel.qrcShareUri, viewLifecycleOwner, this::shareAddress)
        observeEvent(viewModel.qrcShareErrors, viewLifecycleOwner, this::showShareError)
        observeEvent(viewModel.copyNeededEvent, viewLifecycleOwner) {
            copyToClipboard(binding.tvAddress.text.toString())
        }

        observeEvent(viewModel.tagCopyEvent, viewLifecycleOwner) {
            copyToClipboard(binding.tvTag.text.toString())
        }

        viewModel.isRefreshingDeposits.observe(viewLifecycleOwner) { onRefreshingChanged(it) }
        observeEvent(viewModel.onDepositsRefreshed, viewLifecycleOwner) {
            requireContext().showSnackBar(
                R.string.message_deposits_has_been_refreshed_successfully,
                binding.root
            )
        }
        // observeErrorEvents is passed the refresh error stream and the resource of the message to
        // show for it.
        observeErrorEvents(
            *arrayOf(viewModel.onDepositsRefreshError),
            successMessageRes = R.string.message_an_error_occurred_while_refreshing_deposits
        )

        // New addresses are fetched by reloading the networks, which reselects a network and
        // re-requests its address.
        observeEvent(viewModel.onAddressCreated, viewLifecycleOwner) {
            viewModel.loadNetworks(args.id)
            requireContext().showSnackBar(
                R.string.message_address_created_successfully,
                binding.root
            )
        }
        observeErrorEvents(
            *arrayOf(viewModel.onAddressCreationError),
            successMessageRes = R.string.message_an_error_occurred_while_creating_address
        )

        observeErrors(*arrayOf(viewModel.errors))

        viewModel.networks.observe(viewLifecycleOwner) { onNetworksChanged(it) }
        viewModel.currencyItem.observe(viewLifecycleOwner) { onCurrencyChanged(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter holds viewLifecycleOwner, so it is dropped with the view and rebuilt in
        // onViewCreated.
        depositAdapter = null
    }

    private fun onNetworksChanged(it: List<Network>?) {
        if (it == null) return
        if (it.isNotEmpty()) {
            // Resets a stale index, e.g. savePos 2 with a new list of 2 items selects index 0.
            if (savePos >= it.size) savePos = 0
            bindNetworkInfo(it[savePos])
            selectNetwork(it[savePos])
            depositAdapter?.submitList(it)

            binding.tvWithdrawalIsNotActive.visibility = View.GONE
            binding.tvTitleNetwork.visibility = View.VISIBLE
            binding.networkRecycler.visibility = View.VISIBLE
            binding.tvDescriptionTips.visibility = View.VISIBLE
            binding.tvDescription.visibility = View.VISIBLE
            binding.flDepositAddress.visibility = View.VISIBLE

        } else {
            // No networks means no address, so the QR and share flow lose their source and the
            // "not active" text replaces the panel.
            viewModel.setNetworkAddress(null)

            binding.tvWithdrawalIsNotActive.visibility = View.VISIBLE
            binding.tvTitleNetwork.visibility = View.GONE
            binding.networkRecycler.visibility = View.GONE
            binding.tvDescriptionTips.visibility = View.GONE
            binding.tvDescription.visibility = View.GONE
            binding.flDepositAddress.visibility = View.GONE
        }
    }

    private fun onDescriptionsChanged(description: CharSequence?) {
        binding.tvDescription.text = description
        binding.tvDescriptionTips.visibility =
            if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun onCurrencyChanged(currency: Currency?) {
        binding.toolbar.title = currency?.name
    }

    private fun onAddressesChanged(it: List<NetworkAddressData>?) {
        // A null list only clears the view model's address; an empty list also clears the binding
        // and shows the no-address view.
        if (it.isNullOrEmpty()) viewModel.setNetworkAddress(null)
        if (it != null && it.isEmpty()) {
            viewModel.setNetworkAddress(null)
            binding.setNetworkAddress(null)
            binding.hasAddress.visibility = View.GONE
            binding.noAddress.visibility = View.VISIBLE
        }
        if (it != null && it.isNotEmpty()) {
            // Only the first address in the list is shown and used for the QR image and sharing.
            binding.setNetworkAddress(it[0])
            viewModel.setNetworkAddress(it[0])
            if (it[0].hasTag) {
                binding.tvTag.text = it[0].tag
                if (shouldDialogShow) attentionDialog.show()
                shouldDialogShow = false
            }
            // A suspended network shows a warning in place of the address and hides the copy
            // button and QR image.
            if (isSuspend) {
                binding.tvAddress.setTextColor(ContextCompat.getColor(requireActivity(), R.color.text_btn_cancel))
                binding.tvAddress.gravity = Gravity.CENTER
                binding.btnCopyAddress.visibility = View.GONE
                binding.imgQrc.visibility = View.GONE
            } else {
                // Resolve the theme's primary text color; the attribute may hold a resource or a raw color
                val context = requireActivity()
                val value = TypedValue()
                context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)
                val resourceId = value.resourceId
                binding.tvAddress.setTextColor(
                    if (resourceId == 0) value.data else ContextCompat.getColor(context, resourceId)
                )
                binding.tvAddress.gravity = Gravity.LEFT
                binding.btnCopyAddress.visibility = View.VISIBLE
                binding.imgQrc.visibility = View.VISIBLE
            }
            binding.tvAddress.text = if (isSuspend)
                requireActivity().getText(R.string.deposit_suspend_attention)
            else it[0].address
        }
    }

    private fun onRefreshingChanged(it: Boolean) {
        // Returns quietly when the menu lacks a refresh item.
        val item = binding.toolbar.menu.findItem(R.id.menu_refresh) ?: return
        // Swaps the refresh icon for the progress view while refreshing; null restores the plain
        // item.
        item.actionView = if (it) depositRefreshProgressBar else null
    }

    private fun onToolbarItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_share -> {
                viewModel.notifyShareRequested(requireContext())
                true
            }
            R.id.menu_refresh -> {
                viewModel.refreshDeposits(args.id)
                true
            }
            R.id.menu_history -> {
                // Set just before navigating so leaving to and returning from history uses the
                // Z-axis transition instead of the default.
                exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
                reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
                navigate(
                    findNavController(),
                    DepositFragmentDirections.actionDeposit(args.id, true, false, 0),
                    R.id.navigation_deposit
                )
                true
            }
            else -> false
        }
    }

    private fun copyToClipboard(text: String) {
        // The clip label is "Address" for both address and tag copies.
        requireContext().copyToClipboard("Address", text)
        requireContext().showSnackBar(
            R.string.message_copied_to_clipboard,
            binding.root
        )
    }

    private fun shareAddress(uri: Uri) {
        try {
            // With no current address there is nothing to share and the method returns without
            // feedback.
            val item = viewModel.networkAddressData.value ?: return
            val currencyName = viewModel.networkAddressData.value?.currency?.name
            // The text lists currency, address and network, plus a tag line and the tag when the
            // address has one; the QR image goes in as a PNG stream.
            val intent = Intent(Intent.ACTION_SEND)
                .putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.title_your_deposit_address, currencyName ?: "-") + "\n" +
                        item.address + "\n" + getString(R.string.title_your_deposit_network, networkName) + "\n" +
                            if (item.hasTag) getString(R.string.title_your_deposit_tag, currencyName ?: "-") + "\n" + item.tag else ""
                )
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TITLE, getString(R.string.title_deposit_address_qrc))
                .setDataAndType(uri, "image/png")
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Any failure while building or launching the chooser goes to the same snackbar and
            // log path as errors from the view model.
            startActivity(Intent.createChooser(intent, getString(R.string.title_share_deposit_address)))
        } catch (e: Exception) {
            showShareError(e)
        }
    }

    private fun showShareError(it: Throwable) {
        requireContext().showSnackBar(
            R.string.message_an_error_occurred_while_sharing_address,
            binding.root,
            true
        )
        AppLogger.logError(it, "Problem in sharing QRC.")
    }

    private fun setBitmap(bitmap: Bitmap) {
        binding.imgQrc.setImageBitmap(bitmap)
    }

    private fun bindNetworkInfo(network: Network) {
        val minAmount = network.minAmount
        binding.setMinAmount(minAmount)

        // Both branches compute the same test, so hasMinAmount is true exactly when minAmount
        // prints as something other than "0.0", e.g. 0.5 gives true.
        val isMinEnough: Boolean = if (minAmount.toString() == "0.0")
            minAmount.toString() != "0.0" else minAmount.toString() != "0.0"

        binding.setHasMinAmount(isMinEnough)
    }

    private fun selectNetwork(network: Network) {
        // Marks the row as selected in the adapter, then requests the address and description;
        // results arrive later through onAddressesChanged and onDescriptionsChanged.
        depositAdapter?.selectedNetworkId?.value = network.id
        viewModel.getAddress(network.id)
        viewModel.getDescription(
            args.id.toInt(),
            network.id,
            TypeId.DEPOSIT.value
        )
        networkName = network.name
        network.selected = true
        // Status 1 counts as suspended; any other status gives the normal address layout.
        isSuspend = (network.status == 1)
        binding.setIsSuspend(isSuspend)
    }

    override fun onNetworkSelected(network: Network, savePos: Int) {
        this.savePos = savePos
        networkName = network.name
        bindNetworkInfo(network)
        // Clears the previous network's description and address so they do not linger until the
        // new values arrive.
        binding.tvDescription.text = null
        binding.tvDescriptionTips.visibility = View.GONE
        binding.tvAddress.text = null
        selectNetwork(network)
    }
}
