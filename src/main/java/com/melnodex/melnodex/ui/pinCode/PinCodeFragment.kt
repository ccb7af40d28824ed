/*
 * Shows a PIN entry screen and reports to the screen that opened it whether the user passed, by
 * writing SUCCESS_PIN_CODE into the previous back stack entry's SavedStateHandle. Events from
 * PinCodeViewModel drive everything: the save status, fingerprint clicks and forgot-password
 * clicks. A matching PIN or a successful biometric prompt writes true and pops. On destroy, false
 * is written unless true is already there. The forgot-password path asks for confirmation, then
 * calls the view model's clear and logout methods and navigates to logout.
 */
package com.melnodex.melnodex.ui.pinCode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.mainActivity.MainActivity
import com.melnodex.melnodex.ui.utils.createPromptInfo
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.melnodex.ui.utils.showBiometricPrompt
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.utils.createConfirmDialog
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPinCodeBinding
import com.melnodex.melnodex.ui.DataBindingFragment
import fragments.PinCodeFragmentArgs
import fragments.PinCodeFragmentDirections

@AndroidEntryPoint(DataBindingFragment::class)
class PinCodeFragment : Hilt_PinCodeFragment<FragmentPinCodeBinding>(R.layout.fragment_pin_code) {
    private val viewModel: PinCodeViewModel by viewModels()
    private val args: PinCodeFragmentArgs by navArgs()
    /**
     * Captured in onViewCreated so onDestroy can write the result without looking up the back
     * stack again. It stays null when there is no previous entry, and then no result is ever
     * written.
     */
    private var resultHandle: SavedStateHandle? = null

    companion object {
        /**
         * Key the caller reads from its own SavedStateHandle: true means the PIN or biometric
         * check passed, false means the screen closed without passing.
         */
        const val SUCCESS_PIN_CODE = "SUCCESS_PIN_CODE"
    }

    private fun handlePinCodeStatus(code: StatusSavePinCode) {
        when (code) {
            StatusSavePinCode.EQUAL_PIN_CODE -> {
                // In change-PIN mode no true is written, so onDestroy later stores false for the
                // caller even though the PINs matched.
                if (args.isChangePinCode) {
                    viewModel.clearPinCode()
                    findNavController().navigateUp()
                    return
                }
                // The result is set before popping, so the previous entry already holds true when
                // it comes back to the foreground.
                findNavController().previousBackStackEntry?.savedStateHandle?.set(SUCCESS_PIN_CODE, true)
                findNavController().popBackStack()
            }
            StatusSavePinCode.NOT_EQUAL_PIN_CODE -> {
                showSnackbar(
                    requireContext(),
                    requireContext().getString(R.string.string_pinCodeFragment_missMatchPinCode),
                    binding.root,
                    true,
                    24
                )
            }
            else -> Unit
        }
    }

    /**
     * The bottom navigation is hidden while this screen is resumed and shown again in onPause. The
     * as? cast leaves any other host activity alone.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.hideBottomNav()
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.showBottomNav()
    }

    override fun onDestroy() {
        // A missing key counts as false. For example, after a biometric success the stored true is
        // kept; after a back press nothing was set, so false is written.
        val status = resultHandle?.get<Boolean>(SUCCESS_PIN_CODE) ?: false
        if (!status) {
            resultHandle?.set(SUCCESS_PIN_CODE, false)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resultHandle = findNavController().previousBackStackEntry?.savedStateHandle
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.argument = args.source
        viewModel.statusSavePinCode.observe(viewLifecycleOwner) { value -> handlePinCodeStatus(value) }
        // authFailedAction does nothing, so after a failed prompt the user can still enter the
        // PIN.
        viewModel.onFingerPrintClicked.observeEvent(viewLifecycleOwner) {
            showBiometricPrompt(
                fragment = this@PinCodeFragment,
                info = createPromptInfo(requireContext()),
                authSuccessAction = {
                    findNavController().previousBackStackEntry?.savedStateHandle?.set(SUCCESS_PIN_CODE, true)
                    findNavController().popBackStack()
                },
                authFailedAction = {}
            )
        }
        viewModel.onClickForgetPassword.observeEvent(viewLifecycleOwner) {
            alertDialog.show()
        }
    }

    /**
     * Built lazily on the first forgot-password click, once the fragment is attached, then reused
     * for later clicks.
     */
    private val alertDialog by lazy {
        createConfirmDialog(
            requireActivity(),
            requireContext().getString(R.string.string_pinCodeFragment_warning),
            requireContext().getString(R.string.string_pinCodeFragment_deleteAllAcount),
            requireContext().getString(R.string.title_confirmation),
            requireContext().getString(R.string.cancel_order),
            {
                // These three calls run before navigating to logout, while the view model is still
                // reachable.
                viewModel.logoutAllAccounts()
                viewModel.clearPinCode()
                viewModel.clearAuthenticationStatus()
                navigate(findNavController(),
                    PinCodeFragmentDirections.navigateToLogout(null, false),
                    R.id.navigation_pin_code)

            }, {}, false)
    }
}
