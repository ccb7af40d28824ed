/*
 * Bottom-anchored confirmation dialog for cancelling the single order passed in through navigation
 * arguments. onCreateDialog looks at the fragment currently shown in the parent's child navigation
 * to choose which activity-scoped view model will handle the cancel. It then fills the binding
 * with the order and pair and builds a non-cancellable Material dialog. onCreateView wires the two
 * buttons, and cancelOrder routes the confirmation to whichever view model was chosen.
 */
package com.melnodex.melnodex.ui.buysell

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import databinding.DialogOrderCancelationBinding
import com.melnodex.melnodex.ui.myorder.MyOrdersFragment
import com.melnodex.melnodex.ui.myorder.MyOrdersViewModel
import com.melnodex.melnodex.ui.myorder.OrderDetailsFragment
import com.melnodex.melnodex.ui.myorder.OrderDetailsViewModel
import com.melnodex.melnodex.utils.WindowUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(DialogFragment::class)
class CancelOrderConfirmDialog : Hilt_CancelOrderConfirmDialog() {
    private val args: CancelOrderConfirmDialogArgs by navArgs()
    private lateinit var binding: DialogOrderCancelationBinding
    /**
     * At most one of these three view models is set, in onCreateDialog. All stay null when the
     * shown fragment is none of the three matched types, and confirming then does nothing.
     */
    private var viewModel: BuySellViewModel? = null
    private var orderViewModel: OrderDetailsViewModel? = null
    private var myOrderViewModel: MyOrdersViewModel? = null

    /**
     * Checks the view models in order and uses the first non-null one, closing the dialog after
     * issuing that request. The OrderDetailsViewModel call takes nothing from this dialog's order,
     * unlike the other two branches.
     */
    private fun cancelOrder() {
        if (viewModel != null) {
            viewModel?.cancelOrder(args.order.id, args.order.typeIdV2)
            dialog?.cancel()
        } else if (orderViewModel != null) {
            orderViewModel?.requestCancellation()
            dialog?.cancel()
        } else if (myOrderViewModel != null) {
            myOrderViewModel?.cancelOneItem(args.order.id)
            dialog?.cancel()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the primary navigation fragment of the parent's child fragment manager to decide
        // which shared view model to reach. If there is none, or it is another type, no view model
        // is set.
        requireParentFragment().childFragmentManager.primaryNavigationFragment?.let {
            when (it) {
                is BuySellFragment -> viewModel = activityViewModels<BuySellViewModel>().value
                is OrderDetailsFragment -> orderViewModel =
                    activityViewModels<OrderDetailsViewModel>().value
                is MyOrdersFragment -> myOrderViewModel =
                    activityViewModels<MyOrdersViewModel>().value
            }
        }
        // The binding is created here, not in onCreateView, because the dialog needs its root
        // view. DialogFragment builds the dialog before onCreateView runs, so binding is
        // initialised by the time the buttons are wired.
        binding = DialogOrderCancelationBinding.inflate(requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        binding.title.text = getString(R.string.title_cancel_order)
        val builder = MaterialAlertDialogBuilder(requireContext())
        binding.order = args.order
        binding.pair = args.pair
        binding.isOco = args.order.typeIdV2 == 6L
        binding.isStop = args.order.typeIdV2 == 1L
        binding.executePendingBindings()
        // Maps typeIdV2 to a label: 6 gives OCO, 1 gives stop and 11 gives limit. Any other value
        // falls back to market, matching the isOco and isStop flags set above.
        binding.orderTypeText = when (args.order.typeIdV2) {
            6L -> getString(R.string.order_oco)
            1L -> getString(R.string.order_stop)
            11L -> getString(R.string.order_limit)
            else -> getString(R.string.order_market)
        }
        builder.setView(binding.root)
        // Both the builder and the fragment are made non-cancellable, so back presses and outside
        // taps don't close it. Only the two buttons do, through dialog?.cancel().
        builder.setCancelable(false)
        isCancelable = false
        val dialog = builder.create()
        dialog.window?.apply {
            WindowUtils.setBackgroundColor(0, this)
        }
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        // Stretches the window to the full screen width in pixels, with height wrapping the
        // content, so together with bottom gravity it sits as a full-width panel at the bottom.
        dialog.window?.setLayout(
            resources.displayMetrics.widthPixels,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner
        // Cancel only closes the dialog and sends no request.
        binding.btnCancel.setOnClickListener { dialog?.cancel() }
        binding.btnConfirm.setOnClickListener { cancelOrder() }
        return binding.root
    }
}
