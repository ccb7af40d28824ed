/*
 * Shows the user's submitted reports in a swipe-to-refresh list, backed by a view model shared at
 * activity scope. onViewCreated creates the adapter, wires navigation for item and button clicks,
 * and registers the observers. The first reportList delivery fills the adapter, then hides the
 * shimmer placeholder and shows the empty-state icon if nothing came back. Pull-to-refresh results
 * arrive through the one-shot reports event, and a newly sent report triggers getReports again.
 */
package com.melnodex.melnodex.ui.reports

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.ErrorTrackingCheckState
import com.melnodex.melnodex.ErrorTrackingCheckStateForGoldLevelUpgrade
import com.melnodex.melnodex.ErrorTrackingTypeId
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import news.BaseFragment
import errors.toErrorMessage
import kotlinx.coroutines.delay
import databinding.FragmentReportListBinding
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis

class ReportsListFragment :
    BaseFragment<FragmentReportListBinding>(R.layout.fragment_report_list), ReportsAdapter.Listener {

    /**
     * Scoped to the activity, so it outlives this fragment's view and also receives reports sent
     * from other screens.
     */
    private val viewModel: ReportsListViewModel by activityViewModels()

    /**
     * Nullable because onDestroyView clears it, so the observers' this.adapter?.submitList calls
     * do nothing once the view is gone.
     */
    private var adapter: ReportsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_primary
            )
        )

        binding.shimmerViewContainer.startShimmer()

        val adapter = ReportsAdapter(viewLifecycleOwner, this)

        adapter.itemClick.setListener {
            // A report without a title opens nothing. The error type id becomes a localized title,
            // and an id that findByValue doesn't know gives a null errorType argument.
            adapter.currentList[it.position].title?.let { title ->
                UiUtils.navigate(
                    findNavController(),
                    ReportListDirections.actionReportDetail(
                        title = title,
                        errorType = adapter.currentList[it.position].errorType?.let { typeId ->
                            ErrorTrackingTypeId.findByValue(typeId)?.let { id ->
                                getString(id.stateTitle)
                            }
                        },
                        checkState = adapter.currentList[it.position].checkState?.let { checkStateId ->
                            if (adapter.currentList[it.position].errorType == ErrorTrackingTypeId.AUTH.value) {
                                // For AUTH reports the check state is looked up in the gold-level
                                // upgrade table, and in the general table for every other type.
                                // The same numeric state can therefore show different titles.
                                ErrorTrackingCheckStateForGoldLevelUpgrade.findByValue(checkStateId)?.let { id ->
                                    getString(id.title)
                                }
                            } else {
                                ErrorTrackingCheckState.findByValue(checkStateId)?.let { id ->
                                    getString(id.title)
                                }
                            }
                        },
                        date = adapter.currentList[it.position].date,
                        message = adapter.currentList[it.position].message
                    ),
                    R.id.navigation_report_list
                )
            }
        }

        this.adapter = adapter

        binding.list.adapter = adapter

        binding.fabNew.setOnClickListener {
            // Passes the list destination id, so navigateSafely knows which screen the add-report
            // action should start from.
            UiUtils.navigateSafely(findNavController(), ReportListDirections.actionAddReport(), R.id.navigation_report_list)
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.getReports()
        }

        viewModel.reportList.observe(viewLifecycleOwner) {
            this.adapter?.submitList(it)
            // The block runs only while the fragment is resumed. After 200 ms it hides the shimmer
            // and recomputes the empty state from the list just submitted.
            lifecycleScope.launchWhenResumed {
                delay(200L)
                binding.shimmerViewContainer.stopShimmer()
                binding.shimmerViewContainer.visibility = View.GONE
                updateEmptyState()
            }
        }

        // A report sent from the add dialog or the deposit report's form joins the list.
        viewModel.reportResult.observe(viewLifecycleOwner) { viewModel.getReports() }
        viewModel.reportSentEvent.observe(viewLifecycleOwner) { viewModel.getReports() }

        // Consumed once per event, so the success snackbar isn't replayed when the view is
        // recreated. It also stops the pull-to-refresh spinner.
        viewModel.reports.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_refreshed_successfully,
                binding.root,
                false
            )
            binding.refreshLayout.isRefreshing = false
            this.adapter?.submitList(it)
        }

        // Stopping the spinner here too means a failed refresh doesn't leave the indicator
        // running.
        viewModel.errors.observeEvent(viewLifecycleOwner) {
            UiUtils.showError(requireContext(), it.toErrorMessage(requireContext()), binding.root, true)
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * isNullOrEmpty also covers a null adapter, so the empty icon shows in that case as well.
     */
    private fun updateEmptyState() {
        binding.icEmptyList.visibility =
            if (adapter?.currentList.isNullOrEmpty()) {
                View.VISIBLE
            } else View.GONE
    }

    override fun onDestroy() {
        // Makes sure the shared view model has been created.
        viewModel
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the adapter so that it, and the view lifecycle owner it was built with, doesn't
        // outlive the view.
        adapter = null
    }

    override fun onInfoClicked(view: View) {
        // The dialog has an empty title and does nothing on either button.
        DialogWindowUtils.createDialog(
            requireActivity(),
            "",
            requireContext().getString(R.string.msg_contact_support),
            requireContext().getString(R.string.ok),
            null,
            {},
            {}
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fades through when leaving this screen and uses a Z-axis shared transition when entering
        // it.
        val transition = MaterialFadeThrough()
        exitTransition = transition
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }
}
