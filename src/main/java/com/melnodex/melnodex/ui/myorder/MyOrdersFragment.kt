/*
 * Shows the user's orders in a pager with two tabs, open orders and all orders, plus a toolbar
 * filter entry and a cancel-all action. The outer fragment and both tab fragments share one
 * activity-scoped MyOrdersViewModel. The open tab creates the paging adapter but stores it on the
 * outer fragment, which reads its snapshot for filtering and cancel-all. Cancelling goes through a
 * confirmation dialog or the pin screen; after the pin screen, the tab fragments read a
 * SUCCESS_PIN_CODE flag and use the outer fragment's isCancellingAll, ordersToCancel and
 * specialItem to choose what to cancel. View model events then hide the loading dialog, update the
 * list and show a snackbar.
 */
package com.melnodex.melnodex.ui.myorder

import adapters.MyOrdersPagerAdapter
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPairOnly
import com.melnodex.melnodex.models.SpecialOrders
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.filter.FilterType
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.utils.LoadImage
import listeners.OnCancelAllListener
import common.SpaceItemDecoration
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource
import databinding.FragmentMyOrdersBinding as MyOrdersBinding
import dialogs.LoadingDialog
import navigation.MyOrdersArgs
import navigation.MyOrdersDirections
import com.google.android.material.transition.MaterialSharedAxis
import com.google.android.material.transition.Hold
import androidx.paging.PagingData

