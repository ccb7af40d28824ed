/*
 * Shows the details of one deposit, chosen by the id in the navigation arguments. onCreate sets
 * the enter and exit transitions. onViewCreated names the root for the shared-element transition,
 * starts the loading shimmer and wires the copy handlers. onActivityCreated asks the view model to
 * load the deposit and observes the result, filling the binding and caching the transaction id and
 * address. The copy handlers only read those cached strings, and view-model messages are shown
 * with UiUtils.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import databinding.FragmentDepositDetailsBinding
import transitions.DepositTransition
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import fragments.DepositDetailsFragmentArgs

@AndroidEntryPoint(DataBindingFragment::class)
class DepositDetailsFragment :
    Hilt_DepositDetailsFragment<FragmentDepositDetailsBinding>(R.layout.fragment_deposit_details) {

    private val viewModel: DepositDetailsViewModel by viewModels()
    private val args: DepositDetailsFragmentArgs by navArgs()
    private var txtId = ""
    private var txtAddress = ""


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name depends on args.id, so each deposit's details view gets its own transition
        // name.
        binding.root.transitionName = getString(R.string.tr_deposit_id, args.id)
        // The shimmer keeps running until the observer below receives a non-null deposit.
        binding.shimmerViewContainer.apply {
            binding.isLoading = false
            startShimmer()
        }

        // Click and long click copy the same text. The long-click handler returns true, which
        // consumes the event so a plain click does not also fire.
        binding.cardDetails.txtId.apply {
            setOnClickListener { copyIdOnClick() }
            setOnLongClickListener { copyIdOnLongClick(); true }
        }
        binding.cardDetails.txtAddress.apply {
            setOnClickListener { copyAddressOnClick() }
            setOnLongClickListener { copyAddressOnLongClick(); true }
        }

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Loading starts before observing. The observer still gets the latest value once it
        // attaches.
        viewModel.loadDepositItem(args.id)
        viewModel.depositItem.observe(viewLifecycleOwner) {
            // Null values are ignored, so the shimmer keeps running until a real deposit arrives.
            if (it != null) {
                binding.apply {
                    isLoading = true
                    shimmerViewContainer.stopShimmer()
                    shimmerViewContainer.visibility = View.GONE
                    depositItem = it
                    viewModel = this@DepositDetailsFragment.viewModel
                    // Only a confirmed deposit counts as approved. Every other shows the
                    // not-approved text.
                    statusText = if (it.confirm)
                        requireContext().getString(R.string.deposit_withdraw_approved)
                    else
                        requireContext().getString(R.string.deposit_withdraw_not_approved)
                }
                // Cached for the copy handlers. Until this runs they copy the initial empty text.
                txtId = it.txId
                txtAddress = it.address
            }
        }
        // The first value in the pair is a string resource id. The second is passed to showMessage
        // as its flag.
        viewModel.displayMessage.observeEvent(viewLifecycleOwner) { message ->
            UiUtils.showMessage(
                requireContext(),
                getString(message.first),
                binding.root,
                message.second
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setup() runs on the new transition before it is assigned. The exit transition moves
        // backward on the Z axis, since its forward argument is false.
        enterTransition = DepositTransition().apply {
            setup()
        }
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }


    private fun copyAddressOnClick() {
        copyToClipboard(txtAddress)
    }

    private fun copyAddressOnLongClick() {
        copyToClipboard(txtAddress)
    }

    private fun copyIdOnClick() {
        copyToClipboard(txtId)
    }

    private fun copyIdOnLongClick() {
        copyToClipboard(txtId)
    }

    /**
     * Copies first, then shows the copied confirmation on the fragment's root view.
     */
    private fun copyToClipboard(text: String) {
        UiUtils.copyToClipboard(requireContext(), "Deposit Details", text)
        UiUtils.showMessage(
            requireContext(),
            R.string.message_copied_to_clipboard,
            binding.root
        )
    }
}
