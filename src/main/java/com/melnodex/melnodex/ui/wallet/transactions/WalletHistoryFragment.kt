/*
 * Shows a wallet's deposit and withdrawal history in two paged tabs, with a scrollable row of
 * currency chips above them and a filter dialog reached through a deep link. The outer fragment
 * owns a WalletHistoryViewModel, and each tab's inner fragment gets the same instance through
 * requireParentFragment(). Item clicks that a tab posts to that shared model therefore reach the
 * outer fragment, which navigates to a detail screen with a shared-element transition. Filter
 * choices come back as a string under "filterType" in the back stack entry's saved state and are
 * turned into view model calls. Navigation args can preselect a currency and open the withdrawal
 * tab.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.filter.FilterType
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory
import com.melnodex.melnodex.ui.utils.UiUtils.navigateWithExtras
import com.melnodex.melnodex.ui.utils.UiUtils.showSnackbar
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.utils.SetImageByUrl
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme

import adapters.FragmentsPagerAdapter as FragmentsAdapter

import databinding.FragmentWalletHistoryBinding
import databinding.FragmentWithdrawDepositItemsBinding

import decorations.MarginItemDecoration

import com.melnodex.widgets.designsystem.compose.utils.textSizeResource

import errors.toMessage as toUserMessage

import kotlinx.coroutines.delay

import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.models.DepositItem
import com.melnodex.melnodex.models.WithdrawalDetails
import dagger.hilt.android.AndroidEntryPoint
import walletdetails.BaseWalletFragment
import wallet.WalletHistoryArgs
import wallet.WalletHistoryDirections

@AndroidEntryPoint(BaseWalletFragment::class)
class WalletHistoryFragment : Hilt_WalletHistoryFragment<FragmentWalletHistoryBinding>(R.layout.fragment_wallet_history) {

    /**
     * Scoped to this fragment, so both tab fragments share this instance and its click events,
     * streams and filters.
     */
    private val viewModel: WalletHistoryViewModel by viewModels()

    /**
     * Supplies currencyId, where -1 means no preselected currency, and showDeposits, which picks
     * the first visible tab.
     */
    private val args: WalletHistoryArgs by navArgs()

    /**
     * Draws a bordered 80x30 dp chip with the currency icon and symbol; tapping any chip opens the
     * filter dialog and does not select that currency.
     */
    @Composable
    fun CurrencyItem(currency: Currency) {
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
            SetImageByUrl(
                dimensionResource(R.dimen.size_icon_normal).value.toInt(),
                dimensionResource(R.dimen.size_icon_normal).value.toInt(),
                currency.iconUrl
            )
            Spacer(Modifier.width(5.dp))
            // A null symbol is shown as "---", and long symbols are cut to one ellipsized line.
            Text(
                text = currency.symbol ?: "---",
                color = colorResource(R.color.text_primary),
                fontSize = textSizeResource(R.dimen.textSize_small),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.width(5.dp))
        }
    }

    override fun onStart() {
        super.onStart()
        // The LiveData lives on the back stack entry and outlasts this view, so the hasObservers
        // check keeps onStart from adding a second observer each time the screen restarts.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("filterType")?.takeIf { !it.hasObservers() }?.observe(viewLifecycleOwner) {
            if (it != null) {
                var filterType: FilterType? = null
                var filterTypeLoginHistory: FilterTypeLoginHistory? = null
                // Status filters also reset the login-history filter to NONE, order filters leave
                // it null so only filter() runs, and an unmatched string leaves both null so
                // nothing is called.
                when (it) {
                    FilterType.SUCCESS_WITHDRAW.name -> {
                        filterType = FilterType.SUCCESS_WITHDRAW
                        filterTypeLoginHistory = FilterTypeLoginHistory.NONE
                    }
                    FilterType.SUCCESS_DEPOSIT.name -> {
                        filterType = FilterType.SUCCESS_DEPOSIT
                        filterTypeLoginHistory = FilterTypeLoginHistory.NONE
                    }
                    FilterType.DOING_WITHDRAW.name -> {
                        filterType = FilterType.DOING_WITHDRAW
                        filterTypeLoginHistory = FilterTypeLoginHistory.NONE
                    }
                    FilterType.DOING_DEPOSIT.name -> {
                        filterType = FilterType.DOING_DEPOSIT
                        filterTypeLoginHistory = FilterTypeLoginHistory.NONE
                    }
                    FilterType.WALLET_ORDER_BY_DESC.name -> filterType = FilterType.WALLET_ORDER_BY_DESC
                    FilterType.WALLET_ORDER_BY_ASC.name -> filterType = FilterType.WALLET_ORDER_BY_ASC
                }
                // When both are set, the login-history reset reaches the view model before the
                // status filter does.
                if (filterTypeLoginHistory != null) viewModel.filterLoginHistory(filterTypeLoginHistory)
                if (filterType != null) viewModel.filter(filterType)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setOnMenuItemClickListener {
            openFilterDialog()
            return@setOnMenuItemClickListener true
        }
        // Position 0 is the deposit tab (IS_WITHDRAW false) and position 1 is the withdrawal tab;
        // the titles below and setCurrentItem(1) depend on this order.
        binding.pager.adapter = FragmentsAdapter(this, arrayOf(
                WithdrawDepositItemsFragment().apply { arguments = Bundle().apply { putBoolean(
                        WithdrawDepositItemsFragment.IS_WITHDRAW, false) } },
                WithdrawDepositItemsFragment().apply { arguments = Bundle().apply { putBoolean(
                        WithdrawDepositItemsFragment.IS_WITHDRAW, true) } }
        ))
        // attach() links tab selection to pager swipes and sets each tab's title from its
        // position.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            when (position) {
                0 -> tab.setText(R.string.deposit)
                1 -> tab.setText(R.string.withdraw)
            }
        }.attach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The -1L sentinel means no currency was passed, so the view model keeps its default
        // currency scope.
        args.currencyId.takeIf { it != -1L }?.let {
            viewModel.setImmediateCurrencyFilter(it)
        }
        // Jumps to the withdrawal tab without animation when deposits should not be shown first.
        if (!args.showDeposits) binding.pager.setCurrentItem(1, false)
        observeErrorEvents(viewModel.errors)
        viewModel.onWithdrawItemClickEvent.observeEvent(viewLifecycleOwner) {
            val id = it.first
            // The event pair carries the item id and the clicked row's view, which is cast here
            // for use as the shared element.
            val view = it.second as View
            // Hold keeps this screen in place while the detail screen transitions in, and the
            // reverse Z axis plays when coming back.
            exitTransition = Hold()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            // Building the transition name from the id keeps it unique per row, so the shared
            // element pairs with the right item.
            view.transitionName = getString(R.string.tr_withdrawal_id, id)
            navigateWithExtras(
                findNavController(), WalletHistoryDirections.toWithdrawalDetail(id),
                FragmentNavigatorExtras(view to view.transitionName),
                R.id.navigation_wallet_history
            )
        }
        viewModel.onDepositItemClickEvent.observeEvent(viewLifecycleOwner) {
            val id = it.first
            val view = it.second as View
            exitTransition = Hold()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            view.transitionName = getString(R.string.tr_deposit_id, id)
            navigateWithExtras(
                findNavController(), WalletHistoryDirections.toDepositDetail(id),
                FragmentNavigatorExtras(view to view.transitionName),
                R.id.navigation_wallet_history
            )
        }
        // The currency row is drawn once a currency filter is set.
        viewModel.currencies.observe(viewLifecycleOwner) {
            // Each new currency list replaces the whole Compose content of the row.
            setCurrencyView(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward Z axis on entering and backward on leaving, matching the reenter transition set
        // before navigating to details.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    private fun setCurrencyView(currencies: List<Currency>) {
        binding.composeView.setContent {
            MelnodexTheme {
                LazyRow(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Items are taken by index, each followed by a 5 dp spacer.
                    items(currencies.size) { index ->
                        CurrencyItem(currencies[index])
                        Spacer(Modifier.width(5.dp))
                    }
                }
            }
        }
    }

    fun openFilterDialog() {
        // The deep link passes the current currency list serialized by the view model; statuses,
        // currencyPairOnlyList and isBuyFilter are fixed literals for this screen, and the
        // login-history type is always NONE.
        findNavController().navigate(Uri.parse("exchange-application://exchange.example/filterDialog/?filterType=${FilterType.WALLET_HISTORY}" +
                "&currencies=${viewModel.serializeCurrencies(viewModel.currencies.value)}" +
                "&statuses=null&currencyPairOnlyList=null&isBuyFilter=-1" +
                "&filterTypeLoginHistory=${FilterTypeLoginHistory.NONE}"))
    }

    /**
     * One pager tab, listing either withdrawals or deposits from the parent's shared view model.
     */
    class WithdrawDepositItemsFragment : UiUtilsFragment() {

        /**
         * Overwritten in onCreate from the arguments before any view work happens.
         */
        private var isWithdraw = true
        private lateinit var binding: FragmentWithdrawDepositItemsBinding
        /**
         * Star-projected because the element type, withdrawals or deposits, is only chosen at
         * runtime.
         */
        private lateinit var adapter: TransactionsAdapter<*>
        /**
         * Owned by the parent fragment, so events posted here reach WalletHistoryFragment's
         * observers.
         */
        private val viewModel: WalletHistoryViewModel by viewModels({ requireParentFragment() })

        // The "refreshed" message and its data are handled only once
        private var isFirst = true

        companion object {
            const val IS_WITHDRAW = "isWithdraw"
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // Click lambdas forward the item and its view to the shared view model, which emits
            // them as events for the parent to navigate.
            adapter = if (isWithdraw) {
                TransactionsAdapter<WithdrawalDetails>(viewLifecycleOwner) { it, view-> viewModelOf().postWithdrawItemClick(it, view) }
            } else {
                TransactionsAdapter<DepositItem>(viewLifecycleOwner) { s, view-> viewModelOf().postDepositItemClick(s, view) }
            }
            // Paired with removeLoadStateListener in onDestroyView so the listener stops touching
            // this view's binding.
            adapter.addLoadStateListener(adapterLoadStateListener)
            binding.list.addItemDecoration(MarginItemDecoration.create(view.context, R.dimen.margin_normal))
            binding.list.adapter = adapter
        }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            // Only the paging stream matching this tab's kind is observed and submitted to the
            // adapter.
            if (isWithdraw) viewModelOf().withdraws.observe(viewLifecycleOwner) {
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            } else {
                viewModelOf().deposits.observe(viewLifecycleOwner) {
                    adapter.submitData(viewLifecycleOwner.lifecycle, it)
                }
            }
            viewModelOf().onWithdrawRefreshed.observe(viewLifecycleOwner) {
                // Each tab handles only its own kind's refreshed stream, and the first emission
                // consumes isFirst so later emissions are ignored.
                if (isWithdraw && isFirst) {
                    showSnackbar(requireContext(), R.string.message_refreshed_successfully, binding.root, false)
                    adapter.submitData(viewLifecycleOwner.lifecycle, it)
                    isFirst = false
                }
            }
            // Not filtered by isWithdraw, so both tab instances show a snackbar for each
            // withdrawal refresh error.
            viewModelOf().onWithdrawRefreshError.observe(viewLifecycleOwner) {
                showSnackbar(requireContext(), it.toUserMessage(requireContext()), binding.root, true)
            }
            viewModelOf().onDepositRefreshed.observe(viewLifecycleOwner) {
                // Same one-time handling as the withdrawal stream, but only in the deposit tab.
                if (!isWithdraw && isFirst) {
                    showSnackbar(requireContext(), R.string.message_refreshed_successfully, binding.root, false)
                    adapter.submitData(viewLifecycleOwner.lifecycle, it)
                    isFirst = false
                }
            }
            // Also unfiltered, so both tabs react to deposit refresh errors.
            viewModelOf().onDepositRefreshError.observe(viewLifecycleOwner) {
                showSnackbar(requireContext(), it.toUserMessage(requireContext()), binding.root, true)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A missing argument bundle falls back to false, which makes this a deposit tab.
            isWithdraw = arguments?.getBoolean(IS_WITHDRAW) ?: false
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // The binding is set here, before onViewCreated and the load-state listener use it.
            binding = FragmentWithdrawDepositItemsBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onDestroyView() {
            adapter.removeLoadStateListener(adapterLoadStateListener)
            super.onDestroyView()
        }

        /**
         * Swaps the loading shimmer for the list; called both when items exist and when an empty
         * state is shown.
         */
        private fun showList() {
            binding.shimmerViewContainer.stopShimmer()
            binding.shimmerViewContainer.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
        }

        /**
         * With items present, the empty icon is hidden at once; with 0 items it waits 500 ms while
         * resumed and shows the icon only if the count is still 0, so a first load arriving within
         * that time never flashes the icon.
         */
        private val adapterLoadStateListener: (androidx.paging.CombinedLoadStates) -> Unit = { loadStates ->
            if (adapter.itemCount >0) {
                binding.icEmptyList.isVisible = false
                showList()
            } else {
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    delay(500L)
                    if (adapter.itemCount == 0) {
                        binding.icEmptyList.isVisible = true
                        showList()
                    }
                }
            }
        }

        /**
         * Accessor returning the parent-scoped view model used by the adapters and observers
         * above.
         */
        fun viewModelOf() = viewModel
    }
}