class MyOrdersFragment :
    DataBindingFragment<MyOrdersBinding>(R.layout.fragment_my_orders) {
    /**
     * Activity-scoped, so the tab fragments get the same instance and see the same filters and
     * order streams.
     */
    val viewModel: MyOrdersViewModel by activityViewModels()
    val args: MyOrdersArgs by navArgs()

    /**
     * Owned here but created and assigned by OpenOrdersFragment in its onViewCreated. While it is
     * null, filtering does nothing and cancel-all sends an empty list.
     */
    var adapter: OpenOrdersAdapter? = null

    /**
     * Built on first access and bound to the view lifecycle owner current at that moment, so its
     * first use must come while the fragment has a view.
     */
    val loadingDialog by lazy {
        LoadingDialog.create(
            requireActivity(),
            layoutInflater,
            viewLifecycleOwner,
            false
        )
    }
    /**
     * The order whose single cancellation waits on the pin screen. Either tab's cancel click sets
     * it, and it is read when a true pin result arrives while isCancellingAll is false.
     */
    var specialItem: SpecialOrders? = null
    private var cancelMenuItem: MenuItem? = null
    /**
     * Tells the pin result observer whether the pending cancellation is the whole list (true) or
     * specialItem (false).
     */
    var isCancellingAll = false
        private set
    /** The orders a cancel-all sends after the PIN: taken before it opens, as the list is rebuilt on return. */
    var ordersToCancel: List<SpecialOrders> = listOf()
        private set
    /**
     * On confirm, the cancel-all runs through authenticateIfRequired. When that goes straight to
     * the action, the loading dialog is shown and the adapter's current snapshot is cancelled, or
     * an empty list if there is no adapter.
     */
    private val cancelListConfirmationDialog by lazy {
        DialogWindowUtils.createConfirmation(
            requireActivity(),
            layoutInflater,
            Gravity.BOTTOM,
            getString(R.string.title_confirmation),
            getString(R.string.all_orders_cancelled),
        ) { authenticateIfRequired { loadingDialog.show(); viewModel.cancelLimitOrders(adapter?.snapshot()?.items.orEmpty()) } }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to this screen, so the observer is attached only while the
        // live data has none. Otherwise each return would add another observer that reloads orders
        // again.
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            // The filter sheet hands back the chosen pairs and side (true buy, false sell, null both).
            val filterType = getLiveData<Pair<List<CurrencyPairOnly>, Boolean?>>("filterType")
            if (!filterType.hasObservers()) filterType.observe(viewLifecycleOwner) {
                viewModel.currenciesPairOnlyList.value = it.first
                // Maps the side to the view model's int form: true becomes 1, false becomes 0, and
                // null stays null for no side filter. For example, (pairs, false) stores 0 and
                // then reloads.
                viewModel.isBuyFilterMyOrder.value = it.second?.let { isBuy -> if (isBuy) 1 else 0 }
                viewModel.loadOrders()
            }
        }
    }

    /**
     * Opens the filter sheet through a deep link carrying the current selection: the pairs
     * serialized by the view model, and the side as 1, 0, or -1 when none is set. The sheet's
     * answer comes back through the filterType key observed in onResume.
     */
    fun openFilterDialog() {
        findNavController().navigate(
            Uri.parse("exchange-application://exchange.example/filterDialog/?filterType=${FilterType.MY_ORDER}&currencies=null&statuses=null&currencyPairOnlyList=${
                viewModel.serializePairs(
                    viewModel.currenciesPairOnlyList.value
                )
            }&isBuyFilter=${viewModel.isBuyFilterMyOrder.value ?: -1}&filterTypeLoginHistory=${FilterTypeLoginHistory.NONE}")
        )
    }

    override fun onStop() {
        super.onStop()
        // Hides the loading dialog whenever the screen stops, so it does not stay up over another
        // screen. This also creates the lazy dialog if it was never used.
        loadingDialog.hide()
    }

    /**
     * Returns true for the two handled items so the toolbar stops processing them; any other id is
     * reported as unhandled.
     */
    private fun onToolbarMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.item_filter -> {
                openFilterDialog()
                true
            }

            R.id.item_cancel_all -> {
                cancelListConfirmationDialog.show()
                true
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.setOnMenuItemClickListener {
                onToolbarMenuItemClick(it)
            }

            // Page 0 is the open orders tab and page 1 the all orders tab. The single-cancel
            // handler depends on this order when it checks currentItem == 0.
            val myOrdersPagerAdapter =
                MyOrdersPagerAdapter(
                    this@MyOrdersFragment,
                    OpenOrdersFragment(),
                    AllOrdersFragment()
                )
            pager.adapter = myOrdersPagerAdapter
            // Tab labels come from the pager adapter's page titles; attach links tab selection
            // with pager swipes.
            TabLayoutMediator(tabs, pager) { tab, position ->
                tab.text = myOrdersPagerAdapter.getPageTitle(position)
            }.attach()

            // When asked to show all orders, jumps straight to page 1 with no scroll animation.
            if (args.showAllOrders)
                pager.setCurrentItem(1, false)

            pager.registerOnPageChangeCallback(
                PageProgressListener(
                    this,
                    myOrdersPagerAdapter
                )
            )
        }

        // Whenever the selected pairs change, re-filters the loaded open orders and hands them
        // back to the view model.
        viewModel.currenciesPairOnlyList.observe(viewLifecycleOwner) { filterAndSetOrders() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeErrors(viewModel.errors)

        // Open-order clicks arrive as an event holding the order and its view. The view gets an
        // id-based transition name so the detail screen can animate from it, and Hold keeps this
        // screen visible during the shared-element transition.
        viewModel.orderItemClickEvent.observeEvent(viewLifecycleOwner) { (myOrder, view) ->
            val sharedView = view as View
            sharedView.transitionName =
                getString(R.string.tr_general_id, myOrder.id)
            exitTransition = Hold()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)

            UiUtils.navigateWithExtras(
                findNavController(),
                MyOrdersDirections.actionToOpenOrderDetail(myOrder.id, myOrder.typeIdV2),
                FragmentNavigatorExtras(sharedView to sharedView.transitionName),
                R.id.navigation_my_orders
            )
        }

        // -1 means no currency pair was passed in
        val argsCurrencyPairId = args.currencyPairId.let { if (it == -1L) null else it }
        // Passes a pair given by the caller to the view model as an immediate filter; the -1
        // default skips this.
        argsCurrencyPairId?.apply {
            viewModel.setImmediatePairFilter(this@apply)
        }

        // Result of a cancel-all. On success, the view model drops all items and loads the rest;
        // on failure, only the error snackbar is shown. The loading dialog is hidden in both
        // cases.
        viewModel.allItemsCanceled.observeEvent(viewLifecycleOwner) { isSuccess ->
            loadingDialog.hide()

            if (isSuccess) {
                viewModel.deleteAllItemsAndGetOthers()
                UiUtils.showSnackbar(
                    this@MyOrdersFragment.requireContext(),
                    R.string.message_all_order_has_been_cancelled_successfully,
                    binding.root
                )
            } else
                UiUtils.showSnackbar(
                    this@MyOrdersFragment.requireContext(),
                    R.string.message_an_error_occurred_while_cancelling_order,
                    binding.root,
                    true
                )
        }

        viewModel.onAllOrdersCancellationErrorLiveData.observeEvent(viewLifecycleOwner) {
            loadingDialog.hide()
            UiUtils.showSnackbar(
                this@MyOrdersFragment.requireContext(),
                R.string.message_an_error_occurred_while_cancelling_order,
                binding.root,
                true
            )
        }

        // Keeps the loading dialog in step with the view model's cancel-all progress flag.
        viewModel.isAllOrdersCancellingLiveData.observe(viewLifecycleOwner) {
            if (it) loadingDialog.show() else loadingDialog.hide()
        }

        viewModel.onCancelledOneItem.observeEvent(viewLifecycleOwner) { orderId ->
            loadingDialog.hide()

            // On the open tab, the cancelled order is removed from the local list; on the all
            // orders tab, the orders are reloaded instead.
            if (binding.pager.currentItem == 0)
                viewModel.deleteOneItemAndGetOthers(orderId, null)
            else
                viewModel.loadOrders()

            UiUtils.showSnackbar(
                this@MyOrdersFragment.requireContext(),
                R.string.message_order_has_been_cancelled_successfully,
                binding.root
            )
        }

        viewModel.onCancellationErrorOneItem.observeEvent(viewLifecycleOwner) {
            loadingDialog.hide()
            UiUtils.showSnackbar(
                this@MyOrdersFragment.requireContext(),
                R.string.message_an_error_occurred_while_cancelling_order,
                binding.root,
                true
            )
        }

        // Keeps the loading dialog in step with the view model's single-cancel progress flag.
        viewModel.isListCancellingOneItem.observe(viewLifecycleOwner) {
            if (it) loadingDialog.show() else loadingDialog.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        // The view model is activity-scoped and is not destroyed with this fragment, so it is
        // cleared here, before super.
        viewModel.clear()
        super.onDestroy()
    }

    /**
     * Takes the open-orders adapter's current snapshot and passes it to setOrders. When a
     * currencyPairId argument was given, it keeps only orders whose pair id matches. Example: with
     * argument 5 and orders on pairs 5, 7 and none, only the first is kept; with -1, all are
     * passed. Does nothing while the adapter is null.
     */
    fun filterAndSetOrders() {
        adapter?.snapshot()?.items?.apply {
            if (args.currencyPairId != -1L) {
                val result = mutableListOf<SpecialOrders>()
                for (order in this) {
                    val pair = order.pair
                    if (pair != null)
                        if (args.currencyPairId == pair.id.toLong())
                            result.add(order)
                }
                viewModel.setOrders(result)
            } else
                viewModel.setOrders(this)
        }
    }

    /**
     * Runs action at once when no authentication is required. When the user is not authenticated
     * and a pin check applies, it asks for confirmation: yes marks a cancel-all and runs action,
     * no clears the flag. Otherwise it marks a cancel-all, snapshots the orders and opens the pin
     * screen without running action; a tab's SUCCESS_PIN_CODE observer then cancels
     * ordersToCancel.
     */
    private fun authenticateIfRequired(action: () -> Unit) {
        if (viewModel.isAuthenticationRequired) {
            if (!viewModel.isAuthenticated() && viewModel.shouldAuthenticateForPin())
                DialogUtils.showDialog(
                    this,
                    DialogUtils.dialogParams(
                        requireContext(),
                        R.string.title_order_cancellation,
                        R.string.message_are_you_sure_want_to_continue
                    ),
                    {
                        isCancellingAll = true
                        action()
                    },
                    {
                        isCancellingAll = false
                    }
                )
            else {
                isCancellingAll = true
                ordersToCancel = adapter?.snapshot()?.items.orEmpty()
                UiUtils.navigateSafe(
                    findNavController(),
                    MyOrdersDirections.actionToPinCode(
                        viewModel.shouldAuthenticateForPin(),
                        false
                    ),
                    R.id.navigation_my_orders
                )
            }
        } else
            action()
    }

    /**
     * An 80 by 30 dp bordered chip showing a pair's base icon and its base and quote symbols
     * joined by a backslash; tapping it opens the filter sheet. A null pair or symbol appears as
     * the text null, because of the string template.
     */
    @Composable
    fun CurrencyItem(currencyPairOnly: CurrencyPairOnly?) {
        Row(
            modifier = Modifier
                .border(1.dp, colorResource(R.color.divider), RoundedCornerShape(5.dp))
                .clickable { openFilterDialog() }
                .height(30.dp)
                .width(80.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(5.dp))
            LoadImage(
                dimensionResource(R.dimen.size_icon_normal).value.toInt(),
                dimensionResource(R.dimen.size_icon_normal).value.toInt(),
                currencyPairOnly?.base?.iconUrl
            )
            Spacer(Modifier.width(5.dp))
            Text(
                text = "${currencyPairOnly?.base?.symbol}\\${currencyPairOnly?.quote?.symbol}",
                color = colorResource(R.color.text_primary),
                fontSize = textSizeResource(R.dimen.textSize_small),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(Modifier.width(5.dp))
        }
    }

    /**
     * The same chip as CurrencyItem but with only a status text; it also opens the filter sheet
     * when tapped.
     */
    @Composable
    fun StatusItem(status: String) {
        Row(
            modifier = Modifier
                .border(1.dp, colorResource(R.color.divider), RoundedCornerShape(5.dp))
                .clickable { openFilterDialog() }
                .height(30.dp)
                .width(80.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(5.dp))
            Text(
                text = status,
                color = colorResource(R.color.text_primary),
                fontSize = textSizeResource(R.dimen.textSize_small),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            Spacer(Modifier.width(5.dp))
        }
    }

    /**
     * Common base for both tabs. It inflates the shared list layout, sets up pull-to-refresh and
     * spacing, and handles the pin screen's result for the outer fragment. parentFragment is cast
     * to MyOrdersFragment throughout, so these tabs must be hosted by it.
     */
    abstract class AllAndOpenOrdersFragment : BaseOrdersFragment(), OnCancelAllListener {
        lateinit var refresh: SwipeRefreshLayout
        private lateinit var recyclerView: RecyclerView
        var imgEmptyList: LinearLayout? = null
            private set
        val viewModel: MyOrdersViewModel by activityViewModels()
        var mShimmerViewContainer: ShimmerFrameLayout? = null
            private set
        /**
         * Set when the user pulls to refresh and cleared by hideRefreshing, so the open tab can
         * react only to refreshes it asked for.
         */
        var wantRefresh = false
            private set

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            recyclerView
                .addItemDecoration(SpaceItemDecoration.create(requireContext(), R.dimen.margin_normal))

            refresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.color_primary))
            refresh.setOnRefreshListener {
                onRefreshRequested()
            }

            // A true SUCCESS_PIN_CODE means the pin check passed. The outer fragment's
            // isCancellingAll then chooses between cancelling ordersToCancel, with the loading
            // dialog up, and cancelling the single specialItem. The key is removed from the saved
            // state once the observer is registered.
            findNavController().currentBackStackEntry?.savedStateHandle?.apply {
                getLiveData<Boolean>("SUCCESS_PIN_CODE").observe(viewLifecycleOwner) {
                    val parent = parentFragment as MyOrdersFragment
                    if (it == true && parent.isCancellingAll) {
                        parent.loadingDialog.show()
                        viewModel.cancelLimitOrders(parent.ordersToCancel)
                    } else if (it == true) parent.specialItem?.let { item -> viewModel.cancelOneItem(item.id) }
                }
                remove<Boolean>("SUCCESS_PIN_CODE")
            }
        }

        /**
         * This tests the opposite condition from the parent's method. It opens the pin screen when
         * authenticated or when the pin is disabled, and shows the message dialog otherwise. It
         * clears isCancellingAll before opening the pin screen and has no decline handler.
         */
        fun authenticateIfRequired(action: () -> Unit) {
            if (viewModel.isAuthenticationRequired) {
                if (viewModel.isAuthenticated() || !viewModel.shouldAuthenticateForPin()) {
                    (parentFragment as MyOrdersFragment).isCancellingAll = false
                    // The action is not run on this path. After a true pin result, the
                    // SUCCESS_PIN_CODE observer sees isCancellingAll as false and cancels the
                    // outer fragment's specialItem, which the click handler set before calling
                    // here.
                    UiUtils.navigateSafe(
                        findNavController(),
                        MyOrdersDirections.actionToPinCode(
                            viewModel.shouldAuthenticateForPin(),
                            false
                        ),
                        R.id.navigation_my_orders
                    )
                } else
                    DialogUtils.showDialog(
                        this,
                        DialogUtils.dialogParams(requireContext(), R.string.title_order_cancellation, R.string.message_are_you_sure_want_to_continue),
                        {
                            action()
                        },
                        {}
                    )
            } else
                action()
        }

        private fun onRefreshRequested() {
            wantRefresh = true
            viewModel.refreshAllOrders()
        }

        /**
         * Stops the spinner and clears wantRefresh. If this is called before onCreateView sets
         * refresh, the lateinit access throws; the exception is caught, and wantRefresh is left
         * unchanged.
         */
        fun hideRefreshing() {
            try {
                refresh.isRefreshing = false
                wantRefresh = false
            } catch (ex: Exception) {
                ex.stackTrace
            }
        }

        /**
         * Binds views by id from the shared layout. The onViewCreated above relies on recyclerView
         * and refresh already being set here.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val view: View =
                inflater.inflate(R.layout.fragment_all_open_orders, container, false)
            mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
            recyclerView =
                view.findViewById(R.id.recycler_allOpenOrderFragment_order)
            refresh = view.findViewById(R.id.refreshLayout)
            imgEmptyList = view.findViewById(R.id.ic_empty_list)
            return view
        }
    }

    class OpenOrdersFragment : AllAndOpenOrdersFragment() {
        override val titleResId: Int = R.string.title_open_orders

        /**
         * Runs on every load-state change of the shared adapter. It records the item count in the
         * view model and hides the shimmer and empty view when there are items; otherwise it waits
         * until resumed and then shows the empty view. It is kept in a field so the same instance
         * can be removed in onDestroyView.
         */
        private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = {
            val mParentFragment = parentFragment as MyOrdersFragment
            val size = mParentFragment.adapter?.itemCount ?: 0

            viewModel.openOrdersCount = size
            if (size > 0) {
                mShimmerViewContainer?.stopShimmer()
                mShimmerViewContainer?.visibility = View.GONE
                imgEmptyList?.visibility = View.GONE
            } else
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    mShimmerViewContainer?.stopShimmer()
                    mShimmerViewContainer?.visibility = View.GONE
                    imgEmptyList?.visibility = View.VISIBLE
                }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val recycler = view.findViewById<RecyclerView>(R.id.recycler_allOpenOrderFragment_order)

            val fragment = parentFragment as MyOrdersFragment
            // The adapter is stored on the outer fragment, so filtering and cancel-all there can
            // read its snapshot.
            val openOrdersAdapter = OpenOrdersAdapter(viewLifecycleOwner).apply {
                itemClickEvent.addOnClickListener {
                    // Item clicks are forwarded only while the snapshot has items.
                    if ((parentFragment as MyOrdersFragment).adapter?.snapshot()?.items
                            .isNullOrEmpty().not()
                    )
                        viewModel.onOrderItemClick(it.first.binding.item!!, it.second)
                }
                // Remembers the order for the pin path before authenticateIfRequired may navigate
                // away.
                cancelClickEvent.addOnClickListener {
                    (parentFragment as MyOrdersFragment).specialItem = it.first.binding.item
                    authenticateIfRequired {
                        viewModel.cancelOneItem(it.first.binding.item!!.id)
                    }
                }
            }
            fragment.adapter = openOrdersAdapter

            (parentFragment as MyOrdersFragment).adapter?.addLoadStateListener(adapterLoadStateListener)
            recycler.adapter = (parentFragment as MyOrdersFragment).adapter

            // Turns off change animations so items updated in place do not cross-fade.
            recycler.itemAnimator!!.apply {
                (this as SimpleItemAnimator).supportsChangeAnimations = false
            }

            // The shimmer runs until a load-state callback hides it.
            mShimmerViewContainer?.startShimmer()
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            // Paged open orders from the view model go into the shared adapter, tied to this
            // fragment's lifecycle.
            viewModel.openOrders.observe(viewLifecycleOwner) {
                (parentFragment as MyOrdersFragment).adapter?.submitData(lifecycle, it)
            }

            viewModel.isAllOrdersCancellingLiveData.observe(viewLifecycleOwner) {
            }

            viewModel.onAllOrdersCancellationErrorLiveData.observe(viewLifecycleOwner) {
            }

            viewModel.errors.observe(viewLifecycleOwner) {
                hideRefreshing()
            }

            // After a cancellation, the view model sends a plain list, which is wrapped here as a
            // single static page.
            viewModel.ordersDataAfterCancel.observe(viewLifecycleOwner) {
                (parentFragment as MyOrdersFragment).adapter?.submitData(lifecycle, PagingData.from(it))
            }

            // Only a refresh this tab started ends the spinner and reloads open orders; other
            // refresh signals are ignored here.
            viewModel.onRefreshed.observe(viewLifecycleOwner) {
                if (wantRefresh) {
                    hideRefreshing()
                    viewModel.loadOrders()
                }
            }

            viewModel.onRefreshError.observe(viewLifecycleOwner) {
                hideRefreshing()
            }
        }

        /**
         * Removes the listener before the view is destroyed, since the adapter lives on the outer
         * fragment and would keep calling it.
         */
        override fun onDestroyView() {
            (parentFragment as MyOrdersFragment).adapter?.removeLoadStateListener(adapterLoadStateListener)
            super.onDestroyView()
        }
    }

    /**
     * The all orders tab keeps its own adapter rather than the outer fragment's, so filtering and
     * cancel-all in the outer fragment do not read this list.
     */
    open class AllOrdersFragment : AllAndOpenOrdersFragment() {
        lateinit var adapter: AllOrdersAdapter
        private lateinit var list: RecyclerView
        final override val titleResId: Int = R.string.title_all_orders

        final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            list = view.findViewById(R.id.recycler_allOpenOrderFragment_order)
            adapter = AllOrdersAdapter(viewLifecycleOwner, viewModel).apply {
                itemClickEvent.addOnClickListener {
                    viewModel.onOrderItemClick(it.first.binding.item!!, it.second)
                }
                cancelClickEvent.addOnClickListener {
                    val mParentFragment = (parentFragment as MyOrdersFragment)
                    mParentFragment.specialItem = it.first.binding.item
                    authenticateIfRequired {
                        viewModel.cancelOneItem(it.first.binding.item!!.id)
                    }
                }
            }
            list.adapter = adapter

            mShimmerViewContainer?.startShimmer()

            // Here the refreshed value is submitted as the list data and the spinner always stops,
            // unlike the open tab, which reacts only to its own refresh.
            viewModel.onRefreshed.observe(viewLifecycleOwner) {
                hideRefreshing()
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }

            viewModel.onRefreshError.observe(viewLifecycleOwner) {
                hideRefreshing()
            }

            // Same empty-state handling as the open tab, driven by this tab's own adapter.
            adapter.addLoadStateListener {
                if (adapter.itemCount > 0) {
                    mShimmerViewContainer?.stopShimmer()
                    mShimmerViewContainer?.visibility = View.GONE
                    imgEmptyList?.visibility = View.GONE
                } else {
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        mShimmerViewContainer?.stopShimmer()
                        mShimmerViewContainer?.visibility = View.GONE
                        imgEmptyList?.visibility = View.VISIBLE
                    }
                }
            }
        }

        final override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)

            viewModel.allOrders.observe(viewLifecycleOwner) {
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
            // Taps on an order's base symbol open that order's detail by id.
            viewModel.icBaseSymbolItemAllOrdersClicked.observeEvent(viewLifecycleOwner) {
                openOrderDetail(it)
            }
        }

        /**
         * Animates from the whole list, since only the id is known here. It uses the order-detail
         * route rather than the open-order route used by the outer fragment.
         */
        fun openOrderDetail(id: Long) {
            list.transitionName = getString(R.string.tr_general_id, id)
            exitTransition = Hold()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)

            UiUtils.navigateWithExtras(
                findNavController(),
                MyOrdersDirections.actionToOrderDetail(id),
                FragmentNavigatorExtras(list to list.transitionName),
                R.id.navigation_my_orders
            )
        }
    }
}
