/*
 * Lists the accounts and lets the user switch to one, add one through the sign-in screen or add
 * one by scanning a QR code. The fragment builds an AccountsAdapter for each view and refreshes
 * its current name and account list from AccountManagerViewModel on every resume. Switching goes
 * through the view model. Its success, loading, error and activation events are observed against
 * the view lifecycle, and they drive a loading dialog, an error snackbar and navigation.
 */
package com.melnodex.melnodex.ui.auth.accountmanager

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.showSnackBar
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAccountManagerBinding
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import dialogs.LoadingDialog
import intents.signInIntent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

@AndroidEntryPoint(DataBindingFragment::class)
class AccountManagerFragment : Hilt_AccountManagerFragment<FragmentAccountManagerBinding>(R.layout.fragment_account_manager) {
    private val viewModel: AccountManagerViewModel by viewModels()
    private var adapter: AccountsAdapter? = null
    /**
     * Holds the coroutine that collects navigateToAuthenticationScreen; it is cancelled before a
     * new one starts, so repeated activation events never leave two collectors navigating.
     */
    private var navigationJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses an adapter already built for this view; onDestroyView clears it, so each new view
        // gets a fresh one.
        if (adapter == null) {
            // Picking the account that is already current does nothing; any other pick asks the
            // view model to switch by name.
            adapter = AccountsAdapter(
                onAccountSelectedListener = { account ->
                    if (account.name != viewModel.getAccount()?.name) viewModel.switchAccount(account.name)
                },
                addAccountButtonClickListener = {
                    with(requireContext()) {
                        startActivity(signInIntent(isSignUpPage = false))
                    }
                },
                addAccountByQrClickListener = {
                    UiUtils.navigateSafely(
                        findNavController(),
                        AccountManagerFragmentDirections.accountManagerToScanForLogin(),
                        R.id.accountManagerFragment
                    )
                }
            ).apply {
                // A missing account yields an empty name here.
                setCurrentAccountName(viewModel.getAccount()?.name ?: "")
            }
        }

        binding.recyclerView.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val loadingDialog = LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, false)

        // After a successful switch, cached fetch times and equivalents belong to the old account,
        // so they are reset before the status refresh.
        viewModel.personalInfoSuccessesLiveData.observeEvent(viewLifecycleOwner) {
            viewModel.resetFetchTimes()
            viewModel.resetEquivalents()
            viewModel.updateStatus()
        }
        viewModel.personalInfoLoadingLiveData.observeEvent(viewLifecycleOwner) {
            // Only a true value shows the dialog; hiding is left to the error and activation
            // handlers.
            if (it) loadingDialog.show()
        }
        viewModel.personalInfoErrorsLiveData.observeEvent(viewLifecycleOwner) {
            loadingDialog.hide()

            // Reloads the list after a failed switch, so the adapter shows the accounts the view
            // model holds.
            adapter?.setAccounts(viewModel.getAccounts())
            context?.let { mContext ->
                mContext.showSnackBar(R.string.error_switching_account, binding.root, isError = true)
            }
        }

        viewModel.activationSucceed.observeEvent(viewLifecycleOwner) {
            loadingDialog.hide()

            navigationJob?.cancel()
            // launchWhenStarted suspends the collector while the fragment is below STARTED.
            navigationJob = lifecycleScope.launchWhenStarted {
                viewModel.navigateToAuthenticationScreen.collect { isSignedUp ->
                    if (!isSignedUp) findNavController().navigateUp() else {
                        findNavController().navigate(
                            R.id.navigation_promotion_statefragment,
                            bundleOf("isSignedUp" to true)
                        )
                        delay(500L)
                        viewModel.navigateToAuthenticationScreen.value = false
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val accountName = viewModel.getAccount()?.name ?: ""
        adapter?.apply {
            setCurrentAccountName(accountName)
            setAccounts(viewModel.getAccounts())
        }

        // An account switched outside this screen, such as one added through sign-in, shows up
        // here as a name different from the last one seen. It is then switched to, and the name is
        // stored for the next resume.
        if (viewModel.lastAccountName != accountName) {
            viewModel.switchAccount(accountName)
        }
        viewModel.setLastAccountNameValue(accountName)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the adapter with the view, so the next onViewCreated builds a new one.
        adapter = null
    }
}
