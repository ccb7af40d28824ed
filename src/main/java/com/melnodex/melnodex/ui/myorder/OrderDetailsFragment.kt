/*
 * Shows one order's details from an activity-scoped OrderDetailsViewModel and drives its
 * cancellation flow. On view creation it asks the view model to load the order named by the
 * navigation arguments, and shows a shimmer until the first order arrives. bindOrder then fills
 * the binding with the order and the values derived from it. Cancellation events from the view
 * model lead to a confirmation screen, an authentication screen whose result comes back through
 * the back-stack saved state, or a biometric prompt, and the last two can end in
 * performCancellation. On success the fragment shows a snackbar and leaves the screen.
 */
package com.melnodex.melnodex.ui.myorder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.utils.showBiometricPrompt
import com.melnodex.melnodex.ui.utils.showSnackBar
import com.melnodex.utils.observeEvent
import config.AppConfig
import databinding.FragmentOrderDetailsBinding
import java.math.BigDecimal
import kotlinx.coroutines.delay
import orderdetails.OrderDetailsFragmentArgs
import orderdetails.OrderDetailsFragmentDirections
import com.google.android.material.transition.MaterialSharedAxis
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialContainerTransform

class OrderDetailsFragment :
    DataBindingFragment<FragmentOrderDetailsBinding>(R.layout.fragment_order_details) {

    private val viewModel: OrderDetailsViewModel by activityViewModels()
    /**
     * Set by bindOrder on every emitted order and read when navigating to the cancellation
     * confirmation, so it holds the latest loaded order.
     */
    private lateinit var item: SpecialOrders
    private val args: OrderDetailsFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the root a transition name built from the order id, which the
        // MaterialContainerTransform set in onCreate uses as its shared element target.
        binding.root.transitionName = getString(R.string.tr_general_id, args.orderId)
        binding.shimmerViewContainer.run {
            // The layout keeps the shimmer showing until bindOrder sets isLoaded to true and stops
            // it.
            binding.isLoaded = false
            startShimmer()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When another screen writes true under SUCCESS_PIN_CODE on this screen's back-stack
        // entry, the cancellation is performed.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {
            getLiveData<Boolean>("SUCCESS_PIN_CODE").observe(viewLifecycleOwner) {
                if (it == true) viewModel.performCancellation()
            }
            remove<Boolean>("SUCCESS_PIN_CODE")
        }
        binding.viewModel = viewModel
        // Reloading on each view creation points myOrderItem at a fresh order flow, because the
        // activity-scoped view model may still hold an earlier order.
        viewModel.loadOrderItem(args.orderId, args.typeId)
        viewModel.myOrderItem.observe(viewLifecycleOwner) {
            bindOrder(it)
        }

        observeEvent(viewModel.onCancelConfirmationNeededEvent, viewLifecycleOwner) {
            // Passes the buy flag and the whole order last stored in item by bindOrder.
            UiUtils.navigateSafe(
                findNavController(),
                OrderDetailsFragmentDirections.actionOrderDetails(
                    item.isBuy,
                    item
                ),
                R.id.navigation_order_details
            )
        }

        observeEvent(viewModel.onCancellationAuthenticationNeeded, viewLifecycleOwner) {
            // The auth screen is used when a PIN is required or biometrics are not, and it is told
            // whether biometrics are also needed. For example, PIN and biometrics both on opens it
            // with true, while only biometrics on falls through to the prompt below.
            if (viewModel.isPinAuthRequired() || !viewModel.isFingerAuthRequired()) {
                // This coroutine runs only while the fragment is resumed and waits 300 ms before
                // navigating.
                lifecycleScope.launchWhenResumed {
                    delay(300)
                    UiUtils.navigateSafe(
                        findNavController(),
                        OrderDetailsFragmentDirections.actionOrderDetailsToAuth(
                            viewModel.isFingerAuthRequired(),
                            false
                        ),
                        R.id.navigation_order_details
                    )
                }
                return@observeEvent
            }

            // Reached only when biometrics are required and a PIN is not; success cancels directly
            // without leaving this screen.
            showBiometricPrompt(
                fragment = this@OrderDetailsFragment,
                promptInfo = DialogUtils.promptInfo(
                    requireContext(),
                    R.string.title_order_cancellation
                ),
                onSucceeded = {
                    viewModel.performCancellation()
                }
            )
        }

        observeEvent(viewModel.onCancelled, viewLifecycleOwner) {
            requireContext().showSnackBar(
                R.string.message_order_has_been_cancelled_successfully,
                binding.root
            )
            // The inclusive pop also removes the details screen itself.
            findNavController().popBackStack(R.id.navigation_order_details, true)
        }

        observeEvent(viewModel.icSymbolPairItemClicked, viewLifecycleOwner) {
            // The name is built from the clicked pair id and serves as the shared element key in
            // the extras below.
            binding.llSymbolPairOrderDetail.transitionName = getString(R.string.tr_general_id, it)
            // Hold keeps this screen in place while the pair screen opens over it; coming back
            // plays a backward Z-axis transition.
            exitTransition = Hold()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            val extras = FragmentNavigatorExtras(
                binding.llSymbolPairOrderDetail to binding.llSymbolPairOrderDetail.transitionName
            )
            val directions =
                OrderDetailsFragmentDirections.actionOrderDetailsToPair(it)
            UiUtils.navigateWithExtras(findNavController(), directions, extras, R.id.navigation_order_details)
        }

        observeErrorEvents(
            viewModel.onCancellationError,
            successMessageRes = R.string.message_an_error_occurred_while_cancelling_order
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared root gets a container transform, and the rest enters with a backward Z-axis
        // motion.
        sharedElementEnterTransition = MaterialContainerTransform()
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onDestroyView() {
        viewModel
        super.onDestroyView()
    }

    companion object {
        /**
         * Declared as an extension in the companion so it can set the fragment's item and binding.
         * It stores the order, derives the commission and type flags, and hides the shimmer.
         */
        private fun OrderDetailsFragment.bindOrder(item: SpecialOrders) {
            this.item = item
            binding.run {
                // The discount applies only to sell orders: a sell commission of 0.5 with the
                // discount enabled shows as 0.05, while buys show the commission unchanged.
                commission = if (AppConfig.isDiscountEnabled() && !item.isBuy) {
                    item.commission.divide(BigDecimal.TEN)
                } else item.commission
                isLoaded = true
                // Order type ids: 1 stop, 6 OCO, 11 limit, anything else market
                isOco = item.typeIdV2 == 6L
                // Limit (11) and market orders leave both isOco and isStopLimit false.
                isStopLimit = item.typeIdV2 == 1L
                shimmerViewContainer.run {
                    stopShimmer()
                    visibility = View.GONE
                }
                order = item
                orderTitle = when (item.typeIdV2) {
                    1L -> getString(R.string.order_stop)
                    6L -> getString(R.string.order_oco)
                    11L -> getString(R.string.order_limit)
                    else -> getString(R.string.order_market)
                }
            }
        }
    }
}
