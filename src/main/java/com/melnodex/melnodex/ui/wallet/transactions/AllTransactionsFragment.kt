/*
 * Shows a paged list of wallet transactions, with a shimmer placeholder, an empty-state icon and a
 * row of chips for the active filter. A filter dialog sends back a currency and status pair under
 * the saved-state key "filterType". That pair is stored in the view model, which reloads, and its
 * transactions LiveData is fed into the paging adapter. A load-state listener on the adapter swaps
 * the shimmer for the list. Chips and the toolbar menu reopen the dialog through a deep link that
 * carries the current selection, and the adapter must be created in onViewCreated before
 * onActivityCreated uses it.
 */
package com.melnodex.melnodex.ui.wallet.transactions

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.ui.filter.FilterType
import com.melnodex.melnodex.ui.filter.FilterTypeLoginHistory
import com.melnodex.widgets.designsystem.compose.utils.LoadImage
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import com.melnodex.melnodex.models.TransactionItem
import databinding.FragmentAllTransactionsBinding
import com.melnodex.melnodex.models.FilterItem
import kotlinx.coroutines.delay
import com.melnodex.widgets.designsystem.compose.utils.textSizeResource as textSize
import common.SpaceItemDecoration

/**
 * Hilt makes the fragment injectable through the Hilt_AllTransactionsFragment base, which extends
 * DataBindingFragment with the typed binding.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class AllTransactionsFragment : Hilt_AllTransactionsFragment<FragmentAllTransactionsBinding>(R.layout.fragment_all_transactions) {
    private val viewModel: AllTransactionsViewModel by viewModels()

    /**
     * Assigned in onViewCreated; the load-state listener, onActivityCreated and onDestroyView all
     * read it, so they depend on onViewCreated having run first.
     */
    private lateinit var adapter: TransactionsAdapter<TransactionItem>

    /**
     * Runs on every combined load-state change; once any item is loaded it hides the shimmer and
     * the empty icon.
     */
    private val adapterLoadStateListener: (CombinedLoadStates) -> Unit = {
        if (adapter.itemCount > 0) {
            showList()
            binding.icEmptyList.visibility = View.GONE
        } else {
            // launchWhenStarted holds the coroutine while the view is stopped and drops it when
            // the view is destroyed; every empty state change starts another one.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                // Wait briefly before showing the empty state in case items are still arriving
                delay(500)
                // The count is checked again after the delay; for example, if a page of 20 items
                // lands at 300 ms, the count is 20 here, nothing happens, and the non-empty branch
                // has already shown the list.
                if (adapter.itemCount == 0) {
                    binding.icEmptyList.visibility = View.VISIBLE
                    showList()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A forward Z-axis transition plays on enter and a backward one when the fragment is
        // popped.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The screen starts in the loading state, and the list stays hidden until the listener
        // calls showList.
        binding.shimmerViewContainer.startShimmer()
        binding.shimmerViewContainer.visibility = View.VISIBLE
        binding.list.visibility = View.GONE
        // The listener is registered before any PagingData is submitted, so it sees the first load
        // states.
        adapter.addLoadStateListener(adapterLoadStateListener)
        viewModel.transactions.observe(viewLifecycleOwner) {
            // Each new PagingData from the view model replaces the previous one in the adapter.
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        // observeErrors takes LiveData<Throwable?>, so the unchecked cast warning is suppressed
        // here.
        @Suppress("UNCHECKED_CAST")
        observeErrors(viewModel.transactionsError as LiveData<Throwable?>)
        viewModel.changeItemTransactions.observe(viewLifecycleOwner) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed once per view: the view lifecycle pauses it while stopped and resumes it on start.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Pair<List<Currency>, List<FilterItem>>>("filterType")?.observe(viewLifecycleOwner) {
            // The first value is the selected currencies and the second the statuses; both are
            // kept in the view model so openFilterDialog can send them back, then data is reloaded
            // and the chips are redrawn.
            viewModel.setCurrencies(it.first)
            viewModel.setFilterData(it.second)
            viewModel.loadTransactions(it.first, it.second)
            setCurrencyView(it.first, it.second)
        }
        // Any toolbar menu item opens the filter dialog, and returning true marks the click as
        // handled.
        binding.toolbar.setOnMenuItemClickListener {
            openFilterDialog()
            return@setOnMenuItemClickListener true
        }

        // The item is looked up by id in the pages loaded so far; if the id is not loaded or its
        // link is null, the click does nothing.
        adapter = TransactionsAdapter(viewLifecycleOwner) { id, _ ->
                adapter.snapshot().items.find { it.id == id }?.link?.let {
                    // The exit and reenter transitions are set only when leaving for a Custom Tab.
                    exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
                    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
                    CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(it))
                }
        }

        binding.list.adapter = adapter
        binding.list.addItemDecoration(
            SpaceItemDecoration.create(
                view.context,
                R.dimen.margin_normal
            )
        )
    }

    /**
     * The filter type, current currencies and statuses (as JSON from the view model) and fixed
     * values for the other parameters are built into a deep link URI; the dialog returns its
     * choice through the "filterType" key observed in onViewCreated.
     */
    fun openFilterDialog() {
        findNavController().navigate(
            Uri.parse(
                "exchange-application://exchange.example/filterDialog/?filterType=${FilterType.ALL_TRANSACTION}" +
                        "&currencies=${viewModel.currenciesToJson(viewModel.getCurrencies())}" +
                        "&statuses=${viewModel.filterTransactionsToJson(viewModel.getFilterTransaction())}" +
                        "&currencyPairOnlyList=null&isBuyFilter=-1" +
                        "&filterTypeLoginHistory=${FilterTypeLoginHistory.NONE}"
            )
        )
    }

    override fun onDestroyView() {
        // The listener touches the binding, so it is detached before the view goes away to stop
        // callbacks reaching a destroyed view.
        adapter.removeLoadStateListener(adapterLoadStateListener)
        super.onDestroyView()
    }

    /**
     * Both branches of the load-state listener end here: the shimmer stops and the list is shown.
     */
    private fun showList() {
        binding.shimmerViewContainer.stopShimmer()
        binding.shimmerViewContainer.visibility = View.GONE
        binding.list.visibility = View.VISIBLE
    }

    @Composable
    private fun CurrencyItem(currency: Currency) {
        // A fixed 80×30 dp chip with a rounded divider-colored border; a tap reopens the filter
        // dialog.
        Row(
            modifier = Modifier
                .border(1.dp, colorResource(R.color.divider), RoundedCornerShape(5.dp))
                .height(30.dp)
                .width(80.dp)
                .clickable {
                    openFilterDialog()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(5.dp))
            // .value gives the dimension as a dp number, and toInt truncates it to the square icon
            // size passed to LoadImage.
            LoadImage(
                dimensionResource(R.dimen.size_icon_normal).value.toInt(),
                dimensionResource(R.dimen.size_icon_normal).value.toInt(),
                currency.iconUrl
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = currency.name ?: "---",
                color = colorResource(R.color.text_primary),
                fontSize = textSize(R.dimen.textSize_small),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
    }

    @Composable
    private fun StatusItem(status: FilterItem) {
        // A status chip has the same border and size but shows only the title, with no icon.
        Row(
            modifier = Modifier
                .border(1.dp, colorResource(R.color.divider), RoundedCornerShape(5.dp))
                .clickable {
                    openFilterDialog()
                }
                .height(30.dp)
                .width(80.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = status.title,
                color = colorResource(R.color.text_primary),
                fontSize = textSize(R.dimen.textSize_small),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.width(5.dp))
        }
    }

    private fun setCurrencyView(currencies:List<Currency>,status: List<FilterItem>) {
        // The whole composition is replaced each time a filter result arrives.
        binding.composeView.setContent {
            MelnodexTheme {
                LazyRow(
                    modifier = Modifier
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Currency chips come first and status chips after them in the same row, each
                    // followed by a 5 dp gap.
                    items(currencies.size) {
                        CurrencyItem(currencies[it])
                        Spacer(modifier = Modifier.width(5.dp))
                    }
                    items(status.size) {
                        StatusItem(status[it])
                        Spacer(modifier = Modifier.width(5.dp))
                    }
                }
            }
        }
    }
}
