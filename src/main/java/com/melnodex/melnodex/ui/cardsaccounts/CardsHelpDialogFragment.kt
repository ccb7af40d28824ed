/*
 * Shows a help dialog anchored to the bottom of the screen, whose text depends on a navigation
 * argument: card help when isCardsHelp is true, otherwise favourite address help. onCreateDialog
 * styles the base class's app dialog with the bound root view, then returns that same dialog.
 * onViewCreated fills in the text and makes the close button dismiss the dialog.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.navigation.fragment.navArgs
import bankcards.CardsHelpDialogFragmentArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.BaseBindingDialogFragment
import com.melnodex.melnodex.utils.styleDialog
import databinding.DialogCardsHelpBinding

class CardsHelpDialogFragment : BaseBindingDialogFragment<DialogCardsHelpBinding>(R.layout.dialog_cards_help) {

    private val args by navArgs<CardsHelpDialogFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The base call prepares the app dialog. Its return value is dropped in favour of the
        // configured instance.
        super.onCreateDialog(savedInstanceState)
        requireAppDialog().styleDialog(
            requireActivity(),
            binding.root,
            background = ColorDrawable(0),
            gravity = Gravity.BOTTOM
        )
        return requireAppDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvHelp.text = if (args.isCardsHelp) getString(R.string.label_cards_help)
        else getString(R.string.label_fav_address_help)
        binding.close.setOnClickListener { dismiss() }
    }
}
