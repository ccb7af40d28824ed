/*
 * Collects a six-digit SMS code and, when the withdrawal's two-factor status requires it, a
 * six-digit authenticator code, then passes them to VerificationViewModel.verify for the
 * withdrawal id taken from the navigation arguments. An SMS Retriever broadcast receiver is
 * created in onCreate, registered in onStart and unregistered in onStop, so it listens only while
 * the fragment is started. Text watchers keep isSmsFull and isGAFull current, and these flags,
 * together with the latest onSuccessStatus content, decide both whether the submit button is
 * enabled and whether submitVerification calls verify. View-model events drive a snackbar and
 * navigation on success, and messages on failure.
 */
package com.melnodex.melnodex.ui.wallet.wd

import android.graphics.Typeface
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import databinding.WithdrawVerificationBinding
import javax.inject.Inject
import com.melnodex.melnodex.ui.observers.MelnodexErrorEventObserver as MessageObserver
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.ui.DataBindingFragment
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.content.ContextCompat
import sms.SmsReceiver
import verification.ButtonClickListener
import verification.FieldFocusListener
import verification.FragmentObserver
import verification.SmsLinkSpan
import verification.SmsReceivedListener
import verification.VerificationArgs
import verification.WithdrawDirections

@AndroidEntryPoint(DataBindingFragment::class)
class VerificationFragment : Hilt_VerificationFragment<WithdrawVerificationBinding>(R.layout.withdraw_verification) {

    internal val viewModel by viewModels<VerificationViewModel>()
    private val args by navArgs<VerificationArgs>()

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * Assigned in onViewCreated from the stored language: the bundled bold font for "fa",
     * otherwise the platform default bold.
     */
    private var boldTypeface: Typeface? = null
    /**
     * True only while the matching field holds exactly six characters. Every text change
     * recomputes it, so deleting a digit clears it again.
     */
    private var isSmsFull = false
    private var isGAFull = false
    /**
     * Both are created in onCreate, which runs before onStart. The non-null assertion on
     * intentFilter in onStart relies on that order.
     */
    private var smsReceiver: SmsReceiver? = null
    private var intentFilter: IntentFilter? = null

