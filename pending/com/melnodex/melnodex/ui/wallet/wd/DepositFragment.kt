/*
 * Shows where to deposit into one wallet, chosen by the depositId nav argument, on a screen bound
 * to DepositViewModel. Picking a network from the spinner, or reloading the network list, goes
 * through onNetworkSelected, which clears the old address and asks the view model for that
 * network's address and descriptions. Later results (address info, QR bitmap, descriptions) arrive
 * through LiveData observers that fill the binding. The network field is shared state: selection
 * and each address result write it, and the share text and tag dialog read it. onViewCreated must
 * build the adapter before onActivityCreated registers the observers that use it.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.TypeId
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.copyToClipboard
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.ui.utils.themeColorStateList
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.MyContentLoadingProgressBar
import databinding.DialogTagAttentionBinding
import databinding.FragmentDepositBinding
import deposit.AddressAdapter
import deposit.DepositFragmentArgs
import entities.WithdrawNetwork
import layout.DepositLayoutListener
import logging.Logger
import toolbar.ToolbarMenuListener

/**
 * Acts as the AddressAdapter listener, so taps on a network row in the list call onNetworkSelected
 * just as spinner picks do.
 */
class DepositFragment :
    MyExtendedFragment<DepositViewModel, FragmentDepositBinding>(
        DepositViewModel::class.java, R.layout.fragment_deposit
    ), AddressAdapter.Listener {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Null between onDestroyView and the next onViewCreated, so every use below goes through a
     * safe call.
     */
    private var adapter: AddressAdapter? = null
    /**
     * Network name last set by a selection or by an address result; the share text and the tag
     * dialog read it.
     */
    private var network = ""
    private val depositRefreshProgressBar by lazy {
        val context = requireContext()
        MyContentLoadingProgressBar(context, null).apply {
            indeterminateTintList =
                themeColorStateList(context, R.attr.colorPrimary)
            // Shrink the 48dp bar so it fits a 56dp area with 16dp padding on each side
            val scale =
                (context.resources.displayMetrics.densityDpi / 160f * 56f -
                        context.resources.displayMetrics.densityDpi / 160f * 16f * 2) /
                        (context.resources.displayMetrics.densityDpi / 160f * 48f)
            // The density factor cancels out, so the scale is (56 − 32) / 48 = 0.5 on any screen;
            // at 480dpi it is (168 − 96) / 144 = 0.5.
            scaleX = scale
            scaleY = scale
        }
    }

    /**
     * Index of the last chosen network, kept across reloads of the network list.
     */
    private var selectedPosition = 0

    private var hasTag: Boolean = false

    /**
     * Set back to true after each network list is handled.
     */
    private var isReadyToShow: Boolean = true

    private val navArgs by navArgs<DepositFragmentArgs>()

    /**
     * Lazy, so the message is formatted once with whatever network holds at first access; later
     * selections do not change the dialog text.
     */
    private val attentionDialog by lazy {
        val dialogLifeCycle = AlertDialogLifecycleOwner()
        val bind = DialogTagAttentionBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(requireActivity()).setView(bind.root)
            .setPositiveButton(R.string.title_close, null)
            .setCancelable(false).create()
        val message = resources.getString(R.string.has_tag_attention, network)
        bind.tagAttentionText.text = message
        // Ties the dialog to its own lifecycle owner, bound to this fragment.
        dialogLifeCycle.attach(dialog, this)
        dialog
    }

    private fun showBalance(network: WithdrawNetwork) {
        val balance = network.balance

        binding.balance = balance
        // The balance is compared by its string form, so only a value that prints as "0.0" hides
        // it; a balance of 0.5 prints "0.5" and is shown.
        binding.showBalance = !balance.toString().equals("0.0")
    }

    private fun loadAddress(network: WithdrawNetwork) {
        // Fetches both the address and the descriptions for the same network id. The wallet id is
        // narrowed from Long to Int for the description call.
        viewModel.refreshAddress(network.id)
        viewModel.refreshDescription(
            navArgs.depositId.toInt(),
            network.id,
            TypeId.DEPOSIT.value
        )
        this.network = network.network
        network.isSelected = true

        // Only a tagType of exactly 1 counts as having a tag; any other value hides the tag field.
        hasTag = (network.tagType == 1)
        binding.hasTag = hasTag
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A depositId of -1 means no wallet was passed: the fragment calls l() on the nav
        // controller and returns before any observer is registered.
        if (navArgs.depositId == -1L) {
            findNavController().l()
            return
        }

        viewModel.loadDepositInfo(navArgs.depositId)

        viewModel.depositInfo.observe(viewLifecycleOwner) {
            binding.depositInfo = it
        }

        viewModel.descriptions.observe(viewLifecycleOwner) {
            // Hands the adapter a mutable copy of the list, so the adapter's own changes do not
            // touch the view model's list.
            adapter?.setData(it.toMutableList())
            adapter?.transform()
            binding.adapter = adapter
            binding.showProgressBar = false
        }

        viewModel.addresses.observe(viewLifecycleOwner) {
            val networksAdapter = ArrayAdapter(
                requireContext(),
                R.layout.item_order_network_spinner, it
            )

            // A new ArrayAdapter is built for every emitted list, and the click listener below is
            // set again so it reads from this adapter.
            binding.networkSpinner.setAdapter(networksAdapter)

            // selectedPosition survives list reloads, so a refreshed network list reselects the
            // same index instead of jumping back to the first entry; it must stay below the new
            // list's size, and an empty list selects nothing.
            if (selectedPosition >= it.size) selectedPosition = DEFAULT_INDEX
            val selectedAddress = it.getOrNull(selectedPosition)

            // Picking the restored index here also reloads that network's address, so each new
            // list starts a fresh address request.
            selectedAddress?.let { onNetworkSelected(it, selectedPosition) }

            binding.networkSpinner.setOnItemClickListener { _, _, index, _ ->
                networksAdapter.getItem(index)
                    ?.let { item -> onNetworkSelected(item, index) }
            }
            isReadyToShow = true
        }

        // Each address result replaces network with the name the server returned, so sharing uses
        // that name, not the one picked from the list.
        viewModel.addressInfo.observe(viewLifecycleOwner) { addressInfo ->
            binding.showAddressLayout = true
            viewModel.showLoading = false
            binding.addressInfo = addressInfo
            network = addressInfo.network
            binding.addressEdit.setText(addressInfo.address)
            binding.tagEdit.setText(addressInfo.tag)
        }

        binding.addressLayout.addOnLayoutChangeListener(DepositLayoutListener(this))

        // A null bitmap hides the QR area; any bitmap shows it.
        viewModel.qrBitmap.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.showQrCode = true
                binding.qrCodeImage.setImageBitmap(it)
            } else {
                binding.showQrCode = false
            }
        }

        // Does nothing if no address info has loaded yet. If the currency symbol is missing, "-"
        // is used. The tag lines are added only when addressInfo.hasTag is true.
        viewModel.shareUri.observeEvent(viewLifecycleOwner) { uri ->
            try {
                viewModel.addressInfo.value?.let { addressInfo ->
                    val depositInfo = viewModel.depositInfo.value
                    val currencyName = depositInfo?.currency?.symbol

                    startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND)
                                .putExtra(
                                    Intent.EXTRA_TEXT,
                                    "${getString(
                                        R.string.title_your_deposit_address,
                                        currencyName ?: "-"
                                    )}" +
                                            "\n${addressInfo.address}" +
                                            "\n${getString(R.string.title_your_deposit_network, network)}" +
                                            "\n${if (addressInfo.hasTag) (getString(
                                                R.string.title_your_deposit_tag,
                                                currencyName ?: "-"
                                            )
                                                    + "\n${addressInfo.tag}") else ""}"
                                )
                                .putExtra(Intent.EXTRA_STREAM, uri)
                                .putExtra(
                                    Intent.EXTRA_TITLE,
                                    getString(R.string.title_deposit_address_qrc)
                                )
                                .apply {
                                    // The QR image is sent as a content URI, so the
                                    // read-permission flag lets the chosen app open it.
                                    setDataAndType(uri, "image/png")
                                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                },
                            getString(R.string.title_share_deposit_address)
                        )
                    )
                }
            } catch (e: Exception) {
                showShareError(e)
            }
        }

        viewModel.shareError.observeEvent(viewLifecycleOwner) {
            showShareError(it)
        }

        viewModel.address.observeEvent(viewLifecycleOwner) {
            // Copies the text now in the address field, not a value carried by the event.
            copyAddress(binding.addressEdit.text.toString())
        }

        viewModel.description.observeEvent(viewLifecycleOwner) {
            // The description event copies the tag field's text, using the same helper and the
            // same clipboard label as the address.
            copyAddress(binding.tagEdit.text.toString())
        }

        viewModel.isSubmitting.observe(viewLifecycleOwner) {
            binding.refresh.apply {
                // Keeps the refresh control disabled while a submit is running, so it cannot be
                // started twice.
                isEnabled = !it
                isClickable = !it
                isEnabled = !it
            }
        }

        viewModel.submitResult.observeEvent(viewLifecycleOwner) {
            requireActivity().showSnackbar(
                R.string.message_deposits_has_been_refreshed_successfully,
                binding.root
            )
        }
        observeErrors(
            arrayOf(viewModel.submitError),
            R.string.message_an_error_occurred_while_refreshing_deposits
        )

        viewModel.secondSubmitResult.observeEvent(viewLifecycleOwner) {
            requireActivity().showSnackbar(R.string.message_address_created_successfully, binding.root)
            // After a new address is created, the wallet info is loaded again so the screen shows
            // it.
            viewModel.loadDepositInfo(navArgs.depositId)
        }
        observeErrors(
            arrayOf(viewModel.secondSubmitError),
            R.string.message_an_error_occurred_while_creating_address
        )

        observeLoading(arrayOf(viewModel.error))

        // Each value from the network flow is stored in the view model as the selected network;
        // collecting stops with the view's lifecycle.
        viewModel.getNetworkFlow(navArgs.depositId.toInt()).asLiveData(viewModel.viewModelScope.coroutineContext).observe(viewLifecycleOwner) { channeledNetwork ->
            viewModel.selectedNetwork = channeledNetwork
        }
    }

    /**
     * Shows a snackbar to the user and logs the exception at debug level.
     */
    private fun showShareError(e: Throwable) {
        requireActivity().showSnackbar(
            R.string.message_an_error_occurred_while_sharing_address,
            binding.root,
            true
        )
        Logger.d(e, "Problem in sharing QRC.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(1, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel
        // The adapter is built for each view (onDestroyView drops it) and is given the view model
        // and this listener.
        adapter = AddressAdapter(viewModel, this)
        binding.addressList.adapter = adapter

        binding.toolbar.setOnMenuItemClickListener(ToolbarMenuListener(this))
    }

    private fun copyAddress(address: String) {
        // The label "Address" is used for both the address and the tag.
        copyToClipboard(requireActivity(), "Address", address)

        requireActivity().showSnackbar(R.string.message_copied_to_clipboard, binding.root)
    }

    override fun onNetworkSelected(networkInfo: WithdrawNetwork, position: Int) {
        selectedPosition = position
        network = networkInfo.network

        showBalance(networkInfo)

        // Clears the previous network's address and hides its QR image before the new request, so
        // stale data is not shown while the new address loads.
        binding.addressView.setText(null)
        binding.qrCodeImage.visibility = View.GONE
        binding.addressEdit.setText(null)

        loadAddress(networkInfo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter with the view; onViewCreated makes a new one when the view is created
        // again.
        adapter = null
    }

}
