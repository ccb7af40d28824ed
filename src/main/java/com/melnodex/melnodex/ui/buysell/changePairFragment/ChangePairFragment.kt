/*
 * Shows a full-height dialog for picking a trading pair, driven by the activity-scoped
 * MarketsViewModel. The binding is inflated in onCreateDialog, handed back by onCreateView, wired
 * up in onViewCreated and dropped in onDestroyView. onViewCreated links the tab layout and pager
 * and sets up the zone category list. It also observes view-model LiveData that fills the quote
 * row, pager pages and categories. When onClickItemChangePair emits a pair, its id goes to the
 * previous back-stack entry's savedStateHandle and the dialog closes.
 */
package com.melnodex.melnodex.ui.buysell.changePairFragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.Currency
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.markets.MarketsViewModel
import com.melnodex.melnodex.ui.adapters.ZoneCategoryAdapter
import com.melnodex.melnodex.ui.buysell.BuySellFragment
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import util.getStatusBarHeight
import extensions.setDefaultTab
import databinding.FragmentChagnePairBinding as ChangePairFragmentBinding
import androidx.fragment.app.DialogFragment
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.melnodex.models.MarketZone

@AndroidEntryPoint(DialogFragment::class)
class ChangePairFragment : Hilt_ChangePairFragment() {

    /**
     * Scoped to the activity, so values such as isFirstObserver and the saved zone category
     * position outlive this dialog and carry over when it is opened again.
     */
    private val viewModel by activityViewModels<MarketsViewModel>()

    /**
     * Assigned in onCreate; updatePagerItems and configureTab throw if called before that.
     */
    private lateinit var pagerAdapter: ChangePairPagerAdapter

    /**
     * Built in onViewCreated; until then onZoneCategoriesLoaded's safe call drops the list.
     */
    private var zoneAdapter: ZoneCategoryAdapter? = null

    @Inject
    lateinit var prefs: AppPreferenceManager

    private var currencies: List<Currency>? = null
    /**
     * The one quote TextView drawn with the stroke background; onPairClicked moves it.
     */
    private var currentPairSelected: TextView? = null

    /**
     * Set only through setCategoryPair; it only decides whether toggleShimmer shows the loading
     * shimmer.
     */
    private var isCategoryPair = false

    /**
     * Non-null from onCreateDialog until onDestroyView, which is why every use goes through a safe
     * call.
     */
    private var _binding: ChangePairFragmentBinding? = null

    fun getMarketsViewModel() = viewModel

    fun getBinding(): ChangePairFragmentBinding? = _binding

    fun updatePagerItems(items: List<Currency>) {
        pagerAdapter.submitList(items)
    }

    fun onZoneCategoriesLoaded(categories: List<MarketZone>) {
        _binding?.shimmerFragmentMarketListZoneCategory?.visibility = View.GONE
        _binding?.recyclerViewFragmentChangePairZoneCategory?.apply {
            // Restores the category the user last picked, falling back to the first item when none
            // was saved.
            scrollToPosition(viewModel.layoutPositionZoneCategorySelected ?: 0)
        }
        zoneAdapter?.submitList(categories)
    }

