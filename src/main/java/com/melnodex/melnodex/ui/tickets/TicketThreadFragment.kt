/*
 * Shows one ticket's message thread with a reply field beneath it. One view model loads the thread
 * by the ticket id from the navigation arguments. It then fills the list and the title, and passes
 * that title to the sending view model, which holds the reply text and sends it. The send icon is
 * enabled only while the reply field has text. A successful send shows a confirmation, reloads the
 * thread and clears the reply, while a failed send shows an error snackbar.
 */
package com.melnodex.melnodex.ui.tickets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTicketThreadBinding
import decoration.ItemSpacingDecoration
import com.melnodex.melnodex.models.TicketThreadDetail

@AndroidEntryPoint(DataBindingFragment::class)
class TicketThreadFragment :
    Hilt_TicketThreadFragment<FragmentTicketThreadBinding>(R.layout.fragment_ticket_thread) {

    private val args by navArgs<TicketThreadFragmentArgs>()
    private val viewModel by viewModels<TicketThreadViewModel>()
    private lateinit var adapter: TicketThreadAdapter
    private val newTicketViewModel by viewModels<NewTicketViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TicketThreadAdapter(viewLifecycleOwner)
        binding.list.let {
            it.adapter = adapter
            it.addItemDecoration(
                ItemSpacingDecoration.create(
                    it.context,
                    R.dimen.margin_normal
                )
            )
            // Items stack from the bottom, so the latest messages sit next to the reply field.
            it.layoutManager = LinearLayoutManager(it.context).apply { stackFromEnd = true }
        }

        binding.tilMessage.let { editText ->
            val endIcon = editText.findViewById<View>(R.id.text_input_end_icon)
            // The watcher only reacts to edits, so without this the icon would stay enabled until
            // the first change.
            endIcon.isEnabled = false
            editText.editText?.addTextChangedListener(EndIconTextWatcher(endIcon))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.thread.observe(viewLifecycleOwner) { thread: TicketThreadDetail ->
            binding.setTitle(thread.ticket.title)
            adapter.submitList(thread.messages)
            newTicketViewModel.title.value = thread.ticket.title
        }
        viewModel.loadThread(args.ticketId)

        newTicketViewModel.setTicketId(args.ticketId)
        binding.setViewModel(newTicketViewModel)

        binding.tilMessage.setEndIconOnClickListener {
            newTicketViewModel.sendMessage()
        }

        newTicketViewModel.sentEvent.observeEvent(viewLifecycleOwner) {
            requireContext().showSnackbar(
                messageId = R.string.message_ticket_has_been_sent_successfully,
                view = binding.root
            )
            // Reloading goes back through the thread observer above, so the list picks up the new
            // message.
            viewModel.loadThread(args.ticketId)
            newTicketViewModel.message.value = ""
        }

        // On failure the reply text is not cleared, so it can be sent again.
        newTicketViewModel.sendError.observeEvent(viewLifecycleOwner) {
            requireContext().showSnackbar(
                messageId = R.string.message_an_error_occurred_while_sending_the_ticket,
                view = binding.root,
                isError = true
            )
        }

    }

}
