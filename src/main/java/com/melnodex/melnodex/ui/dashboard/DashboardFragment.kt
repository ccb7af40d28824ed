/*
 * Runs the dashboard screen: it binds login and theme state into its data-binding layout, routes
 * every button to a listener picked by an integer code, and reacts to view-model LiveData and
 * events to open links, confirm logout, clean up after logout and start login. onCreate sets the
 * reenter transition, onViewCreated wires the views, onActivityCreated hands the view model to the
 * binding and registers observers tied to viewLifecycleOwner, and onStart asks the view model to
 * reload data each time the screen becomes visible.
 */
package com.melnodex.melnodex.ui.dashboard

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import databinding.FragmentDashboradsBinding
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import dialogs.LoadingDialog
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import intents.loginIntent
import javax.inject.Inject
import com.melnodex.utils.Logger
import com.google.android.material.transition.MaterialSharedAxis
import com.google.android.material.transition.MaterialFadeThrough

@AndroidEntryPoint(DataBindingFragment::class)
class DashboardFragment :
    Hilt_DashboardFragment<FragmentDashboradsBinding>(R.layout.fragment_dashborads) {

    /**
     * Scoped to this fragment, and internal so listener and observer classes in the same module
     * can reach it.
     */
    internal val viewModel by viewModels<DashboardViewModel>()

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Runs on every return to the screen, so user data, account, notification, KYC and perk
     * requests repeat each time and login state is read again.
     */
    override fun onStart() {
        super.onStart()
        viewModel.refreshUserData()
        viewModel.updateHasAccount()
        viewModel.refreshNotificationCount()
        viewModel.getKycStatus()

        viewModel.getUserLevelPerks()

        binding.isLoggedIn = viewModel.isAuthenticated()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.isLoggedIn = viewModel.isAuthenticated()

        enterTransition = MaterialFadeThrough()

        // Hides toolbar menu group 0 only for unauthenticated users; nothing here shows it again.
        if (!viewModel.isAuthenticated()) binding.toolbar.menu.setGroupVisible(0, false)

        // Dark mode counts as on only when the stored value is exactly 1. The listener gets the
        // value read at view creation, not a live one.
        val isDarkMode = prefs.getDarkMode(requireContext()) == 1
        binding.isDarkMode = isDarkMode
        binding.btnChangeTheme.setOnClickListener(ThemeClickListener(this, isDarkMode))
        // Each listener gets this fragment plus a code that picks its action; codes 0 to 15 are
        // used once each.
        binding.btnNotification.root.setOnClickListener(DashboardClickListener(this, 7))
        binding.btnManageAccounts.setOnClickListener(DashboardClickListener(this, 8))
        binding.btnGoToMyOrders.setOnClickListener(DashboardClickListener(this, 9))
        binding.btnGoToTransactions.setOnClickListener(DashboardClickListener(this, 10))
        binding.btnGoToHelpAndSupport.setOnClickListener(DashboardClickListener(this, 11))
        binding.btnGoToRules.setOnClickListener(DashboardClickListener(this, 12))
        binding.btnGoToAboutMelnodex.setOnClickListener(DashboardClickListener(this, 13))
        binding.btnCheckView.setOnClickListener(DashboardClickListener(this, 14))
        binding.btnGoToReferral.setOnClickListener(DashboardClickListener(this, 15))
        binding.btnGoToSetting.setOnClickListener(DashboardClickListener(this, 0))
        binding.btnGoToSecureMelnodex.setOnClickListener(DashboardClickListener(this, 1))
        binding.btnGoToSecure.setOnClickListener(DashboardClickListener(this, 2))
        binding.btnGoToAuthentication.setOnClickListener(DashboardClickListener(this, 3))
        binding.btnGoToCards.setOnClickListener(DashboardClickListener(this, 4))
        binding.btnGoToApiManagement.setOnClickListener(DashboardClickListener(this, 5))
        binding.linearLayoutDashboardFragmentContainer.setOnClickListener(DashboardClickListener(this, 6))
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed even if the
     * fragment stays.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        // One dialog is built per view and reused by the logout-loading observer below.
        val loadingDialog =
            LoadingDialog.create(requireContext(), layoutInflater, viewLifecycleOwner, false)

        viewModel.kycStatus.observe(viewLifecycleOwner, DashboardObserver(this, 0))

        // Each URL event opens in a Custom Tab using a default builder.
        viewModel.openUrlLiveData.observeEvent(viewLifecycleOwner) { url ->
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
        }

        viewModel.personalInfo.observe(viewLifecycleOwner, DashboardObserver(this, 1))

        viewModel.hasAccount.observe(viewLifecycleOwner, DashboardObserver(this, 2))

        viewModel.isLoggingOut.observeEvent(viewLifecycleOwner) { isLoading ->
            if (isLoading) loadingDialog.show() else loadingDialog.hide()
        }

        // After logout, status is refreshed and cached favourites, notification time and currency
        // values are cleared. Only then is isAccountSwitched set to true.
        viewModel.onLoggedOut.observeEvent(viewLifecycleOwner) {
            viewModel.updateStatus()
            viewModel.resetFavMarketAndNotificationTime()
            viewModel.resetCurrencyEquivalents()
            viewModel.isAccountSwitched.value = true
        }

        // Shows the logged-out message on the parent fragment's root view. It then reads login
        // state again so the binding matches it before leaving this screen.
        viewModel.activationSucceed.observeEvent(viewLifecycleOwner) {
            showSnackbar(
                requireContext(),
                R.string.message_you_ve_logged_out_successfully,
                requireParentFragment().requireView().rootView
            )
            val isUserLoggedIn = viewModel.isAuthenticated()
            Logger.log("isUserLoggedIn: $isUserLoggedIn")
            binding.isLoggedIn = isUserLoggedIn
            findNavController().navigateUp()
        }

        // A false payload is ignored. "Yes" calls logoutUser and "No" does nothing.
        viewModel.showConfirmationLogoutDialog.observeEvent(viewLifecycleOwner) {
            if (it) {
                DialogWindowUtils.createDialog(
                    requireActivity(),
                    requireContext().getString(R.string.title_confirmation_logout),
                    requireContext().getString(R.string.message_confirmation_logout),
                    requireContext().getString(R.string.yes),
                    requireContext().getString(R.string.no),
                    { viewModel.logoutUser() },
                    { }
                ).show()
            }
        }

        viewModel.onLogInClicked.observeEvent(viewLifecycleOwner) {
            // The event payload is passed to loginIntent when building the login activity intent.
            requireActivity().startActivity(loginIntent(requireActivity(), it))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        reenterTransition = MaterialFadeThrough()
    }


    /**
     * onViewCreated sets enterTransition to fade-through every time it runs, so this shared-axis
     * enter transition only holds if called after that.
     */
    fun addDecorations() {
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }
}