    fun onPairClicked(pairTextView: TextView, currency: Currency) {
        // Clearing the old background first keeps at most one quote highlighted.
        currentPairSelected?.background = null
        currentPairSelected = pairTextView

        pairTextView.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_edittext_rounded_stroke)
        viewModel.changePairInSpotTab.value = currency.id
    }

    fun showPairTabs(quotes: List<Currency>) {
        if (quotes.isEmpty() || viewModel.isFirstObserver) return

        if (viewModel.isFirstObserver.not()) {
            // Clears previously added views so a rebuild does not duplicate them.
            _binding?.linearLayoutFragmentChangePairPairsTab?.removeAllViews()

            val container = _binding?.linearLayoutFragmentChangePairPairsTab
            container?.visibility = View.VISIBLE

            // Width 200 and margins 15/5 are raw pixels; the same params object is passed for
            // every quote view.
            val params = LinearLayoutCompat.LayoutParams(
                200,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    15,
                    5,
                    15,
                    5
                )
            }

            var isFirstSelected = true
            quotes.forEachIndexed { _, currency ->
                if (currency.id == 0L) return@forEachIndexed
                if (currency.id == -2L) return@forEachIndexed

                val pairTextView = TextView(requireContext()).apply {
                    id = this@ChangePairFragment.id
                    text = currency.name
                }
                // The first quote that is not skipped is highlighted without updating
                // changePairInSpotTab; for ids [0, 5, 7] the view for 5 is highlighted.
                if (isFirstSelected) {
                    currentPairSelected = pairTextView

                    pairTextView.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_edittext_rounded_stroke
                        )
                    isFirstSelected = false
                }

                pairTextView.apply {
                    gravity = Gravity.CENTER
                    textSize =
                        requireContext().resources.getDimension(R.dimen.textSize_xLarge)

                    // This runs after textSize, so a text size defined in that style replaces the
                    // one set above.
                    setTextAppearance(
                        requireContext(),
                        R.style.MyTextAppearance_Body1
                    )

                    setOnClickListener {
                        onPairClicked(pairTextView, currency)
                    }
                }

                container?.addView(
                    pairTextView,
                    params
                )
            }
        }
        viewModel.isFirstObserver = true
    }

    fun toggleShimmer(isLoading: Boolean) {
        // Only shows the shimmer; hiding it is left to onZoneCategoriesLoaded.
        if (isCategoryPair && isLoading) {
            _binding?.shimmerFragmentMarketListZoneCategory?.visibility = View.VISIBLE
        }
    }

    /**
     * Called by TabLayoutMediator for each tab. The mediator walks positions from 0 upward, so the
     * default tab is chosen on the first call with pager items. If that call is position 0,
     * isAssetSelected is true only when position 0 holds id -2.
     */
    fun configureTab(
        isAssetSelected: Ref.BooleanRef,
        isFirstTimeOpen: Ref.BooleanRef,
        binding: ChangePairFragmentBinding,
        tab: TabLayout.Tab,
        position: Int
    ) {
        val currencyTabs = pagerAdapter.getItems()

        if (!currencyTabs.isNullOrEmpty()) {
            // Assumes the pager item list has an entry for every position the mediator asks for.
            val tabId = currencyTabs[position].id

            when (tabId) {
                0L -> {
                    tab.text = requireContext().getString(R.string.title_favorite)
                }
                -2L -> {
                    isAssetSelected.element = true
                    tab.text = requireContext().getString(R.string.title_asset)
                }
                -3L -> {
                    tab.text = requireContext().getString(R.string.title_category)
                }
                else -> {
                    tab.text = requireContext().getString(R.string.title_spot)
                }
            }

            if (isFirstTimeOpen.element) {
                val viewPager =
                    binding.viewPagerChangeCurrencyFragmentCurrencies
                setDefaultTab(
                    viewPager,
                    prefs,
                    isAssetSelected.element
                )

                isFirstTimeOpen.element = false
            }
        }
        // Scale the touch slop of the ViewPager2's inner RecyclerView by 1.1 via reflection
        val recyclerViewField =
            ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true

        val recyclerView =
            recyclerViewField.get(binding.viewPagerChangeCurrencyFragmentCurrencies) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
        touchSlopField.set(recyclerView, (touchSlop * 1.1).toInt())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        _binding?.apply {
            imageViewChangePairFragmentClose.setOnClickListener {
                dismiss()
            }
            // A click listener makes the root clickable, so taps on empty space are consumed
            // there.
            relativeLayoutChangePairFragmentRoot.setOnClickListener {
                // no-op
            }

            tabLayoutChangePairFragmentFilterBy.addOnTabSelectedListener(
                ChangePairTabListener(this@ChangePairFragment)
            )

            viewPagerChangeCurrencyFragmentCurrencies.adapter = pagerAdapter

            // These refs are captured by the mediator lambda, so every configureTab call for this
            // view shares them. They are fresh for each onViewCreated, so the default tab is
            // applied once per view.
            val isFirstTimeOpen = Ref.BooleanRef()
            isFirstTimeOpen.element = true
            val isAssetSelected = Ref.BooleanRef()

            TabLayoutMediator(
                tabLayoutChangePairFragmentFilterBy,
                viewPagerChangeCurrencyFragmentCurrencies
            ) { tab, position ->
                configureTab(
                    isAssetSelected,
                    isFirstTimeOpen,
                    this,
                    tab,
                    position
                )
            }.attach()
        }

        zoneAdapter = ZoneCategoryAdapter(viewLifecycleOwner).apply {
            setSingleSelect(true)
            setOnZoneClick { item, view, oldView, position ->
                viewModel.currentIdZoneCategorySelected = item.id
                viewModel.layoutPositionZoneCategorySelected = position
                viewModel.setPairsIdCategory(item.pairIds)
                // Swaps the highlight only when a different row was tapped; oldView may be null on
                // the first pick.
                if (view != oldView) {
                    view.background =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_edittext_rounded_stroke
                        )
                    oldView?.background = null
                }
            }
        }
        _binding?.recyclerViewFragmentChangePairZoneCategory?.apply {
            visibility = View.VISIBLE
            adapter = zoneAdapter
        }

        with(viewModel) {
            quotes.observe(viewLifecycleOwner) { showPairTabs(it) }
            tabCurrency.observe(viewLifecycleOwner) { updatePagerItems(it) }
            onClickItemChangePair.observe(viewLifecycleOwner) { pair ->
                // The trade screen reads the chosen pair's id under GET_RESULT_FOR_CHANGE_PAIRS;
                // the null of clearClickItemChangePair is no choice.
                pair ?: return@observe
                // With no previous back-stack entry the result is dropped, but the dialog still
                // closes.
                findNavController().previousBackStackEntry?.savedStateHandle
                    ?.set(BuySellFragment.GET_RESULT_FOR_CHANGE_PAIRS, pair.id)
                dismiss()
            }
            zoneSuccesses.observe(viewLifecycleOwner) { onZoneCategoriesLoaded(it) }
            zoneLoading.observe(viewLifecycleOwner) { toggleShimmer(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment calls onCreateDialog before onCreateView, so the binding already exists
        // when onCreateView returns its root.
        _binding = ChangePairFragmentBinding.inflate(
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        )

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(_binding?.root)
            .setCancelable(false)
            .create()

        dialog.window?.let { DialogWindowUtils.applyWindowFlags(0, it) }
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        // Fills the screen width and the height minus the status bar, anchored to the bottom by
        // the gravity above.
        dialog.window?.setLayout(
            resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels - getStatusBarHeight()
        )

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before onViewCreated assigns it to the pager.
        pagerAdapter = ChangePairPagerAdapter(this@ChangePairFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Lets data-binding expressions observe the view model's LiveData for the view's lifetime.
        _binding?.lifecycleOwner = viewLifecycleOwner
        _binding?.viewModel = viewModel

        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData replays its last value to new observers; clearing it keeps the next dialog from
        // closing at once with a stale pair.
        viewModel.clearClickItemChangePair()
        _binding = null
    }

    /**
     * Must be set before zone loading starts for the shimmer to appear.
     */
    fun setCategoryPair(isCategoryPair: Boolean) {
        this.isCategoryPair = isCategoryPair
    }
}
