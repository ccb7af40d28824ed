/*
 * Binds SignUpViewModel to the sign-up layout, seeds it with the user name from the navigation
 * arguments, then reacts to its one-shot events. Success, invalid-password and empty-password
 * events each show a snackbar. A registration result is handed to the hosting
 * AuthenticationActivity and followed by view-model status and reset calls. Activation success
 * finishes the activity once its snackbar is dismissed.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.databinding.FlowSignUpBinding
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SignUpFragment : DataBindingFragment<FlowSignUpBinding>(R.layout.flow_sign_up) {

    private val args: SignUpFragmentArgs by navArgs()

    private val viewModel by viewModels<SignUpViewModel>()

    @Inject
    lateinit var prefs: AppPreferenceManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // The view model gets the user name from the navigation arguments each time this runs.
        viewModel.setUserName(args.userName)

        viewModel.successRegister
            .observeEvent(this) {
                // The stored token is removed before the success snackbar is shown.
                prefs.deleteToken()
                UiUtils.showSnackbar(
                    requireActivity(),
                    R.string.message_account_registered_successfully,
                    binding.root,
                    false
                )
            }

        viewModel.invalidPassword.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(requireActivity(), R.string.invalid_password, binding.root, true)
        }

        viewModel.emptyPassword.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(requireActivity(), R.string.empty_password, binding.root, true)
        }

        viewModel.onRegisteredInSuccessfully
            .observeEvent(this) {
                (requireActivity() as AuthenticationActivity).setAuthResult(it)
                viewModel.updateStatus()
                viewModel.resetFetchTimes()
                viewModel.resetEquivalents()
            }

        viewModel.activationSucceed.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireActivity(),
                R.string.message_logged_into_account_successfully,
                binding.root,
                isError = false,
                onDismiss = {
                    if (requireActivity() is AuthenticationActivity && !requireActivity().isFinishing) {
                        viewModel.navigateToAuthenticationScreen.value = true
                        requireActivity().finish()
                    }
                }
            )
        }

        // The registration error stream is passed to observeErrorEvents.
        observeErrorEvents(viewModel.errorRegister)
    }
}
