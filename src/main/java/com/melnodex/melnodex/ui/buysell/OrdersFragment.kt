/*
 * Shows the user's open special orders for the selected pair, or for all pairs, and drives the
 * flow that cancels one order or all of them. Every piece of data comes from the activity-scoped
 * BuySellViewModel, and the fragment observes its LiveData and one-shot events. Each cancellation
 * first stores the target ids in cancelledItems and isCancellingAll. It then asks for a biometric
 * prompt or a trip to the PIN screen, and the PIN result is read back from the back-stack saved
 * state when the view is rebuilt. The showAllOrdersState field picks whether loads, counts,
 * deletions and cancel-all use a null pair id (all pairs) or the current pair's id.
 */
package com.melnodex.melnodex.ui.buysell

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.paging.filter
import com.melnodex.melnodex.R
import databinding.FragmentBuySellOrdersBinding
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.ui.utils.showBiometricPrompt
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.HasTitle
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import dialogs.LoadingDialog
import kotlinx.coroutines.delay
import listeners.OnCancelAllListener
import java.math.BigInteger

class OrdersFragment : BaseFragment(), HasTitle, OnCancelAllListener, SpecialOrdersAdapter.OnOrderClickListener {
    /**
     * Scoped to the activity, so state such as pair, filter results and pending events is shared
     * with the other buy/sell screens and outlives this fragment's view.
     */
    private val parentViewModel: BuySellViewModel by activityViewModels()

