/*
 * Shows the user's active sessions in a list and lets them delete one session or all of them
 * through a view model. onViewCreated binds the view model to the layout and wires the adapter's
 * delete clicks. It then observes three event streams: the session list, the delete-all result,
 * and a flag that opens a confirmation dialog. Both list results feed the same adapter and the
 * binding's isEmpty flag.
 */
package com.melnodex.melnodex.ui.activieSession

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import adapter.ActiveSessionAdapter
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import databinding.FragmentActiveSessionBinding
import errors.errorMessage
import dagger.hilt.android.AndroidEntryPoint
import dialogs.LoadingDialog
import resource.Resource

@AndroidEntryPoint(DataBindingFragment::class)
class ActiveSessionFragment :
    Hilt_ActiveSessionFragment<FragmentActiveSessionBinding>(R.layout.fragment_active_session) {

    val viewModel: ActiveSessionViewModel by viewModels()

    private var adapter: ActiveSessionAdapter? = null

    /**
     * This is lazy because requireActivity and viewLifecycleOwner are only usable once the view
     * exists. It is shown on Loading and hidden on Success or Error of the delete-all request.
     */
    private val loadingDialog: AlertDialog by lazy {
        LoadingDialog.create(requireActivity(), layoutInflater, viewLifecycleOwner, false)
    }

    private val alertDialog: AlertDialog by lazy {
        // Confirming calls deleteAllActiveSession, whose result arrives through
        // deleteAllActiveSessionRequest. Cancelling does nothing.
        DialogWindowUtils.createDialog(
            requireActivity(),
            requireContext().getString(R.string.string_activeSessionFragment_exitAllDevice),
            requireContext().getString(R.string.string_activeSessionFragment_descriptionDeletedAllActiveSessions),
            requireContext().getString(R.string.title_confirmation),
            requireContext().getString(R.string.cancel_order),
            { viewModel.deleteAllActiveSession() },
            {},
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // The view lifecycle owner lets the layout's expressions on viewModel follow its data
        // while the view lives.
        binding.setLifecycleOwner(viewLifecycleOwner)

        // A single delete only forwards the item id. This fragment does not change the list itself
        // at that point.
        adapter = ActiveSessionAdapter(viewLifecycleOwner).apply {
            setOnDeleteClick { id ->
                viewModel.deleteActiveSession(id)
            }
        }

        binding.recyclerViewActiveSessionFragmentActiveSession.adapter = adapter

        viewModel.deleteAllActiveSessionRequest.observeEvent(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> loadingDialog.show()
                is Resource.Success -> {
                    loadingDialog.hide()
                    // A delete-all success also carries a list, which replaces the adapter's
                    // contents. A null list counts as empty here.
                    binding.isEmpty = resource.data.isNullOrEmpty()
                    adapter?.submitList(resource.data)
                }
                is Resource.Error -> {
                    loadingDialog.hide()
                    // An Error without an exception only hides the dialog and shows no message.
                    resource.exception?.let { exception ->
                        UiUtils.showMessage(
                            requireContext(),
                            exception.errorMessage(context = requireContext()),
                            binding.root
                        )
                    }
                }
                null -> Unit
            }
        }

        viewModel.activeSession.observeEvent(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> binding.isLoading = true
                is Resource.Success -> {
                    binding.isLoading = false
                    binding.isEmpty = resource.data.isNullOrEmpty()
                    adapter?.submitList(resource.data)
                }
                is Resource.Error -> {
                    binding.isLoading = false
                    resource.exception?.let { exception ->
                        UiUtils.showMessage(
                            requireContext(),
                            exception.errorMessage(context = requireContext()),
                            binding.root
                        )
                    }
                }
                // The null branch is needed because the when matches on a nullable Resource.
                null -> Unit
            }
        }

        viewModel.deleteAllActiveSession.observeEvent(viewLifecycleOwner) { showPopup ->
            if (showPopup) {
                alertDialog.show()
            }
        }
    }
}
