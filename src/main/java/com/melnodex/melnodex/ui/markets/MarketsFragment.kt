/*
 * Shows the markets screen: a tab pager with one MarketListFragment per tab, a row of pair
 * buttons, and a zone category list that appears only on the category tab. The activity-scoped
 * MarketsViewModel drives the screen. Each tabCurrency emission sets the pager items and, for a
 * new view, creates the page fragments. Quotes build the pair buttons, and choosing a button or
 * zone writes the choice back to the view model. Swipe and retry refreshes go through
 * refreshPairs, and the wantRefresh flag ties their result events to the swipe spinner. Pair click
 * events navigate to pair detail with a shared element transition.
 */
package com.melnodex.melnodex.ui.markets

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentMarketsBinding
import extensions.setDefaultTab
import com.melnodex.utils.dpToPx
import errors.getErrorMessage
import com.melnodex.utils.spToPx
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.google.android.material.transition.MaterialSharedAxis
import com.google.android.material.transition.MaterialContainerTransform
import com.google.android.material.transition.MaterialFadeThrough
import com.melnodex.melnodex.ui.adapters.ZoneCategoryAdapter
import com.melnodex.melnodex.models.MarketZone

@AndroidEntryPoint(DataBindingFragment::class)
class MarketsFragment :
    Hilt_MarketsFragment<FragmentMarketsBinding>(R.layout.fragment_markets) {
    /**
     * Scoped to the activity, so isFirstObserver, the zone selection and the data it holds outlive
     * this fragment's view.
     */
    private val viewModel: MarketsViewModel by activityViewModels()
    /**
     * True only while a refresh started by swipe or retry is running; the result handlers stop the
     * spinner and reset it, and the loading handler shows the central progress bar only when it is
     * false.
     */
    private var wantRefresh = false
    private val args: MarketsFragmentArgs by navArgs()
    /**
     * Set by updateCategoryVisibility; updateZoneLoading shows the shimmer only while it is true.
     */
    private var isCategoryPair = false
    private var isForImmediateFilters = false
    /**
     * The pair button that is highlighted now; onPairSelected clears its background before
     * highlighting the new one.
     */
    private var currentPairSelected: TextView? = null
    @Inject
    lateinit var prefs: AppPreferenceManager
    /**
     * Last selected tab position; once it is set, each tab configuration returns the pager to it
     * instead of applying the default tab.
     */
    private var currentTab: Int? = null
    /**
     * Lets setDefaultTab run at most once per fragment instance, and only while currentTab is
     * still null; onDestroyView does not reset it.
     */
    private var firstSetTabDefault = true
    /**
     * Passed by reference to each MarketsPagerAdapter; updatePagerItems fills it and onDestroyView
     * empties it.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private var pagerAdapter: MarketsPagerAdapter? = null

    private var zoneAdapter: ZoneCategoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fade-through is the default; a non-empty ids argument replaces it with a horizontal
        // shared axis that is reversed on return.
        enterTransition = MaterialFadeThrough()
        val ids = args.ids
        if (!ids.isNullOrEmpty()) {
            enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
            returnTransition = (
                MaterialSharedAxis(
                    MaterialSharedAxis.X,
                    false
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()
        UiUtils.hideKeyboard(requireContext(), binding.root)
    }

    override fun onPause() {
        super.onPause()
        // A swipe spinner left running would otherwise still show when the fragment comes back.
        binding.refreshLayout.isRefreshing = false
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        exitTransition = MaterialFadeThrough()
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_primary
            )
        )
        // Records the position so the mediator callback and a recreated view can restore the same
        // tab.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onTabChanged(tab?.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        pagerAdapter = MarketsPagerAdapter(this, fragments)
        binding.pager.adapter = pagerAdapter
        // Shared by all calls of the mediator callback. When setDefaultTab first runs, it reflects
        // only the tabs configured up to that call.
        val findAssetTab = Ref.BooleanRef()
        TabLayoutMediator(
            binding.tabs,
            binding.pager
        ) { tab: TabLayout.Tab, position: Int ->
            if (pagerAdapter?.items?.isNotEmpty() == true) {
                var hasAssetTab = findAssetTab.element
                var itemId = pagerAdapter?.getItemId(position)
                // 0: favorites, -2: assets, -3: category, anything else: spot
                when (itemId) {
                    0L -> {
                        tab.text = (getString(R.string.title_favorite))
                    }
                    -2L -> {
                        tab.text = (getString(R.string.title_asset))
                        hasAssetTab = true
                    }
                    -3L -> {
                        tab.text = (getString(R.string.title_category))
                    }
                    else -> {
                        tab.text = (getString(R.string.title_spot))
                    }
                }
                // hasAssetTab starts from the stored value, so once an asset tab is seen the flag
                // stays true for later tabs.
                findAssetTab.element = hasAssetTab
                // For example, if the user last chose position 2, each tab configuration moves the
                // pager back to position 2 without animation.
                if (currentTab != null) {
                    binding.pager.setCurrentItem(currentTab!!, false)
                } else if (firstSetTabDefault) {
                    setDefaultTab(binding.pager, prefs, findAssetTab.element)
                    firstSetTabDefault = false
                }
            }
        }.attach()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Hides itself and marks the refresh as user-started, so the spinner rather than the
        // progress bar tracks it.
        binding.retryViewMarketFragmentRetry.setOnClickListener {
            binding.retryViewMarketFragmentRetry.visibility = View.GONE
            wantRefresh = true
            binding.viewModel?.refreshPairs(true)
        }
        binding.melnodexMainToolBar.threeEndImageView.setOnClickListener(MarketsClickListener(this, 0))
        binding.melnodexMainToolBar.oneStartImageView.setOnClickListener(MarketsClickListener(this, 1))

        binding.refreshLayout.setOnRefreshListener {
            wantRefresh = true
            viewModel.refreshPairs(false)
        }

        binding.tabs.addOnTabSelectedListener(MarketsTabSelectedListener(this))

        viewModel.allPairsError.observe(viewLifecycleOwner, MarketsObserver(this, 0))

        // A new view has no pair buttons yet: the quotes delivered to it build them.
        viewModel.isFirstObserver = false
        viewModel.quotes.observe(viewLifecycleOwner) {
            populatePairButtons(it)
        }

        viewModel.tabCurrency.observe(viewLifecycleOwner) {
            updatePagerItems(it)
        }

        observeEvent(viewModel.onRefreshed, viewLifecycleOwner) {
            binding.progressBarMarketFragmentProgressBar.visibility = View.GONE
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_refreshed_successfully,
                binding.root,
                false
            )
            // Only a user-started refresh resets the flag here, so a later automatic refresh shows
            // the central progress bar again.
            if (wantRefresh) {
                binding.refreshLayout.isRefreshing = false
                wantRefresh = false
            }
        }

        observeEvent(viewModel.onRefreshError, viewLifecycleOwner) {
            // The retry view appears only when no pair data has loaded yet; with a list already
            // shown, an error only shows the snackbar.
            if (viewModel.allPairsSuccesses.value.isNullOrEmpty()) {
                binding.retryViewMarketFragmentRetry.visibility = View.VISIBLE
            }
            binding.progressBarMarketFragmentProgressBar.visibility = View.GONE
            UiUtils.showErrorSnackbar(
                requireContext(),
                getErrorMessage(it, requireContext()),
                binding.root
            )
            if (wantRefresh) {
                binding.refreshLayout.isRefreshing = false
                wantRefresh = false
            }
        }

        observeEvent(viewModel.onRefreshedLoading, viewLifecycleOwner) {
            // A loading event with false changes nothing; the result handlers hide the progress
            // bar.
            if (!wantRefresh && it) {
                binding.progressBarMarketFragmentProgressBar.visibility = View.VISIBLE
                binding.retryViewMarketFragmentRetry.visibility = View.GONE
            }
        }

        observeEvent(viewModel.pairClickEvent, viewLifecycleOwner) {
            // The event pairs an id with the clicked view, which becomes the shared element; the
            // isFromCategory argument picks the destination.
            navigateToPairDetailFragment(it.first, it.second as View, args.isFromCategory)
        }

        viewModel.zoneLoading.observe(viewLifecycleOwner) { updateZoneLoading(it) }

        viewModel.zoneSuccesses.observe(viewLifecycleOwner) { updateZoneList(it) }

        // Single selection is restored from the view model, so the previously chosen zone stays
        // highlighted after the view is recreated.
        zoneAdapter = ZoneCategoryAdapter(viewLifecycleOwner).apply {
            this.setSingleSelect(true)
            this.setSelectedId(binding.viewModel?.currentIdZoneCategorySelected)
            // Stores the zone id, position and pair ids in the view model before swapping
            // highlights.
            this.setOnZoneClick { item, currentViewClick, previousViewClick, layoutPosition ->
                binding.viewModel?.currentIdZoneCategorySelected = item.id
                binding.viewModel?.layoutPositionZoneCategorySelected = layoutPosition
                binding.viewModel?.setPairsIdCategory(item.pairIds)
                onZoneClick(currentViewClick, previousViewClick)
            }
        }

        binding.recyclerViewFragmentMarketListZoneCategory.adapter = zoneAdapter

    }

    /**
     * Shows the shimmer only on the category tab and only when loading starts. A false value
     * leaves it alone; updateZoneList hides it when the list arrives.
     */
    private fun updateZoneLoading(it: Boolean) {
        if (isCategoryPair) {
            if (it)
                binding.shimmerFragmentMarketListZoneCategory.visibility = View.VISIBLE
        }
    }

    /**
     * Any emission, null included, hides the shimmer.
     */
    private fun updateZoneList(it: List<MarketZone>?) {
        binding.shimmerFragmentMarketListZoneCategory.visibility = View.GONE
        zoneAdapter?.submitList(it)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager items and page fragments belong to the old view. The next onViewCreated builds
        // a new adapter over the emptied list, and updatePagerItems refills it.
        pagerAdapter = null
        fragments.clear()
    }

    override fun onResume() {
        // Clearing the flag lets the pair buttons be built again: here from the quotes at hand, or
        // else by the next quotes emission. The view model is activity-scoped, so the flag
        // outlives the view; onActivityCreated clears it too.
        viewModel.isFirstObserver = false
        // With no quotes yet, the buttons wait for the quotes observer.
        if (!viewModel.quotes.value.isNullOrEmpty()) {
            // The first quote's id is pushed as the spot pair on every resume, and the buttons are
            // built again so that its button is the highlighted one.
            viewModel.changePairInSpotTab.value = viewModel.quotes.value?.get(0)?.id
            populatePairButtons(viewModel.quotes.value!!)
        }
        super.onResume()
    }

    private fun populatePairButtons(pairList: List<Currency>) {
        // Pair buttons are built only while isFirstObserver is false and the list is non-empty.
        // After one build the flag stays true, so later quote emissions leave the buttons alone
        // until onResume or a new view clears it.
        if (pairList.isNotEmpty() && !viewModel.isFirstObserver) {
            if (!viewModel.isFirstObserver) {
                // Clearing first keeps a rebuild from appending a second set of buttons.
                binding.linearLayoutMarketFragmentPairs.removeAllViews()
                val params = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                // Margins are raw pixel values, while the padding below goes through dpToPx.
                params.setMargins(15, 5, 15, 5)
                var isFirst = true
                for (pair in pairList) {
                    // Ids 0 and -2 match the favorites and assets tab ids and get no button. For
                    // quotes with ids [0, -2, 5, 7], two buttons are built and the one for 5 is
                    // highlighted.
                    if (pair.id == 0L || pair.id == -2L) continue
                    val txtPairName = TextView(requireContext()).apply {
                        id = this@MarketsFragment.id
                        setPadding(
                            5f.dpToPx().toInt(),
                            5f.dpToPx().toInt(),
                            5f.dpToPx().toInt(),
                            5f.dpToPx().toInt()
                        )
                        text = "${requireContext().getString(R.string.baseOf)} ${pair.name}"
                        // Only the first button built gets the stroke background and becomes
                        // currentPairSelected.
                        if (isFirst) {
                            currentPairSelected = this
                            background = ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.bg_edittext_rounded_stroke
                            )
                            isFirst = false
                        }
                        gravity = Gravity.CENTER
                        setTextAppearance(requireContext(), R.style.MyTextAppearance_Body1)
                        // Set after the text appearance, so this size of 14sp converted to pixels
                        // overrides the style's size.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f.spToPx(requireContext()))
                        setOnClickListener { onPairSelected(this, pair) }
                    }
                    binding.linearLayoutMarketFragmentPairs?.addView(
                        txtPairName,
                        params
                    )
                }
            }
            // Set even when every pair was skipped, which blocks rebuilds until the flag is
            // cleared again.
            viewModel.isFirstObserver = true
        }
    }

    private fun onPairSelected(
        pairTextView: TextView,
        pair: Currency
    ) {
        // Moves the stroke highlight from the old button to this one, then publishes the pair id
        // through changePairInSpotTab.
        currentPairSelected?.background = null
        currentPairSelected = pairTextView
        pairTextView.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_rounded_stroke)
        viewModel.changePairInSpotTab.value = pair.id
    }

    private fun updatePagerItems(pairList: List<Currency>?) {
        // Items are replaced on every emission. Page fragments are created only while the list is
        // empty, which happens on the first emission after a view is created, one per item.
        pagerAdapter?.items = pairList!!
        if (fragments.isEmpty() && pairList != null) {
            for (pair in pairList) {
                fragments.add(MarketListFragment())
            }
        }
    }

    /**
     * Category mode is keyed on the tab label, which the mediator sets to the category title for
     * item id -3.
     */
    fun updateCategoryVisibility(tab: TabLayout.Tab?) {
        if (tab?.text == requireContext().getString(R.string.title_category)) {
            isCategoryPair = true
            binding.recyclerViewFragmentMarketListZoneCategory.visibility = View.VISIBLE
        } else {
            binding.recyclerViewFragmentMarketListZoneCategory.visibility = View.GONE
            binding.shimmerFragmentMarketListZoneCategory.visibility = View.GONE
            isCategoryPair = false
        }
    }

    private fun onZoneClick(currentViewClick: View, previousViewClick: View?) {
        // A second click on the same view leaves the highlight as it is.
        if (currentViewClick != previousViewClick) {
            currentViewClick.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_rounded_stroke)
            previousViewClick?.background = null
        }
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this.
     */
    private fun onTabChanged(currentTab: Int?) {
        this.currentTab = currentTab
    }

    private fun navigateToPairDetailFragment(
        id: Long,
        view: View,
        isFromCategory: Boolean
    ) {
        // Both branches set the same transitions and a transition name built from the id; they
        // differ only in the navigation action.
        if (isFromCategory) {
            exitTransition = MaterialContainerTransform()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            view.transitionName = getString(R.string.tr_general_id, id)
            UiUtils.navigateWithExtras(
                findNavController(),
                MarketsFragmentDirections.actionToPairDetailAlt(id),
                FragmentNavigatorExtras(view to view.transitionName),
                R.id.navigation_markets
            )
        } else {
            exitTransition = MaterialContainerTransform()
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            view.transitionName = getString(R.string.tr_general_id, id)
            UiUtils.navigateWithExtras(
                findNavController(),
                MarketsFragmentDirections.actionToPairDetail(id),
                FragmentNavigatorExtras(view to view.transitionName),
                R.id.navigation_markets
            )
        }
    }
}
