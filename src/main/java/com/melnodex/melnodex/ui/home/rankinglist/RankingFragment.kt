/*
 * Shows up to three ranking entries under gainers, losers and trends tabs, and opens an entry's
 * details when it is clicked. A tab click records the tab in selectedTab, recolors the tab cards
 * and asks RankingViewModel to fetch that list. All three LiveData lists are observed, but only
 * the one matching selectedTab reaches showRankings. Item clicks post an id and view pair to the
 * view model, whose navigation observer sets transitions and navigates with a shared element.
 */
package com.melnodex.melnodex.ui.home.rankinglist

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.ui.MyExtendedFragment
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.utils.observeEvent
import common.Event
import com.google.android.material.transition.Hold
import com.google.android.material.transition.MaterialSharedAxis
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentRankingBinding
import homescreen.HomeFragmentDirections.ActionHomeToDetails as ToCoinDetailAction
import ranking.RankingListAdapter

@AndroidEntryPoint(MyExtendedFragment::class)
class RankingFragment : Hilt_RankingFragment<RankingViewModel, FragmentRankingBinding>(
    RankingViewModel::class.java, R.layout.fragment_ranking
) {

    /**
     * Created in onViewCreated; showRankings and the click subscriber rely on it, so neither may
     * run earlier.
     */
    private lateinit var adapter: RankingListAdapter
    /**
     * Holds "gainers", "losers" or "trends"; each LiveData observer passes its list on only when
     * this matches.
     */
    private var selectedTab = "gainers"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = RankingListAdapter(viewLifecycleOwner).apply {
            // A click posts the item id at the clicked position paired with the clicked view, for
            // example (42, itemView), which the navigation observer below consumes.
            clicks.subscribe { click ->
                viewModel.mutableNavigation.postValue(Event(adapter.getItemId(click.position) to click.view))
            }
        }
        binding.recyclerView.adapter = adapter
        // The selected tab card gets btnGray and the others get btnGrayTransparent.
        val btnGray = ContextCompat.getColor(requireContext(), R.color.btn_gray)
        val btnGrayTransparent = ContextCompat.getColor(requireContext(), R.color.btn_gray_transparent)
        // Reset on every new view, because the field outlives the view while the fragment instance
        // is kept.
        selectedTab = "gainers"
        (binding.gainersTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGray)
        (binding.losersTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGrayTransparent)
        binding.gainersTab.setOnClickListener {
            // Set before the fetch, so the gainers observer accepts the list when it is posted.
            selectedTab = "gainers"
            viewModel.getGainers()
            (it as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGray)
            (binding.losersTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGrayTransparent)
            (binding.trendsTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGrayTransparent)
        }
        binding.losersTab.setOnClickListener {
            selectedTab = "losers"
            viewModel.getLosers()
            (it as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGray)
            (binding.gainersTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGrayTransparent)
            (binding.trendsTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGrayTransparent)
        }
        binding.trendsTab.setOnClickListener {
            selectedTab = "trends"
            viewModel.getTrends()
            (it as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGray)
            (binding.losersTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGrayTransparent)
            (binding.gainersTab as androidx.cardview.widget.CardView).setCardBackgroundColor(btnGrayTransparent)
        }
    }

    // Clears the list, then shows at most the first three entries
    fun showRankings(list: List<CurrencyPair>) {
        adapter.submitList(emptyList())
        // With five entries this shows indices 0 to 2; with two entries, or none, the list is
        // shown as it is.
        if (list.size >= 3) {
            adapter.submitList(list.subList(0, 3))
        } else {
            adapter.submitList(list)
        }
    }

    /**
     * Runs after onViewCreated, so the adapter already exists when these observers call
     * showRankings.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the fetch that matches the default tab.
        viewModel.getGainers()
        // All three lists feed one adapter; only the list of the selected tab is shown.
        viewModel.gainers.observe(viewLifecycleOwner) { if (selectedTab == "gainers") showRankings(it) } // default is Gainers
        viewModel.losers.observe(viewLifecycleOwner) { if (selectedTab == "losers") showRankings(it) }
        viewModel.trends.observe(viewLifecycleOwner) { if (selectedTab == "trends") showRankings(it) }
        // argument.first is the item id and argument.second is the clicked view; the cast throws
        // if second is not a View.
        observeEvent(viewModel.navigation, viewLifecycleOwner) { argument ->
            exitTransition = Hold()
            // Hold keeps this screen in place beneath the incoming details screen; on return, this
            // screen re-enters along the Z axis in the backward direction.
            reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
            (argument.second as View).also { view ->
                view.transitionName = getString(R.string.tr_general_id, argument.first)
                findNavController().navigate(
                    ToCoinDetailAction(argument.first), FragmentNavigatorExtras(view to view.transitionName), R.id.navigation_home
                )
            }
        }
    }
}
