/*
 * Shows the paged list of user alerts, driven both by the view model's UI state and by the
 * adapter's own load states. onViewCreated requests a refresh, builds the adapter and then
 * observes uiStateData. Loading states carry a UserAlertsState whose paging data is fed to the
 * adapter. Item clicks and the read-all button become view model events, and alert links become
 * navigation.
 */
package com.melnodex.melnodex.ui.useralert

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.UiUtils.navigateSafely
import com.melnodex.melnodex.ui.utils.showSnackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import databinding.FragmentNotificationsBinding
import state.UiState
import androidx.paging.LoadState
import com.google.android.material.transition.MaterialSharedAxis

@AndroidEntryPoint(DataBindingFragment::class)
class UserAlertFragment : Hilt_UserAlertFragment<FragmentNotificationsBinding>(R.layout.fragment_notifications),
    UserAlertListAdapter.UserAlertListener {

    private val viewModel by viewModels<UserAlertsViewModel>()

    private lateinit var adapter: UserAlertListAdapter

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * With an empty adapter, read-all only shows a snackbar; otherwise AllMessagesReadEvent goes
     * to the view model.
     */
    private fun onReadAllClicked() {
        if (adapter.itemCount == 0)
            showSnackbar(requireContext(),
                R.string.msg_no_item_available,
                binding.root,
                true)
        else
            viewModel.onEvent(UserAlertEvent.AllMessagesReadEvent)
    }

    /**
     * Only Loading states are handled, and their data is cast to UserAlertsState, so other data
     * throws; other states are ignored.
     */
    private fun onUiStateChanged(uiState: UiState<*>) {
        if (uiState is UiState.Loading<*>) {
            val state = uiState.data as UserAlertsState

            // A null pagingData leaves the adapter's current pages in place.
            state.pagingData?.let {
                adapter.submitData(
                    viewLifecycleOwner.lifecycle,
                    it
                )
            }

            if (state.refresh) requestRefresh()

            // Progress is only shown here; the load state listener hides it.
            if (state.showProgress) binding.pbProgress.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh is requested before the adapter exists; its results arrive only through the
        // observer registered at the end of this method.
        binding.isLoading = true
        requestRefresh()

        adapter = UserAlertListAdapter(viewLifecycleOwner, this)
        binding.list.adapter = adapter

        // Shows exactly one of progress, empty icon or list, chosen from the paging load state.
        adapter.addLoadStateListener {
            if (it.source.refresh is LoadState.Loading) {
                binding.list.isVisible = false
                binding.icEmptyList.isVisible = false
                binding.pbProgress.isVisible = true
                return@addLoadStateListener
            }

            // The empty icon needs a finished refresh, no further pages and zero items. A finished
            // load with 0 items shows it, but 0 items with more pages still to come shows the
            // list.
            if (it.source.refresh is LoadState.NotLoading &&
                it.append.endOfPaginationReached
            ) {
                if (adapter.itemCount < 1) {
                    binding.list.isVisible = false
                    binding.icEmptyList.isVisible = true
                    binding.pbProgress.isVisible = false
                    return@addLoadStateListener
                }
            }

            binding.list.isVisible = true
            binding.icEmptyList.isVisible = false
            binding.pbProgress.isVisible = false
        }

        binding.btnAllNotification.setOnClickListener { requestRefresh() }

        binding.btnUnreadNotification.setOnClickListener { requestRefresh() }

        binding.btnReadAll.setOnClickListener { onReadAllClicked() }

        // Registered after the adapter is assigned, because LiveData can deliver its current value
        // at once and onUiStateChanged uses the adapter.
        viewModel.uiStateData.observe(viewLifecycleOwner) { uiState -> onUiStateChanged(uiState) }
    }

    /**
     * Links containing authentication open the authentication screen. Other links are tried as
     * in-app deep links, and any exception opens them with an ACTION_VIEW intent.
     */
    override fun onNavigate(navigationLink: String) {
        try {
            if (navigationLink.contains("authentication")) navigateSafely(findNavController(),
                UserAlertFragmentDirections.actionToAuthentication(false),
                R.id.navigation_notifications)
            else findNavController().navigate(Uri.parse(navigationLink))
        } catch (exception: Exception) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(navigationLink)
                )
            )
        }
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
    }

    override fun onItemClick(id: Long) {
        viewModel.onEvent(UserAlertEvent.SetNotificationReadEvent(id))
    }

    /**
     * Both filter buttons and a refresh flag in the state send this same all-notifications event.
     */
    fun requestRefresh() {
        val event = UserAlertEvent.ViewAllNotificationsEvent
        viewModel.onEvent(event)
    }
}