    private var _binding: FragmentBuySellOrdersBinding? = null
    /**
     * Null before onCreateView and after onDestroyView, so every use goes through a safe call;
     * late LiveData or event callbacks then do nothing to the UI.
     */
    private val binding get() = _binding
    /**
     * Set by the auth-needed observers and read in onCancelResult to choose between cancelOrders
     * and cancelOrder once the PIN screen reports success.
     */
    private var isCancellingAll: Boolean = false
    /**
     * Set just before navigating to the PIN screen; the fragment instance survives on the back
     * stack, so onViewCreated sees it as true when the user comes back.
     */
    private var isFromOrders: Boolean = false
    /**
     * Starts at HIDE_OTHERS, meaning only the current pair's orders are requested, and it keeps
     * its value across pair changes because it lives in the fragment.
     */
    private var showAllOrdersState = ShowAllOrdersState.HIDE_OTHERS
    private var orderAdapter: SpecialOrdersAdapter? = null
    /**
     * Gate for specialCount events: refreshOrdersCount sets it to true, and only the first count
     * that arrives afterwards is applied before it is cleared again.
     */
    private var needCount = true
    private var handler: Handler = Handler(Looper.getMainLooper())
    // Hides the loading dialog in case the cancel-all result never arrives
    private var runnable: Runnable = Runnable { loadingDialog.hide() }
    private lateinit var loadingDialog: Dialog
    /**
     * Each entry is an order id with its type id, which may be null; for a single cancel the list
     * holds exactly one entry.
     */
    private var cancelledItems: List<Pair<BigInteger, Long?>> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val li = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent and not attached, so the fragment manager attaches the root
        // itself.
        _binding = DataBindingUtil.inflate(li, R.layout.fragment_buy_sell_orders, null, false)
        return binding?.root
    }

    override fun getTitle(): Int = R.string.title_open_orders

    override fun onResume() {
        super.onResume()
        binding?.root?.requestLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        orderAdapter = null
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingDialog = LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, false)
        orderAdapter = SpecialOrdersAdapter(viewLifecycleOwner, parentViewModel, this)

        // Each pair change rebuilds the binding, reloads the list and recounts using the filter
        // that is currently active.
        parentViewModel.pair.observe(viewLifecycleOwner) { setupBinding() }

        // A single order is wrapped in a one-element list so that the biometric path and the PIN
        // path both read it as cancelledItems[0].
        observeEvent(parentViewModel.onCancelAuthenticationNeededEvent, viewLifecycleOwner) {
            cancelledItems = listOf(it)
            isCancellingAll = false
            // Example: PIN not required and fingerprint required → biometric prompt. If PIN is
            // required, or neither is required, the else branch sends the user to the PIN screen.
            if (!parentViewModel.isPinAuthRequiredForCancel() && parentViewModel.isFingerAuthRequiredForCancel()) {
                showSubmissionAuthenticationDialog {
                    parentViewModel.cancelOrder(cancelledItems[0].first, cancelledItems[0].second)
                }
            } else {
                navigateToPinCode()
            }
        }

        observeEvent(parentViewModel.onCancelAllAuthenticationNeededEvent, viewLifecycleOwner) {
            isCancellingAll = true
            cancelledItems = it
            if (!parentViewModel.isPinAuthRequiredForCancel() && parentViewModel.isFingerAuthRequiredForCancel()) {
                showSubmissionAuthenticationDialog {
                    parentViewModel.cancelOrders(cancelledItems)
                }
            } else {
                navigateToPinCode()
            }

        }


        parentViewModel.isDeletingSpecialOrder.observe(viewLifecycleOwner) { onLoadingVisibilityChanged(it) }
        parentViewModel.specialOrders.observe(viewLifecycleOwner) { onSpecialOrdersUpdated(it) }
        parentViewModel.ordersDataAfterCancel.observe(viewLifecycleOwner) { onOrdersChanged(it) }
        parentViewModel.specialOrdersError.observe(viewLifecycleOwner) { onOrdersError(it) }

        // Counts that arrive while needCount is false, for example repeats after the first answer,
        // leave the header and the view model's count unchanged.
        observeEvent(parentViewModel.specialCount, viewLifecycleOwner) { orderCount ->
            if (needCount) {
                parentViewModel.setCount(orderCount)
                binding?.count = orderCount
                needCount = false
            }
        }
        // If cancelType has no value yet, true is passed to the special-order screen along with
        // the item.
        observeEvent(parentViewModel.specialCancelNeeded, viewLifecycleOwner) { passedItem ->
            UiUtils.navigateSafely(
                findNavController(),
                BuySellFragmentDirections.actionOrdersToSpecialOrder(parentViewModel.cancelType.value ?: true, passedItem),
                R.id.navigation_buy_sell
            )
        }
        observeEvent(parentViewModel.allSpecialCancelNeeded, viewLifecycleOwner) {
            showCancelAllOrders()
        }

        observeEvent(parentViewModel.onSpecialOrderDeleted, viewLifecycleOwner) {
                loadingDialog.hide()
                binding?.root?.let { rootView ->
                    UiUtils.showMessage(
                        requireContext(),
                        getString(R.string.message_order_has_been_cancelled_successfully),
                        rootView,
                        false
                    )
                }
            // The follow-up reload matches the active filter: a null pair id means all pairs,
            // otherwise only the current pair.
            if (showAllOrdersState == ShowAllOrdersState.SHOW_ALL) {
                parentViewModel.deleteOneItemAndGetOthers(it, null)
            } else {
                parentViewModel.deleteOneItemAndGetOthers(it, parentViewModel.pair.value?.id)
            }
        }

        observeEvent(parentViewModel.onSpecialOrderDeletionError, viewLifecycleOwner) {
                binding?.root?.let { rootView ->
                    UiUtils.showSnackbar(
                        requireContext(),
                        R.string.message_an_error_occurred_while_cancelling_order,
                        rootView, isError = true
                    )
                }
        }

        observeEvent(parentViewModel.onAllSpecialOrderDeletionError, viewLifecycleOwner) {
                binding?.root?.let { rootView ->
                    UiUtils.showSnackbar(
                        requireContext(),
                        R.string.message_an_error_occurred_while_cancelling_orders,
                        rootView, isError = true
                    )
                }
        }

        observeEvent(parentViewModel.onAllSpecialOrderDeleted, viewLifecycleOwner) { isSuccess ->
            loadingDialog.hide()
            // The dialog is hidden whether or not the cancellation worked; the list is only
            // reloaded on success.
            if (isSuccess) {
                binding?.root?.let { rootView ->
                    UiUtils.showMessage(
                        requireContext(),
                        getString(R.string.message_all_order_has_been_cancelled_successfully),
                        rootView,
                        false
                    )
                }
                if (showAllOrdersState == ShowAllOrdersState.SHOW_ALL) {
                    parentViewModel.deleteAllItemsAndGetOthers(null)
                } else {
                    parentViewModel.deleteAllItemsAndGetOthers(parentViewModel.pair.value?.id)
                }
            } else {
                binding?.root?.let { rootView ->
                    UiUtils.showSnackbar(
                        requireContext(),
                        R.string.message_an_error_occurred_while_cancelling_orders,
                        rootView, isError = true
                    )
                }
            }

        }

        // Returning from the PIN code screen
        if (isFromOrders) {
            isFromOrders = false
            // The PIN screen leaves a boolean under SUCCESS_PIN_CODE. It both hides or shows the
            // loading dialog and, when true, sends the pending cancel stored before navigation.
            findNavController().currentBackStackEntry?.savedStateHandle?.let { handler ->
                handler.getLiveData<Boolean>("SUCCESS_PIN_CODE")
                    .observe(viewLifecycleOwner) {
                        onLoadingVisibilityChanged(it)
                        onCancelResult(it)
                    }

                // The entry is taken out of the handle right after the observer is registered, so
                // the result is tied to this single return from the PIN screen.
                handler.remove<Boolean>("SUCCESS_PIN_CODE")
            }
        }
    }

    /**
     * Relies on cancelledItems and isCancellingAll having been filled by one of the auth-needed
     * observers; a false result sends nothing.
     */
    private fun onCancelResult(isSuccessfulRequest: Boolean) {
        if (isSuccessfulRequest) {
            if (isCancellingAll) {
                parentViewModel.cancelOrders(cancelledItems)
            } else {
                parentViewModel.cancelOrder(cancelledItems[0].first, cancelledItems[0].second)
            }
        }
    }
    private fun onLoadingVisibilityChanged(isVisible: Boolean) {
            if (isVisible){
                loadingDialog.show()
            } else {
                loadingDialog.hide()
            }
    }
    private fun onOrdersError(error: Throwable) {
        error.message?.let {
            binding?.root?.let { rootView ->
                UiUtils.showMessage(
                    requireContext(),
                    it,
                    rootView,
                    isError = true
                )
            }
        }
        // Runs even when the error has no message, so the animation is paused in every case.
        parentViewModel.pauseAnimation()
    }

    private fun setupBinding() {
        // Can run from the pair observer after the view is gone, so a missing binding ends the
        // setup.
        val b = binding ?: return
        b.viewModel = parentViewModel
        b.btnShowAll.setImageDrawable(ContextCompat.getDrawable(requireContext(), showAllOrdersState.icon))
        updateShowAllFilter()
        refreshOrdersCount()
        b.btnShowAll.setOnClickListener { onShowAllToggled(b.btnShowAll) }
        b.btnCancelAll.setOnClickListener { showCancelAllOrders() }
        b.specialOrdersList.adapter = orderAdapter
    }

    fun updateShowAllFilter() {
        when (showAllOrdersState) {
            ShowAllOrdersState.SHOW_ALL -> {
                // A null pair id asks for orders of every pair; the chosen state's name is also
                // posted to the view model.
                parentViewModel.loadSpecialOrders(null)
            }
            ShowAllOrdersState.HIDE_OTHERS -> {
                parentViewModel.loadSpecialOrders(parentViewModel.pair.value?.id)
            }
        }
        parentViewModel.postChangeState(showAllOrdersState.name)
    }

    /**
     * Re-arms needCount before asking, so the answer to this request is shown in the header.
     */
    fun refreshOrdersCount() {
        needCount = true
        if (showAllOrdersState == ShowAllOrdersState.SHOW_ALL) {
            parentViewModel.getSpecialOrdersCount(null)
        }
        else
        {
            parentViewModel.getSpecialOrdersCount(parentViewModel.pair.value?.id)
        }
    }

    private fun onShowAllToggled(imageView: ImageView) {
        showAllOrdersState = when (showAllOrdersState) {
            ShowAllOrdersState.SHOW_ALL -> ShowAllOrdersState.HIDE_OTHERS
            ShowAllOrdersState.HIDE_OTHERS -> ShowAllOrdersState.SHOW_ALL
        }
        imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), showAllOrdersState.icon))
        updateShowAllFilter()
        refreshOrdersCount()
    }

    /**
     * Both outcomes hide the loading dialog first, and the cancel action runs only on successful
     * authentication.
     */
    private fun showSubmissionAuthenticationDialog(method: () -> Unit) {
        showBiometricPrompt(
            fragment = this,
            info = DialogUtils.promptInfo(requireContext(), R.string.title_order_submission),
            authSuccessAction = {
                loadingDialog.hide()
                method()
            },
            authFailedAction = { loadingDialog.hide() }
        )
    }

    private fun onOrdersChanged(data: List<SpecialOrders>) {
        refreshOrdersCount()
        // The plain list left after a cancel is wrapped into a static PagingData so that the same
        // paging adapter can show it.
        orderAdapter?.submitData(viewLifecycleOwner.lifecycle, PagingData.from(data))
    }

    private fun showCancelAllOrders() {
        // Works from what the adapter has already loaded, not from the server. With HIDE_OTHERS
        // only items whose pair id matches the current pair are kept.
        val allItems = orderAdapter?.snapshot()?.items as MutableList<SpecialOrders>
        val cancelingItems =
            if (showAllOrdersState == ShowAllOrdersState.SHOW_ALL) {
            allItems
        } else {
                allItems.filter { it.pair?.id == parentViewModel.pair.value?.id }
            }

        // With nothing to cancel, the user gets a snackbar instead of the confirmation dialog.
        if (cancelingItems.isEmpty()) {
            binding?.root?.let { rootView ->
                UiUtils.showSnackbar(
                    requireActivity(),
                    R.string.label_no_open_orders,
                    rootView,
                    isError = true
                )
            }
        } else {
            // On confirm, the timeout runnable is scheduled for 18 seconds and then the cancel
            // request starts.
            DialogWindowUtils.createConfirmation(
                requireActivity(),
                layoutInflater,
                80,
                getString(R.string.title_delete_all_special_order),
                getString(R.string.message_are_you_sure_want_to_continue),
                onPositiveButtonClicked = {
                    handler.postDelayed(runnable, 18000)
                    cancelAllOrders(cancelingItems) }
            ).show()
        }
    }

    /**
     * Converts each order to an (id, typeIdV2) pair, the same shape as cancelledItems, and hands
     * the list to the view model.
     */
    private fun cancelAllOrders(items: List<SpecialOrders>) = parentViewModel.requestCancelOrders(
        items.map { Pair(it.id, it.typeIdV2) }
    )

    override fun onOrderClick(id: BigInteger, typeId: Long) {
        UiUtils.navigateSafely(findNavController(), BuySellFragmentDirections.actionOrderDetail(id, typeId), R.id.navigation_buy_sell)
    }

    private fun navigateToPinCode() {
        // Waits until the fragment is resumed and sets isFromOrders before navigating, so the flag
        // is in place when this view is rebuilt after the PIN screen.
        lifecycleScope.launchWhenResumed {
            isFromOrders = true
            delay(300)
            UiUtils.navigateSafely(
                findNavController(),
                BuySellFragmentDirections.actionOrdersToPin(parentViewModel.isFingerAuthRequiredForCancel(), false),
                R.id.navigation_buy_sell
            )
        }
    }
    private fun onSpecialOrdersUpdated(data: PagingData<SpecialOrders>) {

            // Only items whose statusId equals OrderSide.BUY reach the adapter; the count is
            // refreshed after each new page stream.
            orderAdapter?.submitData(viewLifecycleOwner.lifecycle, data.filter { it.statusId == OrderSide.BUY })
            refreshOrdersCount()
        parentViewModel.pauseAnimation()
    }

}
