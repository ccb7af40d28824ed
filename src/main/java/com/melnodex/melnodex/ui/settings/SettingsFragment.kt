/*
 * Hosts the settings screen and binds an activity-scoped SettingsViewModel, reacting to its
 * one-shot events for logout progress, logout completion, activation and logout confirmation. A
 * loading dialog is shown while isLoggingOut is true and hidden when it turns false. When logout
 * completes, the view model's state is reset and the account is marked as switched. If the screen
 * was opened after an account switch, pressing back restarts MainActivity. Shared-axis transitions
 * are set up in onCreate.
 */
package com.melnodex.melnodex.ui.settings

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import dialogs.LoadingDialog
import settings.SettingNavGraphDirections
import settings.SettingsFragmentArgs
import settings.SettingsFragmentDirections
import databinding.FragmentSettingsBinding
import com.google.android.material.transition.MaterialSharedAxis

class SettingsFragment : DataBindingFragment<FragmentSettingsBinding>(R.layout.fragment_settings) {

    /**
     * Returns false in every case, including after the restart has been started.
     */
    override fun onBackPressed(): Boolean {
        if (args.isAccountSwitched) {
            //Restart the activity
            navigateToMain()
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel
        binding.isAccountSwitched = args.isAccountSwitched
        binding.btnOpenApp.setOnClickListener {
            // Opens the about dialog with empty strings for both of its arguments.
            findNavController().navigate(
                SettingsFragmentDirections.settingsToMelnodexAboutDialog("", "")
            )
        }
        val loadingDialog = LoadingDialog.create(
            requireContext(),
            layoutInflater,
            viewLifecycleOwner,
            false
        )
        viewModel.isLoggingOut.observeEvent(viewLifecycleOwner) { isLoggingOut ->
            if (isLoggingOut) loadingDialog.show() else loadingDialog.hide()
        }

        // The reset calls all run before isAccountSwitched is set to true.
        viewModel.onLoggedOut.observeEvent(viewLifecycleOwner) {
            viewModel.run {
                updateStatus()
                resetFetchTimestamps()
                resetEquivalents()
                isAccountSwitched.value = true
            }
        }

        viewModel.activationSucceed.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_you_ve_logged_out_successfully,
                requireView().rootView
            )
            findNavController().navigate(SettingNavGraphDirections.settingToNavigationMarkets())
        }

        // Only a true event opens the dialog. The yes button calls logoutUser, and the no button
        // has an empty handler.
        viewModel.showConfirmationLogoutDialog.observeEvent(viewLifecycleOwner) { isShow ->
            if (isShow){
                DialogWindowUtils.showConfirmationDialog(
                    activity = requireActivity(),
                    title = requireContext().getString(R.string.title_confirmation_logout),
                    message = requireContext().getString(R.string.message_confirmation_logout),
                    onButtonOneClicked = {
                        viewModel.logoutUser()
                    },
                    titleButtonOne = requireContext().getString(R.string.yes),
                    titleButtonTwo = requireContext().getString(R.string.no),
                    onButtonTwoClicked = {}
                ).show()
            }
        }
    }

    /**
     * Starts a new MainActivity and finishes the current activity, so the current activity is not
     * kept behind the new one.
     */
    private fun navigateToMain() {
        val mainActivity = Intent(requireContext(), MainActivity::class.java)
        startActivity(mainActivity)
        requireActivity().finish()
    }

    /**
     * Scoped to the activity, so every fragment in the same activity gets this same instance.
     */
    private val viewModel by activityViewModels<SettingsViewModel>()
    private val args by navArgs<SettingsFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter and return use the Z axis, while exit and reenter use the X axis, with each
        // forward transition paired with its reverse.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onDestroyView() {
        // Makes sure the shared view model is created
        viewModel
        super.onDestroyView()
    }
}
