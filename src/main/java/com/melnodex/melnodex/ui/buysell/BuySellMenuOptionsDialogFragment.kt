/*
 * Shows a bottom-anchored options sheet for the current trading pair, where the user can toggle it
 * as a favorite, open other screens or close the sheet. An isFavorite flag comes from the
 * navigation arguments. BuySellViewModel is taken from the hosting activity, so a favorite change
 * reaches the same view model that the activity's other fragments use. onCreateDialog positions
 * the dialog window around the binding root. onCreateView then binds the flag, sets each row's
 * click listener and listens for the add-favorite event to show a confirmation.
 */
package com.melnodex.melnodex.ui.buysell

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import com.melnodex.melnodex.ui.BaseBindingDialogFragment
import databinding.DialogBuySellMenuOptionsBinding

class BuySellMenuOptionsDialogFragment :
    BaseBindingDialogFragment<DialogBuySellMenuOptionsBinding>(
        R.layout.dialog_buy_sell_menu_options
    ) {
    companion object {
        /**
         * Passes the current pair's id and the isFavorite argument to toggleFavPair, then closes
         * the sheet by cancelling the dialog.
         */
        fun addToFavorites(viewModel: BuySellViewModel, fragment: BuySellMenuOptionsDialogFragment) {
            viewModel.let {
                val pair = it.pair.value
                // When the view model holds no pair yet, -1 is sent as the id.
                it.toggleFavPair(if (pair != null) pair.id else -1L, fragment.args.isFavorite)
            }
            fragment.requireAppDialog().cancel()
        }
    }

    /**
     * Scoped to the activity, so this dialog gets the same instance as any other fragment of that
     * activity that asks for it this way.
     */
    private val viewModel: BuySellViewModel by activityViewModels()
    private val args: MenuOptionsArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The result of super.onCreateDialog is not used; the dialog that is configured and
        // returned comes from requireAppDialog.
        super.onCreateDialog(savedInstanceState)
        // A transparent background and bottom gravity place the sheet at the bottom of the screen
        // with only the layout's own drawing visible.
        DialogWindowUtils.setupWindow(
            dialog = requireAppDialog(),
            activity = requireActivity(),
            view = binding.root,
            color = ColorDrawable(Color.TRANSPARENT),
            gravity = Gravity.BOTTOM
        )

        return requireAppDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.apply {
            // Sets the binding's favorite variable from the navigation argument before the view is
            // returned.
            favorite = args.isFavorite
        }

        viewModel.let { vm ->
            binding.apply {
                close.setOnClickListener { requireAppDialog().cancel() }
                // The deposit row only pops the back stack, which closes this sheet and does not
                // open a new screen.
                llDeposit.setOnClickListener { findNavController().popBackStack() }
                llAddToFav.setOnClickListener {
                    addToFavorites(vm, this@BuySellMenuOptionsDialogFragment)
                }
                // Each of the remaining rows navigates from this destination through a generated
                // Directions action.
                llEasyTrade.setOnClickListener {
                    findNavController().navigate(
                        BuySellMenuOptionsDialogFragmentDirections.actionDestinationOptionsToDestinationEasyTrade()
                    )
                }
                llCalculator.setOnClickListener {
                    findNavController().navigate(
                        BuySellMenuOptionsDialogFragmentDirections.actionDestinationOptionsToDestinationPositionSize()
                    )
                }
                llBuyTutorial.setOnClickListener {
                    findNavController().navigate(
                        BuySellMenuOptionsDialogFragmentDirections.actionDestinationOptionToTutorial()
                    )
                }
            }
        }
        viewModel.let {
            // onAddFavoriteSuccess is nullable, so no observer is attached when it is null;
            // observing with viewLifecycleOwner ties the subscription to this dialog's view.
            it.onAddFavoriteSuccess?.observeEvent(viewLifecycleOwner) {
                // The message is anchored to the parent fragment's root view, so
                // requireParentFragment or requireView throws an IllegalStateException if this
                // dialog has no parent fragment or that fragment has no view.
                UiUtils.showMessage(
                    activity = requireContext(),
                    message = R.string.message_add_fav_successfully,
                    view = requireParentFragment().requireView().rootView
                )
            }
        }
        return binding.root
    }
}
