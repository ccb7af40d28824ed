/*
 * Builds a bottom confirmation dialog that cannot be cancelled and is used before an order is
 * submitted. It is bound to the activity-scoped BuySellViewModel. onCreateDialog inflates the
 * lateinit binding and runs before onCreateView, which depends on it to wire observers. The order
 * type index sets the title, the cancel event closes the dialog, and the confirm event asks the
 * view model to submit before closing. onCreateView returns null, so the dialog shows the view
 * given to the builder.
 */
package com.melnodex.melnodex.ui.buysell

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.utils.observeEvent
import androidx.fragment.app.DialogFragment
import databinding.DialogOrderConfirmationBinding

class SubmitOrderConfirmDialog : DialogFragment() {
    private lateinit var binding: DialogOrderConfirmationBinding
    /**
     * Scoped to the activity, so the same instance is shared with the buy/sell screen that holds
     * the order being confirmed.
     */
    private val viewModel by activityViewModels<BuySellViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Safe to reach here only because onCreateDialog has already assigned the binding.
        binding.lifecycleOwner = this
        viewModel.orderTypeIndex.observe(this) { setOrderTypeTitle(this, it) }
        viewModel.onOrderDialogCancelClicked.observeEvent(this) { dialog?.cancel() }
        viewModel.onOrderDialogConfirmClicked.observeEvent(this) {
            // The submit request is made before cancel, so it goes out even though the dialog then
            // closes.
            viewModel.requestSubmitOrder()
            dialog?.cancel()
        }
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogOrderConfirmationBinding.inflate(inflater, null, false)
        binding.viewModel = viewModel
        // Together with the builder's setCancelable, this stops back presses and outside taps from
        // closing the dialog, so only the two view model events can close it.
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext(), 0).also {
            it.setView(binding.root)
            it.setCancelable(false)
        }.create().also { dialog ->
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            // Width is the full screen width in pixels; height wraps the content.
            dialog.window?.setLayout(resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        // Maps the selected order type index to its title shown in the dialog.
        fun setOrderTypeTitle(dialog: SubmitOrderConfirmDialog, integer: Int?) {
            // Indices 0 to 3 match the sell help ids: limit, market, stop and OCO; null or any
            // other value, such as 4, gives an empty title.
            when (integer) {
                0 -> dialog.binding.orderTypeTitle = dialog.getString(R.string.order_limit)
                1 -> dialog.binding.orderTypeTitle = dialog.getString(R.string.order_market)
                2 -> dialog.binding.orderTypeTitle = dialog.getString(R.string.order_stop)
                3 -> dialog.binding.orderTypeTitle = dialog.getString(R.string.order_oco)
                else -> dialog.binding.orderTypeTitle = ""
            }
        }
    }
}
