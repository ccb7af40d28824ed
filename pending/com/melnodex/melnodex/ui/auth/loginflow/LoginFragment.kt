/*
 * Runs the password step of a login flow. It passes the navigation arguments (user name and flow
 * id) into LoginViewModel, then reacts to the view model's one-shot events. Each event shows a
 * snackbar, resets cached data through the view model, or navigates to the add-password
 * destination. That navigation carries a LoginVerificationType string telling the next screen
 * whether it checks a login code or a second factor. A finished login hands its result to the
 * hosting AuthenticationActivity, and a successful activation finishes that activity from a
 * snackbar callback.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.FlowPasswordFragmentBinding
import javax.inject.Inject
import loginflow.BaseLoginFragment
import loginflow.LoginFragmentArgs
import loginflow.LoginFragmentDirections

@AndroidEntryPoint
class LoginFragment : BaseLoginFragment<FlowPasswordFragmentBinding>(R.layout.flow_password_fragment) {
    /**
     * Hilt injects this field, and the fragment uses it only to clear the stored login once
     * successLogin fires.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager
    private val viewModel: LoginViewModel by viewModels()
    private val args: LoginFragmentArgs by navArgs()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gives the layout's data binding the view model and the flow id, and every observer below
        // is tied to viewLifecycleOwner so it stops with the view.
        binding.viewModel = viewModel
        binding.flowId = args.flowId

        viewModel.setUserName(args.userName)

        viewModel.needLoginData().observeEvent(viewLifecycleOwner) {
            viewModel.emitLoginCode()
        }

        viewModel.onLoginCode.observeEvent(viewLifecycleOwner) {
            val userName = viewModel.userName.value

            // A null or empty user name drops the event without navigating, so the later fallback
            // to an empty string is never reached.
            if (!userName.isNullOrEmpty()) {
                UiUtils.navigate(
                    findNavController(),
                    LoginFragmentDirections.toAddPassword(
                        username = userName ?: "",
                        type = LoginVerificationType.LOGIN_CODE.type,
                        flowId = args.flowId,
                        cellphone = 0L,
                        email = "null"
                    ),
                    R.id.navogation_add_password
                )
            }
        }

        viewModel.invalidPassword.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.invalid_password,
                binding.root,
                true
            )
        }

        viewModel.emptyPassword.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.empty_password,
                binding.root,
                true
            )
        }

        viewModel.forgetPassword.observeEvent(viewLifecycleOwner) {
            // The pair's first value picks the label and its second fills the message, so (true,
            // x) reads as a code sent to the cellphone number x and (false, x) to the email x.
            val titleId = if (it.first) {
                R.string.title_cellphone_number
            } else R.string.title_email
            UiUtils.showSnackbar(
                requireContext(),
                getString(R.string.code_sent, getString(titleId), it.second),
                binding.root,
                false
            )
        }

        viewModel.successLogin.observeEvent(viewLifecycleOwner) {
            prefs.deleteLogin()
            viewModel.resetFetchTimes()
            viewModel.resetEquivalents()
            UiUtils.showSnackbar(
                requireContext(),
                R.string.welcome,
                binding.root,
                false
            )
        }

        // Because && binds tighter than ||, the test is (active and verified) or (both statuses
        // null) or (both "0"); a null twoFactor makes every safe call null, so it also completes
        // the login.
        viewModel.onLoggedInSuccessfully.observeEvent(viewLifecycleOwner) {
            // Complete the login directly unless a second factor still has to be verified
            if (it.twoFactor?.isActive == true &&
                it.twoFactor?.isVerified == true || (it.twoFactor?.cellphoneStatus == null && it.twoFactor?.emailStatus == null) || (it.twoFactor?.cellphoneStatus == "0" && it.twoFactor?.emailStatus == "0")
            ) {
                // The account, token and user info are stored before the result goes to the
                // activity, and the cast there throws if the host is any other activity.
                viewModel.addAccount(it.userId, it.email)
                // A missing session token is stored as an empty string.
                viewModel.storeSessionToken(it.sessionToken ?: "")
                viewModel.storeUserInfo(it.userInfo)
                viewModel.resetFetchTimes()
                viewModel.resetEquivalents()
                viewModel.updateStatus()
                (requireActivity() as AuthenticationActivity).onAuthResult(it)
            } else {
                UiUtils.navigate(
                    findNavController(),
                    LoginFragmentDirections.toAddPassword(
                        username = viewModel.userName.value ?: "",
                        type = LoginVerificationType.TWO_FA.type,
                        flowId = args.flowId,
                        cellphone = it.twoFactor?.cellphone ?: 0L,
                        email = it.email
                    ),
                    R.id.navogation_add_password
                )
            }
        }

        viewModel.activationSucceed.observeEvent(viewLifecycleOwner) {
            viewModel.resetFetchTimes()
            viewModel.resetEquivalents()
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_logged_into_account_successfully,
                binding.root,
                false,
                {
                    // The snackbar callback finishes the host only if it is an
                    // AuthenticationActivity that is not already finishing.
                    if (requireActivity() is AuthenticationActivity &&
                        !requireActivity().isFinishing
                    ) {
                        requireActivity().finish()
                    }
                }
            )
        }

        // Error events from both the login request and the forgot-password request go to the base
        // class's shared handler.
        observeErrorEvents(
            viewModel.errorLogin,
            viewModel.forgetError
        )
    }
}
