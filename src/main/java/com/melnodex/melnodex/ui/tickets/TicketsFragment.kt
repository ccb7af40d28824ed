/*
 * Shows tickets in a paged list and opens a ticket's detail screen when one is clicked. Clicks go
 * from the adapter's clicks stream to viewModel.openTicket, and the view model's selectedTicketId
 * event is turned into navigation here. The adapter is created in onViewCreated and must exist
 * before onActivityCreated observes tickets and submits pages to it.
 */
package com.melnodex.melnodex.ui.tickets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.UiUtils.navigateSafely
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTicketsBinding
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(DataBindingFragment::class)
class TicketsFragment : Hilt_TicketsFragment<FragmentTicketsBinding>(R.layout.fragment_tickets) {

    private val viewModel by viewModels<TicketsViewModel>()
    private lateinit var adapter: TicketsListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TicketsListAdapter(viewLifecycleOwner)
        adapter.clicks subscribe { viewModel.openTicket(it) }
        binding.list.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each new paging snapshot replaces the adapter's data, and loading is tied to the view
        // lifecycle.
        viewModel.tickets.observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        // Each selected id leads to the detail action for that ticket, with
        // R.id.navigation_tickets passed to navigateSafely.
        observeEvent(viewModel.selectedTicketId, viewLifecycleOwner) { id ->
            navigateSafely(
                findNavController(),
                TicketsFragmentDirections.actionTicketDetail(id),
                R.id.navigation_tickets
            )
        }

        binding.fabNew.setOnClickListener(TicketsClickListener(this, 3))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transitions slide along the Z axis with forward set to true.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
    }
}