    override fun onStart() {
        super.onStart()
        // Exported, but only broadcasters holding SmsRetriever.SEND_PERMISSION can reach the
        // receiver.
        ContextCompat.registerReceiver(requireActivity(), smsReceiver, intentFilter!!, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so each start/stop cycle registers and
        // unregisters once.
        requireActivity().unregisterReceiver(smsReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the SMS field is saved. When onViewCreated restores it, the text watcher runs again
        // and may call submitVerification at once.
        outState.putString(SAVE_KEY_OTP, binding.etSmsCode.text?.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver = SmsReceiver()
        smsReceiver?.setOnSmsListener(SmsReceivedListener(fragment = this))
        // Starts an SMS Retriever session. A matching message arrives later as the
        // SMS_RETRIEVED_ACTION broadcast that smsReceiver is filtered for.
        SmsRetriever.getClient(requireActivity()).startSmsRetriever()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setWithdrawType(args.withdrawType)
        val lang = prefs.getLanguage(requireActivity())
        boldTypeface = if (lang == "fa") ResourcesCompat.getFont(
            requireContext(), R.font.iran_yekan_bold
        )!! else Typeface.DEFAULT_BOLD

        val descriptionText =
            requireActivity().getString(R.string.description_send_withdraw_code_no_sent)
        val spannableString = SpannableString(descriptionText)
        val isFa = prefs.getLanguage(requireActivity()) == "fa"

        // The link starts at a fixed word in the localized text, chosen by language, and runs to
        // the end. For example, in a 40-character English text where "mobile" starts at index 25,
        // characters 25 to 39 become clickable.
        val startIndex = if (isFa) {
            descriptionText.indexOf("تماس", startIndex = 0, ignoreCase = false)
        } else {
            descriptionText.indexOf("mobile", startIndex = 0, ignoreCase = false)
        }
        val endIndex = descriptionText.length
        spannableString.setSpan(SmsLinkSpan(fragment = this@VerificationFragment), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvDescription.text = spannableString
        // Without LinkMovementMethod the span would not receive clicks.
        binding.tvDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.etSmsCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A code is attempted before the button state is refreshed.
                isSmsFull = s?.length == 6

                if (isSmsFull) {
                    submitVerification()
                }
                updateSubmitEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etGaCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the SMS watcher. Whichever field is completed last triggers the attempt,
                // and submitVerification itself checks that every required field is complete.
                isGAFull = s?.length == 6

                if (isGAFull) {
                    submitVerification()
                }
                updateSubmitEnabled()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Each listener instance receives a distinct integer along with the fragment: 0 goes with
        // the SMS field and 1 with the GA field.
        binding.etSmsCode.onFocusChangeListener = FieldFocusListener(fragment = this, 0)

        binding.etGaCode.onFocusChangeListener = FieldFocusListener(fragment = this, 1)

        // Same pattern with one listener class: 0 for submit, 1 for send code, 2 for paste.
        binding.btnSubmit.setOnClickListener(ButtonClickListener(fragment = this, 0))

        binding.btnSendCode.setOnClickListener(ButtonClickListener(fragment = this, 1))

        binding.btnPasteGaCode.setOnClickListener(ButtonClickListener(fragment = this, 2))

        val otp = savedInstanceState?.getString(SAVE_KEY_OTP)
        if (!otp.isNullOrEmpty()) {
            binding.etSmsCode.setText(otp)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout reads the view model through this binding variable.
        binding.viewModel = viewModel
        viewModel.setWithdrawId(args.withdrawId)

        // The snackbar is attached to the parent fragment's root view rather than this fragment's
        // own view, and navigation follows immediately.
        viewModel.onVerified.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_request_has_been_verified_successfully,
                view = requireParentFragment().requireView().rootView
            )
            UiUtils.navigate(
                navController = findNavController(),
                directions = WithdrawDirections.Action(-1L, false, false, 0L),
                R.id.navigation_withdraw_verification
            )
        }

        viewModel.onLoading.observe(viewLifecycleOwner, FragmentObserver(fragment = this, 0))

        val messageObserver =
            MessageObserver(requireContext(), requireParentFragment().requireView().rootView)
        // This error stream feeds two observers: the shared message observer, and the event
        // observer below, which also shows a generic snackbar and prints the stack trace.
        viewModel.onVerificationError.observe(viewLifecycleOwner, messageObserver)
        viewModel.onVerificationError.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_an_error_occurred_while_verifying_request,
                view = requireParentFragment().requireView().rootView
            )
            it.printStackTrace()
        }

        viewModel.onVerificationLoadFailed.observe(viewLifecycleOwner, messageObserver)
        viewModel.onVerificationLoadFailed.observe(viewLifecycleOwner, FragmentObserver(fragment = this, 1))

        viewModel.onSendCodeResult.observe(viewLifecycleOwner, FragmentObserver(fragment = this, 2))

        // The status content is read later with peekContent, which does not consume it, by
        // updateSubmitEnabled and submitVerification.
        viewModel.onSuccessStatus.observeEvent(viewLifecycleOwner) {
            binding.googleAuthEnabled = it.isGoogleAuthEnabled
        }
    }

    // The Google Authenticator code is only required when the current 2FA status asks for it
    private fun updateSubmitEnabled() {
        // Example: if GA is required and only the SMS field holds six characters, the button stays
        // disabled. Before any status arrives, the null-safe check treats GA as not required.
        binding.btnSubmit.isEnabled =
            if (viewModel.onSuccessStatus.value?.peekContent()?.isGoogleAuthRequired == true) {
                isSmsFull && isGAFull
            } else {
                isSmsFull
            }
    }

    // Sends the entered codes once every required field is complete
    internal fun submitVerification() {
        // Repeats updateSubmitEnabled's rule because the watchers call this before the button
        // state is refreshed.
        val isGoogleAuthRequired =
            viewModel.onSuccessStatus.value?.peekContent()?.isGoogleAuthRequired == true
        if (if (isGoogleAuthRequired) isSmsFull && isGAFull else isSmsFull) {
            // Which codes are sent depends on isGoogleAuthEnabled, not isGoogleAuthRequired. Both
            // fields must parse with toIntOrNull, or nothing is sent; "012345" becomes 12345.
            if (viewModel.onSuccessStatus.value?.peekContent()?.isGoogleAuthEnabled == true) {
                binding.etSmsCode.text?.toString()?.toIntOrNull()?.let { smsCode ->
                    binding.etGaCode.text?.toString()?.toIntOrNull()?.let { gaCode ->
                        viewModel.verify(smsCode, gaCode)
                    }
                }
            } else {
                // Sends only the SMS code, with null in place of the authenticator code.
                binding.etSmsCode.text?.toString()?.toIntOrNull()?.let { smsCode ->
                    viewModel.verify(smsCode, null)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and the restore in onViewCreated.
         */
        private const val SAVE_KEY_OTP = "otp"
    }
}
