/*
 * Runs the verification step of the login, signup and password-reset flows, whose mode comes from
 * the navigation argument type and can switch to two-factor mode after a login. Input from three
 * OtpView fields and several buttons goes to VerificationViewModel, and observers set up in
 * onActivityCreated react to its LiveData and events by toggling binding flags, clearing fields,
 * showing snackbars, navigating or completing login. Two completion flags, together with the
 * latest TwoFAStatus in successTwoFa, decide whether the two-factor submit button is enabled. An
 * SMS retriever starts in onCreate, and its receiver is registered from onStart to onStop.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.content.ClipboardManager
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.AuthConstants
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.transition.MaterialSharedAxis
import com.mukesh.OtpView
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.TwoFAStatus
import com.melnodex.melnodex.ui.utils.hideKeyboard
import com.melnodex.melnodex.ui.utils.safeNavigate
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.FlowVerificationBinding
import javax.inject.Inject
import loginflow.AuthResult
import loginflow.BindingFragment
import loginflow.SmsRetrieverListener
import loginflow.VerificationFragmentArgs
import loginflow.VerificationFragmentDirections
import models.PersonalInfo
import sms.SmsReceiver
import kotlin.math.abs

@AndroidEntryPoint
class VerificationFragment : BindingFragment<FlowVerificationBinding>(R.layout.flow_verification) {

    /**
     * Injected by Hilt; only its clientId is read, when building the AuthResult after a fully
     * verified two-factor status.
     */
    @Inject
    lateinit var authConstants: AuthConstants

    private val viewModel by viewModels<VerificationViewModel>()
    private val args by navArgs<VerificationFragmentArgs>()

    /**
     * Both are created in onCreate and used in onStart and onStop; smsReceiver is set to null in
     * onDestroy.
     */
    private var intentFilter: IntentFilter? = null
    private var smsReceiver: SmsReceiver? = null
    /**
     * Holds whether the last partly verified status asked for the Google code, so a later status
     * needing only SMS still keeps the Google field shown.
     */
    private var isGaEnable = false
    /**
     * Starts as args.type but becomes TWO_FA after a login that needs a second factor, while
     * args.type never changes, so checks on the two can disagree.
     */
    private var type = ""

    /**
     * Each flag is true only while its field holds exactly itemCount characters; isSubmitAllowed
     * reads them.
     */
    private var isSMSComplete = false
    private var isGAComplete = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        type = args.type
        viewModel.captchaToken.value = args.captchaToken
        binding.isTwoFa = args.type == LoginVerificationType.TWO_FA.type

        // Primes the view model with the passed token, or an empty string when it is null; the
        // send-code button then acts as the resend timer, see updateResendTimer.
        if (args.type == LoginVerificationType.TWO_FA.type) {
            viewModel.initTwoFaSubmitLogin(args.token ?: "", args.type)
            binding.btnResend.visibility = View.GONE
        }

        with(binding.otp) {
            // Verifies as soon as the main code is complete, passing the current type so it
            // follows a switch to TWO_FA; the last argument is true only for password reset.
            setOtpCompletionListener { code ->
                viewModel.verify(
                    type,
                    args.userName,
                    code,
                    args.type == LoginVerificationType.FORGET_PASSWORD_VALIDATION.type
                )
                requireContext().hideKeyboard(this)
            }
            // Restores the code typed before a configuration change, using the key written in
            // onSaveInstanceState.
            val otp = savedInstanceState?.getString(SAVE_KEY_OTP)
            if (!otp.isNullOrEmpty()) setText(otp)
        }

        with(binding.etSmsCode) {
            setOtpCompletionListener { onSmsCodeChanged(this, it) }
            val code = savedInstanceState?.getString(SAVE_KEY_sms)
            if (!code.isNullOrEmpty()) setText(code)
        }

        with(binding.etGaCode) {
            setOtpCompletionListener { onGaCodeChanged(this, it) }
            val code = savedInstanceState?.getString(SAVE_KEY_GA)
            if (!code.isNullOrEmpty()) setText(code)
        }

        // Runs before the first draw, when the field's width is known; fixOtpItemWidth removes the
        // listener, so it fires only once.
        binding.etSmsCode.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                fixOtpItemWidth(this, binding.etSmsCode)
                return true
            }
        })
        binding.etGaCode.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                fixOtpItemWidth(this, binding.etGaCode)
                return true
            }
        })

        // Pastes only when the first clip item parses as an Int, and sets the original text, so
        // "012345" pastes as is, while "12 34" or eleven digits show the failure snackbar; an
        // empty clipboard does nothing.
        binding.btnPasteGaCode.setOnClickListener {
            requireContext().run {
                val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipboard = clipboardManager.primaryClip
                if (clipboard != null && clipboard.itemCount > 0) {
                    val code = clipboard.getItemAt(0).text.toString()
                    if (code.toIntOrNull() != null) binding.etGaCode.setText(code)
                    else showSnackbar(R.string.copy_code_failed, binding.root, true)
                }
            }
        }

        // In two-factor mode a new code is requested by email; otherwise it is resent to the user
        // for the current flow type.
        binding.btnSendCode.setOnClickListener {
            if (binding.isTwoFa == true) {
                viewModel.twoFaSendCode("EMAIL")
            } else {
                viewModel.sendCode(args.userName, args.type)
            }
        }

        binding.btnSubmitLogin.setOnClickListener {
            viewModel.submitLogin(
                args.userName,
                binding.layoutPassword.editText?.text?.toString() ?: ""
            )
        }

        binding.btnSubmitTwoFa.setOnClickListener {
            submitTwoFaCode()
        }

        // Scrolls the focused code field into view, using its y offset inside the scroll view.
        binding.etSmsCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) binding.scrollView.smoothScrollTo(0, v.y.toInt())
        }
        binding.etGaCode.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) binding.scrollView.smoothScrollTo(0, v.y.toInt())
        }
    }

    /**
     * Recomputes the Google flag and submits right away whenever the button ends up enabled, so
     * filling the last required field sends without a tap; the keyboard hides only at full length.
     */
    private fun onGaCodeChanged(pinView: OtpView, code: CharSequence?) {
        isGAComplete = code?.length == pinView.itemCount
        binding.btnSubmitTwoFa.isEnabled = isSubmitAllowedForCurrentStatus()

        if (binding.btnSubmitTwoFa.isEnabled) {
            submitTwoFaCode()
        }
        if (code?.length == pinView.itemCount) {
            pinView.context.hideKeyboard(pinView)
        }
    }

    // Fits the OTP boxes into the measured width once, then stops listening
    private fun fixOtpItemWidth(
        listener: ViewTreeObserver.OnPreDrawListener,
        pinView: OtpView
    ) {
        // Removing from an observer that is no longer alive throws IllegalStateException, so the
        // check guards the removal.
        if (pinView.viewTreeObserver.isAlive) {
            pinView.viewTreeObserver.removeOnPreDrawListener(listener)
        }

        // Integer division gives each box its share minus spacing: width 330, 6 items, spacing 10
        // gives 55 - 10 = 45; with width 30 it gives 5 - 10 = -5, which abs turns into 5.
        pinView.setItemWidth(abs((pinView.width / pinView.itemCount) - pinView.itemSpacing))
    }

    private fun onSmsCodeChanged(pinView: OtpView, code: CharSequence?) {
        isSMSComplete = code?.length == pinView.itemCount
        binding.btnSubmitTwoFa.isEnabled = isSubmitAllowedForCurrentStatus()

        // Submission is attempted only when the SMS code reaches full length. Shorter edits
        // update the flag and the button.
        if (code?.length == pinView.itemCount) {
            if (binding.btnSubmitTwoFa.isEnabled) {
                submitTwoFaCode()
            }
            pinView.context.hideKeyboard(pinView)
        }
    }

    /**
     * Returns false for a null status or one needing neither code; otherwise every required code
     * must be complete.
     */
    private fun isSubmitAllowed(status: TwoFAStatus?): Boolean {
        if (status == null) return false

        return when {
            status.needsSmsVerification && status.needsGoogleVerification -> isSMSComplete && isGAComplete
            status.needsSmsVerification && !status.needsGoogleVerification -> isSMSComplete
            !status.needsSmsVerification && status.needsGoogleVerification -> isGAComplete
            else -> false
        }
    }

    /**
     * In two-factor mode, 125 seconds shows minutes 2 and seconds 5 with the button disabled, and
     * 0 or less shows the resend title with it enabled. Elsewhere canResend is true only for 0 and
     * 1 and false for negatives and values above 1.
     */
    private fun updateResendTimer(time: Long) {
        if (type == LoginVerificationType.TWO_FA.type) {
            with(binding.btnSendCode) {
                if (time < 1) setText(getString(R.string.title_resend))
                isEnabled = time < 1

                text = if (time < 1) getString(R.string.title_resend)
                else getString(
                    R.string.timer_format_mmss,
                    time / 60,
                    time % 60
                )
            }
        } else {
            binding.canResend = time <= 1
            if (time <= -1) binding.canResend = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // Hands the navigation arguments and context to the view model before the observers below
        // are attached; all of them use viewLifecycleOwner, so they stop with the view.
        viewModel.init(args.type, args.userName, args.timeout, args.token, requireContext())

        viewModel.successTwoFa.observe(viewLifecycleOwner) { status ->
            if (status.isFullyVerified) {
                completeLogin(
                    viewModel.userName.value ?: "",
                    viewModel.token.value ?: "",
                    viewModel.refreshToken.value ?: "",
                    viewModel.personalInfo.value,
                    AuthResult(
                        viewModel.userName.value ?: "",
                        viewModel.token.value ?: "",
                        viewModel.token.value ?: "",
                        authConstants.clientId,
                        null,
                        viewModel.refreshToken.value ?: ""
                    )
                )
            } else {
                // True when SMS is needed and the Google code is not; the SMS field is shown, the
                // Google field stays shown if isGaEnable was set earlier, and any numeric SMS code
                // already typed is sent.
                val needsSmsAndGa = status.needsSmsVerification && !status.needsGoogleVerification

                if (needsSmsAndGa) {
                    binding.isTwoFa = true
                    binding.isGaRequired = status.needsGoogleVerification || isGaEnable
                    binding.isSmsRequired = status.needsSmsVerification

                    val otpCode =
                        binding.etSmsCode.text?.toString()?.toIntOrNull()

                    otpCode?.let { viewModel.verifyTwoFaCode(it) }
                } else {
                    // In other partly verified cases, only the flags are refreshed and isGaEnable
                    // records whether the Google code is needed.
                    binding.btnSubmitTwoFa.isEnabled = isSubmitAllowed(status)

                    binding.isTwoFa = !status.isFullyVerified
                    isGaEnable = status.needsGoogleVerification
                    binding.isGaRequired = status.needsGoogleVerification
                    binding.isSmsRequired = status.needsSmsVerification
                }
            }
        }

        viewModel.receiver.observe(viewLifecycleOwner) {
            // Attaches a new listener to the current receiver on each emission; after onDestroy
            // smsReceiver is null and the call is skipped.
            smsReceiver?.setListener(SmsRetrieverListener(this@VerificationFragment))
        }

        viewModel.resendVerifying.observe(viewLifecycleOwner) { updateResendTimer(it) }

        viewModel.onVerified.observeEvent(viewLifecycleOwner) {
            binding.btnResend.visibility = View.GONE
            // Branches on the current type, so a login that switched to TWO_FA is handled by the
            // two-factor branch.
            when (type) {
                LoginVerificationType.SIGNUP_VALIDATION.type -> {
                    // peekContent reads the signup result without consuming the event; on failure
                    // the main code is cleared for another try.
                    val success = viewModel.signSuccess.value?.peekContent() == true
                    if (success) viewModel.fetchUserVerification()
                    else {
                        with(binding) {
                            otp.text = Editable.Factory.getInstance()
                                .newEditable("")
                            requireContext().showSnackbar(
                                R.string.message_code_missmatch_verification_process,
                                root,
                                true,
                            )
                        }
                    }
                }
                LoginVerificationType.TWO_FA.type -> {
                    val status = viewModel.successTwoFa.value
                    if (status != null && !status.isFullyVerified) {
                        // Asks for a new status while more factors remain, which feeds the
                        // successTwoFa observer above.
                        viewModel.refreshTwoFaStatus()
                    }
                }
                else -> {
                    // The snackbar is attached to the parent's root view because navigateUp
                    // removes this fragment's view.
                    requireContext().showSnackbar(
                        message = R.string.message_request_has_been_verified_successfully,
                        root = requireParentFragment().requireView().rootView
                    )
                    findNavController().navigateUp()
                }
            }
        }

        viewModel.tokenConfirmed.observe(viewLifecycleOwner) {
            // Re-evaluates the submit button against the current status whenever a token
            // confirmation arrives.
            binding.btnSubmitTwoFa.isEnabled = isSubmitAllowed(viewModel.successTwoFa.value)
        }

        viewModel.onLoggedInSuccessfully.observeEvent(viewLifecycleOwner) { authResult ->
            val verificationStatus = authResult.verificationStatus
            val isAlreadyVerified = verificationStatus?.isVerified == true &&
                    verificationStatus?.isConfirmed == true

            // Log in directly unless a further two-factor step is required
            if (isAlreadyVerified ||
                (verificationStatus?.phone == null && verificationStatus?.email == null) ||
                (verificationStatus?.phone == "0" && verificationStatus?.email == "0")) {

                completeLogin(
                    userName = authResult.userName,
                    token = authResult.token,
                    refreshToken = authResult.refreshToken ?: "",
                    personalInfo = authResult.personalInfo,
                    authResult = authResult
                )

                viewModel.updateStatus()
                viewModel.resetFetchTimes()
                viewModel.resetEquivalents()

            } else {
                // Clears the main code and switches to two-factor mode with the login token, so
                // later code entries and timer updates follow two-factor behaviour.
                binding.otp.text = Editable.Factory.getInstance()
                    .newEditable("")

                viewModel.initTwoFaSubmitLogin(
                    authResult.token ?: "",
                    LoginVerificationType.TWO_FA.type
                )

                type = LoginVerificationType.TWO_FA.type
            }
        }

        viewModel.userVerification.observeEvent(viewLifecycleOwner) { isVerified ->
            if (isVerified) {
                requireContext().showSnackbar(
                    message = R.string.message_request_has_been_verified_successfully,
                    root = requireParentFragment().requireView().rootView
                )
                findNavController().safeNavigate(
                    VerificationFragmentDirections.actionNavigationVerify(args.userName),
                    R.id.navigation_verify
                )
            } else {
                binding.otp.text = Editable.Factory.getInstance()
                    .newEditable("")
                requireContext().showSnackbar(
                    R.string.message_problem_with_connection_to_the_server,
                    binding.root,
                    true
                )
                // After a failed verification check the login SMS is requested again for the same
                // user.
                viewModel.sendLoginSms(args.userName)
            }
        }

        // Both error sources share one message string.
        observeErrors(
            arrayOf(viewModel.onVerificationError, viewModel.onVerificationLoadFailed),
            R.string.message_an_error_occurred_while_loading_verification_process
        )

    }

    /**
     * The Google code takes priority, so when both are needed only it is sent; an empty or
     * non-numeric field sends nothing.
     */
    private fun submitTwoFaCode() {
        val status = viewModel.successTwoFa.value
        when {
            status?.needsGoogleVerification == true -> {
                val codeGA = binding.etGaCode.text?.toString()?.toIntOrNull()
                codeGA?.let { code -> viewModel.verifyTwoFaCode(code) }
            }
            status?.needsSmsVerification == true -> {
                val codeSms = binding.etSmsCode.text?.toString()?.toIntOrNull()
                codeSms?.let { code -> viewModel.verifyTwoFaCode(code) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        // Started on every fragment creation; the matching receiver and filter are built right
        // after, while registration waits for onStart.
        SmsRetriever.getClient(requireActivity()).startSmsRetriever()
        intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver = SmsReceiver().apply { setListener(SmsRetrieverListener(this@VerificationFragment)) }
    }

    override fun onDestroy() {
        // Dropping the receiver after onStop has unregistered it keeps later receiver emissions
        // from reaching it.
        smsReceiver = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop, so SMS broadcasts reach this fragment only
        // while it is started.
        requireActivity().registerReceiver(smsReceiver, intentFilter)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the three codes under the keys that onViewCreated reads back.
        outState.putString(SAVE_KEY_OTP, binding.otp.text?.toString())
        outState.putString(SAVE_KEY_GA, binding.etGaCode.text?.toString())
        outState.putString(SAVE_KEY_sms, binding.etSmsCode.text?.toString())
    }

    /**
     * Saves the account, hands authResult to the host activity, which must be an
     * AuthenticationActivity or the cast fails, and finishes it once the success snackbar ends.
     */
    private fun completeLogin(
        userName: String,
        token: String?,
        refreshToken: String,
        personalInfo: PersonalInfo?,
        authResult: AuthResult
    ) {
        viewModel.saveAccountAndLogin(
            userName = userName,
            token = token,
            refreshToken = refreshToken,
            personalInfo = personalInfo,
        )

        (requireActivity() as AuthenticationActivity).setAuthResult(authResult)

        // doOnStart disables the login button to stop a second submit; doAtEnd finishes only while
        // the fragment is added and the activity is not already finishing.
        requireContext().showSnackbar(
            message = R.string.message_logged_into_account_successfully,
            root = requireParentFragment().requireView().rootView,
            doAtEnd = {
                if (isAdded && requireActivity() is AuthenticationActivity &&
                    !requireActivity().isFinishing) {
                    requireActivity().finish()
                }
            },
            doOnStart = {
                binding.btnSubmitLogin.isEnabled = false
            }
        )
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(smsReceiver)
    }

    /**
     * Uses whatever status the view model last published, which is null before any two-factor
     * result.
     */
    private fun isSubmitAllowedForCurrentStatus(): Boolean {
        return isSubmitAllowed(viewModel.successTwoFa.value)
    }

    /**
     * Keys shared by onSaveInstanceState and onViewCreated; changing one breaks restoring that
     * field.
     */
    companion object {
        private const val SAVE_KEY_OTP = "otp"
        private const val SAVE_KEY_GA = "ga"
        private const val SAVE_KEY_sms = "sms"
    }
}
