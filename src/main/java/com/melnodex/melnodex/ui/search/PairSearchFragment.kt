/*
 * Runs a pair search screen with three lists: recently visited pairs and trending pairs in
 * horizontal rows, plus search results. Each list's adapter emits item clicks, and the handler
 * looks up the pair id at the clicked position and opens the pair detail screen. Trend and
 * search-result clicks first record the pair as recently visited through the view model. View
 * model LiveData fills each list through submitList, and the search field takes focus with the
 * soft keyboard once the view exists.
 */
package com.melnodex.melnodex.ui.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.models.CurrencyShortPairShort
import com.melnodex.melnodex.models.PairLabel
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPairSearchBinding
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(DataBindingFragment::class)
class PairSearchFragment : Hilt_PairSearchFragment<FragmentPairSearchBinding>(R.layout.fragment_pair_search) {
    private val viewModel: PairSearchViewModel by viewModels()

    /**
     * These fields stay null until onViewCreated builds the adapters, so the click handlers and
     * setters reach them with safe calls.
     */
    private var trendsAdapter: PairLabelAdapter? = null
    private var recentVisitedAdapter: PairLabelAdapter? = null
    private var adapter: PairSearchAdapter? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        // A recent-visited click only navigates and does not call addRecentVisited, unlike trend
        // and search clicks.
        recentVisitedAdapter = PairLabelAdapter(
            viewLifecycleOwner
        ).also { pairListAdapter ->
            pairListAdapter.getItemClicks().subscribe { argsAdapter ->
                recentVisitedAdapter?.getItemId(argsAdapter.position)?.let { pairId ->
                    navigateToPairDetail(pairId)
                }
            }
        }

        binding.recentVisitedList.apply {
            adapter = recentVisitedAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // A trend click adds the pair to recent visits before navigating, so the recent row can
        // change on return.
        trendsAdapter = PairLabelAdapter(
            viewLifecycleOwner
        ).also { pairListAdapter ->
            pairListAdapter.getItemClicks().subscribe { argsAdapter ->
                trendsAdapter?.getItemId(argsAdapter.position)?.let { pairId ->
                    viewModel.addRecentVisited(pairId)

                    navigateToPairDetail(pairId)
                }
            }
        }

        binding.trendList.apply {
            adapter = trendsAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // Inside this block the lambda parameter named adapter shadows the field, which is why the
        // click handler reads the field as this.adapter.
        adapter = PairSearchAdapter(
            viewLifecycleOwner
        ).also { adapter ->
            adapter.getItemClicks().subscribe { argsAdapter ->
                this.adapter?.getItemId(argsAdapter.position)?.let { pairId ->
                    viewModel.addRecentVisited(pairId)

                    navigateToPairDetail(pairId)
                }
            }
        }

        binding.searchList.adapter = adapter

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // and the adapters are not fed after that.
        viewModel.recentVisited.observe(
            viewLifecycleOwner, ::setRecentVisitedResults
        )

        viewModel.trends.observe(
            viewLifecycleOwner, ::setTrendsResults
        )

        viewModel.searchList.observe(
            viewLifecycleOwner, ::setSearchResults
        )

        // This runs last, after the binding and lists are set up, so the field exists when it asks
        // for focus.
        setSearchFocus(true)
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // Both transitions use the Z axis, with forward true on enter and false on exit.
        enterTransition = MaterialSharedAxis(
            MaterialSharedAxis.Z,
            true
        )

        exitTransition = MaterialSharedAxis(
            MaterialSharedAxis.Z,
            false
        )
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the binding still holds the view.
        setSearchFocus(false)

        super.onDestroyView()
    }

    private fun setRecentVisitedResults(results: List<PairLabel>) {
        recentVisitedAdapter?.submitList(results)
    }

    private fun setTrendsResults(results: List<PairLabel>) {
        trendsAdapter?.submitList(results)
    }

    private fun setSearchResults(results: List<CurrencyShortPairShort>) {
        adapter?.submitList(results)
    }

    /**
     * True requests focus on etSearch and shows the soft keyboard for it with no flags, and false
     * hides the keyboard through the root view.
     */
    fun setSearchFocus(status: Boolean) {
        if (status) {
            binding.etSearch.requestFocus()

            val imm = requireContext().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

            imm.showSoftInput(
                binding.etSearch,
                0
            )
        } else {
            UiUtils.hideKeyboard(requireContext(), binding.root)
        }
    }

    /**
     * The pair id travels as the generated action's argument, and this screen's destination id
     * goes to navigateSafe with it.
     */
    private fun navigateToPairDetail(pairId: Long) {
        UiUtils.navigateSafe(
            findNavController(),
            PairSearchFragmentDirections.actionPairSearchToPairDetail(pairId),
            R.id.navigation_pair_search
        )
    }
}
