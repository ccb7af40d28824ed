/*
 * Binds NewTicketViewModel to its layout and reacts to its state. sending and sendError each get a
 * TicketObserver, told apart by a second argument of 0 or 1. A sent event shows a success snackbar
 * and navigates up, and errorEvent goes through observeErrorEvents. onCreate sets a Z-axis
 * shared-axis transition for entering and leaving.
 */
package com.melnodex.melnodex.ui.tickets

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentNewTicketBinding
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(DataBindingFragment::class)
class NewTicketFragment : Hilt_NewTicketFragment<FragmentNewTicketBinding>(R.layout.fragment_new_ticket) {
    val viewModel by viewModels<NewTicketViewModel>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // Observing with viewLifecycleOwner removes these observers with the view, so a recreated
        // view does not stack duplicates.
        viewModel.sending.observe(viewLifecycleOwner, TicketObserver(this, 0))
        viewModel.sendError.observe(viewLifecycleOwner, TicketObserver(this, 1))
        viewModel.sentEvent.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_ticket_has_been_sent_successfully,
                binding.root
            )
            // The snackbar is shown first, anchored to this screen's root, before popping back.
            findNavController().navigateUp()
        }

        // The spread turns the one-element array into the vararg list of event sources.
        observeErrorEvents(
            *arrayOf(viewModel.errorEvent),
            successMessageRes = R.string.message_an_error_occurred_while_sending_the_ticket
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward true on enter and false on exit, so the Z motion reverses when leaving.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }
}
