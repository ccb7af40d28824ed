/*
 * Shows the splash animation and then decides how the app starts, using the StartupViewModel
 * shared with the activity. When the logo animation ends for the first time, it asks the view
 * model to check authentication. When authenticationNeeded emits, it navigates from splash to home
 * and passes whether fingerprint authentication is needed. A true value under SUCCESS_PIN_CODE in
 * this entry's saved state, or the first biometric callback, calls markAuthenticated. The second
 * biometric callback opens a retry dialog, from which the user can try again or close the
 * activity.
 */
package com.melnodex.melnodex.ui.startup

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.UiUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.SplashDirections
import databinding.FragmentSplashScreenBinding

@AndroidEntryPoint(DataBindingFragment::class)
class SplashFragment : Hilt_SplashFragment<FragmentSplashScreenBinding>(R.layout.fragment_splash_screen) {
    /**
     * Scoped to the activity, so the same StartupViewModel instance is shared with the activity
     * and its other fragments.
     */
    private val viewModel by activityViewModels<StartupViewModel>()
    /**
     * Ensures checkAuthentication runs at most once per fragment instance, even if the logo
     * animation ends more than once.
     */
    private var checkAuthenticateNeed = true

    /**
     * Built on first use, because requireActivity needs an attached fragment; the same dialog
     * instance is shown on each retry and hidden on success.
     */
    private val retryAuthDialog by lazy {
        MaterialAlertDialogBuilder(requireActivity()).apply {
            setTitle(R.string.title_authentication)
            setMessage(
                getString(R.string.message_authentication_failed)
                        + System.lineSeparator() + getString(R.string.message_you_need_to_authenticate_to_log_in_to_app)
            )
            setPositiveButton(R.string.title_retry) { _, _ -> showAuthenticationDialog() }
            setNegativeButton(R.string.title_exit) { _, _ -> requireActivity().finish() }
        }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is observed with the fragment as owner because no view exists yet in onCreate;
        // launchWhenResumed holds the navigation until the fragment is resumed.
        viewModel.authenticationNeeded.observe(this) {
            lifecycleScope.launchWhenResumed {
                UiUtils.navigateSafely(
                    findNavController(),
                    SplashDirections.actionSplashToHome(viewModel.needsFingerAuth()),
                    R.id.nav_splash
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvInfo.alpha = 0F
        // Only a true result marks the user as authenticated; false leaves the state unchanged.
        findNavController().currentBackStackEntry?.apply {
            savedStateHandle.getLiveData<Boolean>("SUCCESS_PIN_CODE")
                .observe(viewLifecycleOwner) { success ->
                    if (success) {
                        viewModel.markAuthenticated()
                    }
                }

            savedStateHandle.keys()
        }

        lifecycleScope.launch {
            // The text starts invisible (alpha 0 above), waits 800 ms, then fades in over 1500 ms.
            delay(200 * 4L)
            binding.tvInfo.animate().alpha(1F).setDuration(1500L)
        }

        binding.lottieLogo.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            // Each end of the animation sets animationFinished to true, but only the first one
            // triggers the authentication check.
            override fun onAnimationEnd(animation: Animator) {
                if (checkAuthenticateNeed) {
                    disableAuthenticateCheck()
                    viewModel.checkAuthentication()
                }

                viewModel.animationFinished.value = true
            }

            override fun onAnimationCancel(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit

        })
    }

    fun showAuthenticationDialog() {
        // The main executor runs the prompt callbacks on the main thread, where dialogs can be
        // shown.
        val executor = ContextCompat.getMainExecutor(requireActivity())

        BiometricPrompt(
            this,
            executor,
            DialogUtils.authenticationCallback(
                {
                    viewModel.markAuthenticated()
                    retryAuthDialog.hide()
                },
                {
                    // A dialog can't be shown for an activity that is finishing, so the retry
                    // dialog is skipped then.
                    if (!requireActivity().isFinishing) {
                        showRetryAuthDialog()
                    }
                }
            )
        ).authenticate(
            DialogUtils.promptInfo(
                requireActivity(),
                R.string.title_app_log_in
            )
        )
    }

    private fun showRetryAuthDialog() = retryAuthDialog.show()

    private fun disableAuthenticateCheck() {
        checkAuthenticateNeed = false
    }
}
