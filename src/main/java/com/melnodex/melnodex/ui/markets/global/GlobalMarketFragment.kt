/*
 * Shows a paged list of global market items with controls for price currency, favorites filter,
 * sort column, change-percent period and list size. Each dialog callback writes its choice into
 * the shared GlobalMarketViewModel and sets isSorting. The view model's LiveData are observed in
 * onActivityCreated and pushed into the adapter. The adapter's load state flow then scrolls back
 * to the saved offset and, once items exist, swaps the shimmer placeholder for the list. Item taps
 * and the search icon navigate onward with Material transitions.
 */
package com.melnodex.melnodex.ui.markets.global

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.ui.DataBindingFragment
import common.GlobalMarketFragmentDirections
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentGlobalMarketBinding
import dialog.OptionsDialog
import kotlinx.coroutines.flow.collect
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis
import timber.log.Timber
import com.melnodex.melnodex.models.GlobalCurrencyShort as GlobalMarketItem

/**
 * Hilt supplies the Hilt_GlobalMarketFragment base, which extends DataBindingFragment, so the
 * binding type and layout id are handed to it.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class GlobalMarketFragment : Hilt_GlobalMarketFragment<FragmentGlobalMarketBinding>(R.layout.fragment_global_market),
    GlobalMarketAdapter.ItemClickListener {
    /**
     * Internal so the option callbacks in this package can reach it.
     */
    internal val viewModel by viewModels<GlobalMarketViewModel>()
    private lateinit var adapter: GlobalMarketAdapter

    /**
     * Set once a load yields items. After that, a reload moves to the saved offset only if a sort
     * is pending, and a recreated view shows the list at once instead of refreshing again.
     */
    private var firstTimeLoadCompleted = false
    /**
     * Set by the option callbacks before they change the query, and cleared when the next refresh
     * finishes loading.
     */
    internal var isSorting = false
    /**
     * Vertical scroll offset in pixels, updated on every scroll and used to restore the position
     * after a reload.
     */
    private var listScrollOffset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialFadeThrough()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isShowingUsdPrice must already hold a value here, or the !! throws.
        adapter = GlobalMarketAdapter(
            lifecycleOwner = viewLifecycleOwner,
            showUsdPrice = viewModel.isShowingUsdPrice.value!!,
            listener = this
        )

        binding.apply {
            setViewModel(this@GlobalMarketFragment.viewModel)

            list.apply {
                setHasFixedSize(true)
                adapter = this@GlobalMarketFragment.adapter
                (itemAnimator as SimpleItemAnimator).apply {
                    supportsChangeAnimations = false
                    removeDuration = 0
                    moveDuration = 0
                    changeDuration = 0
                }

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Reads the whole offset from the list rather than summing dy, so the
                        // value stays right after jumps.
                        listScrollOffset = recyclerView.computeVerticalScrollOffset()
                    }
                })
            }

            melnodexMainToolBar.threeEndImageView.setOnClickListener {
                // The toolbar's end icon switches the prices between dollars and bitcoin.
                this@GlobalMarketFragment.viewModel.toggleShowUsdPrice()
            }

            melnodexMainToolBar.oneStartImageView.setOnClickListener {
                // Transitions are set just before navigating so leaving for search uses a forward
                // Z-axis motion while this screen is held.
                enterTransition = Hold()
                exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
                UiUtils.navigateSafely(
                    navController = findNavController(),
                    direction = GlobalMarketFragmentDirections.actionToSearch(),
                    fromId = R.id.navigation_global_market
                )
            }

            checkboxFavFilter.setOnClickListener {
                adapter.refresh()
                this@GlobalMarketFragment.viewModel.updateFavState(checkboxFavFilter.isChecked)
            }

            sortLayout.setOnClickListener {
                // One option per SortBy value, in enum order; only the active column carries an
                // icon, taken from getSortIcon.
                OptionsDialog(requireContext(), SortBy.values().map {
                    OptionsDialog.Option(getString(sortTitle(it)), it, getSortIcon(it))
                }).apply {
                    onOptionSelected = SortOptionCallback(this@GlobalMarketFragment, this)
                }.show()
            }

            tvChangePercentTimeLineSort.setOnClickListener {
                OptionsDialog(requireContext(), Duration.values().map {
                    OptionsDialog.Option(getString(durationTitle(it)), it)
                }).apply {
                    onOptionSelected = DurationOptionCallback(this@GlobalMarketFragment, binding, this)
                }.show()
            }

            tvCountFilter.setOnClickListener {
                // Only the two ListCount values are offered.
                OptionsDialog(requireContext(), listOf(
                    OptionsDialog.Option(getString(R.string.title_top_100), ListCount.TOP_100),
                    OptionsDialog.Option(getString(R.string.title_all), ListCount.FULL)
                )).apply {
                    onOptionSelected = ListCountOptionCallback(this@GlobalMarketFragment, this)
                }.show()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // A non-empty search box is cleared and the press reported as handled; with an empty box
        // false is returned and the press is not consumed here.
        if (binding.searchEdittext.length() > 0) {
            binding.searchEdittext.setText("")
            return true
        }
        return false
    }

    override fun onItemClick(id: Long) {
        // An id of -1 is only logged and navigates nowhere.
        if (id == (-1).toLong()) {
            Timber.d("navigateToGlobalMarketDetail: returned")
        } else {
            // A backward Z-axis exit is used here, unlike the forward one used for search.
            reenterTransition = Hold()
            exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            UiUtils.navigateSafely(
                navController = findNavController(),
                direction = GlobalMarketFragmentDirections.actionToGlobalMarketDetail(id),
                fromId = R.id.navigation_global_market
            )
        }
    }

    /**
     * Observers are bound to viewLifecycleOwner so they detach with the view and are attached
     * again for the next view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.isShowingUsdPrice.observe(viewLifecycleOwner, isShowingUsdObserver)
        viewModel.globalCurrencies.observe(viewLifecycleOwner, dataObserver)
        viewModel.duration.observe(viewLifecycleOwner, durationObserver)
        viewModel.isFavFilterOn.observe(viewLifecycleOwner, favFilterObserver)
        viewModel.listCount.observe(viewLifecycleOwner, listCountUpdater)

        // launchWhenStarted suspends collection while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            adapter.loadStateFlow.collect { loadState ->
                // Restore the scroll position after a reload caused by sorting or the first load
                if (loadState.refresh is LoadState.NotLoading && (isSorting || !firstTimeLoadCompleted)) {
                    (binding.list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        0,
                        -listScrollOffset
                    )
                    isSorting = false
                    // With zero items the shimmer keeps running and firstTimeLoadCompleted stays
                    // false, so the next finished refresh restores and checks again; for example,
                    // an empty favorites result leaves the placeholder up.
                    if (adapter.itemCount > 0) {
                        firstTimeLoadCompleted = true
                        showList()
                    }
                }
            }
        }

        // The first view asks for a refresh; a later view, after a load that had items, shows the
        // list straight away.
        if (!firstTimeLoadCompleted) {
            viewModel.refreshList()
        } else {
            showList()
        }
    }

    /**
     * Reveals the list, and stops and hides the shimmer placeholder.
     */
    fun showList() {
        binding.list.visibility = View.VISIBLE
        binding.shimmerViewContainer.apply {
            stopShimmer()
            visibility = View.GONE
        }
    }

    /**
     * Passes the currency choice to the adapter and refreshes so rows are bound again with the
     * other price.
     */
    private val isShowingUsdObserver = Observer<Boolean> { isShowingUsd ->
        adapter.isShowingUsdPrice.value = isShowingUsd
        adapter.refresh()
    }

    private val dataObserver = Observer<PagingData<GlobalMarketItem>> { data -> bindAdapterData(
        data
    ) }

    private fun bindAdapterData(data: PagingData<GlobalMarketItem>) {
        // Tying submitData to the view lifecycle limits paging work to the current view.
        adapter.submitData(viewLifecycleOwner.lifecycle, data)
    }

    /**
     * Keeps the adapter's change-percent period and the header label in step with the view model.
     */
    private val durationObserver = Observer<Duration> { duration ->
        adapter.changePercentageDuration.value = duration

        updateDurationLabel(duration)
    }

    private val listCountUpdater = Observer<ListCount> { }

    private fun updateFavFilter(isOn: Boolean) {
        adapter.isFavFilterOn.value = isOn
    }

    private fun updateDurationLabel(duration: Duration) {
        binding.tvChangePercentTimeLineSort.text = getString(durationTitle(duration))
    }

    /**
     * Maps each Duration to its label string; DurationOptionCallback repeats the same mapping.
     */
    private fun durationTitle(duration: Duration) = when (duration) {
        Duration.DAILY -> R.string.daily_percent
        Duration.WEEKLY -> R.string.weekly_percent
        Duration.MONTHLY -> R.string.monthly_percent
        Duration.YEARLY -> R.string.yearly_percent
    }

    /** The sort dialog's title of each column. */
    private fun sortTitle(by: SortBy) = when (by) {
        SortBy.RANK -> R.string.title_rank
        SortBy.CHANGE_PERCENT -> R.string.title_change_percent
        SortBy.MARKET_CAP -> R.string.title_market_cap
        SortBy.VOLUME_24H -> R.string.title_sort_volume_24h
        SortBy.CIRCULATING_SUPPLY -> R.string.title_circulating_supply
        SortBy.PRICE -> R.string.title_price
        SortBy.NAME -> R.string.title_name
        SortBy.VIEWS_COUNT -> R.string.title_views_count
        SortBy.COMMENTS_COUNT -> R.string.title_comments_count
        SortBy.LIKES_COUNT -> R.string.title_likes_count
        SortBy.DISLIKES_COUNT -> R.string.title_dislikes_count
    }

    private val favFilterObserver = Observer<Boolean> { isOn -> updateFavFilter(
        isOn
    ) }

    /**
     * Returns a drawable only for the column currently sorted by, and null for the rest. For
     * example, with PRICE sorted DESC, PRICE gets ic_sort_desc and NAME gets null; any type other
     * than ASC gives the desc icon.
     */
    fun getSortIcon(by: SortBy): Int? {
        return if (viewModel.currentSortBy == by) {
            if (viewModel.currentSortType == SortType.ASC)
                R.drawable.ic_sort_asc
            else
                R.drawable.ic_sort_desc
        } else
            null
    }
}
