/*
 * Hosts a screen where the user enters a one-time code, can ask for it to be resent and submits
 * it, while a broadcast receiver listens for SMS Retriever messages and hands them to a listener
 * built around this fragment. The receiver is created in onCreate, registered in onStart and
 * unregistered in onStop, so onCreate must run first to supply the intent filter.
 * onActivityCreated checks the class named in the arguments, initialises the view model from the
 * id and token arguments, and binds its countdown, success and failure streams to the button,
 * snackbars and navigation. The typed code is carried across recreation through the saved instance
 * state.
 */
package com.melnodex.melnodex.ui.verification

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.settings.twofa.TwoFASmsToggleVerificationViewModel
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import helpers.WindowFlagHelper
import common.Event
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentGeneralVerificationBinding
import com.melnodex.melnodex.ui.observers.MelnodexErrorEventObserver
import verification.OnFocusListener
import sms.SmsReceiver
import com.melnodex.melnodex.ui.DataBindingFragment
import verification.GeneralVerificationFragmentArgs
import verification.SmsCodeListener
import verification.VerificationClickListener
import verification.VerificationTarget
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.utils.Logger
import kotlin.math.abs

@AndroidEntryPoint(DataBindingFragment::class)
class GeneralVerificationFragment :
    Hilt_GeneralVerificationFragment<FragmentGeneralVerificationBinding>(R.layout.fragment_general_verification) {

    val viewModel: TwoFASmsToggleVerificationViewModel by viewModels()
    private val args by navArgs<GeneralVerificationFragmentArgs>()
    /**
     * Set once in onCreate and never cleared, because onStart dereferences it with a non-null
     * assertion.
     */
    private var intentFilter: IntentFilter? = null
    /**
     * Cleared in onDestroyView and rebuilt in onStart when null, so each start registers a live
     * receiver.
     */
    private var smsReceiver: SmsReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        WindowFlagHelper(requireActivity()).start()
        // Action broadcast by Google Play services' SMS Retriever API when a matching message
        // arrives.
        intentFilter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        smsReceiver = SmsReceiver()
        smsReceiver?.setOnSmsListener(SmsCodeListener(this))
    }

    override fun onStart() {
        super.onStart()
        // A fragment kept on the back stack loses its view but not its instance, so onStart can
        // run after onDestroyView cleared the receiver.
        if (smsReceiver == null) {
            smsReceiver = SmsReceiver()
            smsReceiver?.setOnSmsListener(SmsCodeListener(this))
        }
        // The sender permission limits delivery to senders holding it, and the receiver is
        // exported so a broadcast from another app's process can reach it.
        androidx.core.content.ContextCompat.registerReceiver(requireActivity(), smsReceiver, intentFilter!!, "com.google.android.gms.auth.api.phone.permission.SEND", null, androidx.core.content.ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.otp.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button is enabled only when every box is filled: with itemCount 6, five
                // characters leave it disabled and the sixth enables it.
                binding.btnSubmit.isEnabled = binding.otp.text?.length == binding.otp.itemCount
                if (binding.otp.text?.length == binding.otp.itemCount) {
                    binding.btnSubmit.requestFocus()
                    UiUtils.hideKeyboard(
                        binding.otp.context,
                        binding.otp
                    )
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Empty saved text is skipped, so restoring never replaces the field with an empty string.
        savedInstanceState?.getString(SAVE_KEY_OTP)?.takeIf { !it.isNullOrEmpty() }?.let {
            binding.otp.setText(it)
        }

        binding.otp.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            // Runs after layout, when the field's width is known, to size each box.
            override fun onPreDraw(): Boolean {
                if (binding.otp.viewTreeObserver.isAlive)
                    // Removing itself makes the sizing run only once.
                    binding.otp.viewTreeObserver.removeOnPreDrawListener(this)
                // Integer division then spacing: width 600, itemCount 6 and spacing 20 give 600 /
                // 6 - 20 = 80; abs keeps the width positive when spacing exceeds a box's share.
                val itemWidth =
                    abs(binding.otp.width / binding.otp.itemCount - binding.otp.itemSpacing)
                binding.otp.setItemWidth(itemWidth)
                return true
            }
        })

        // Each listener receives this fragment and a different integer argument.
        binding.otp.setOnFocusChangeListener(OnFocusListener(this, 3))
        binding.btnSendCode.setOnClickListener(VerificationClickListener(this, 0))
        binding.btnSubmit.setOnClickListener(VerificationClickListener(this, 1))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Leave the screen when the requested class is not a verification target
        if (!VerificationTarget::class.java.isAssignableFrom(Class.forName(args.className)))
            // popBackStack returns false when nothing could be popped, in which case the whole
            // activity is closed.
            return if (findNavController().popBackStack()) Unit else requireActivity().finish()

        // An id of -1 means no id was passed; when both id and token exist, both initialisers run,
        // id first.
        args.id.takeIf { it != -1L }?.let {
            viewModel.initViewModel(
                args.id,
                args.token,
            )
        }

        args.token?.let {
            viewModel.initViewModel(it)
        }

        binding.viewModel = viewModel
        binding.tvToolbar.text =
            if (viewModel is TwoFASmsToggleVerificationViewModel) getString(R.string.title_two_factor_lock) else getString(
                R.string.title_verification_code
            )

        // The value is split into minutes and seconds, so 125 shows as 2 and 5 in the timer
        // format; the button stays disabled until the value drops below 1.
        viewModel.resendCountdown.observe(viewLifecycleOwner) {
            if (it < 1) binding.btnSendCode.text = getString(R.string.title_resend)
            binding.btnSendCode.isEnabled = it < 1
            binding.btnSendCode.text =
                if (it < 1) getString(R.string.title_resend) else getString(
                    R.string.timer_format_mmss,
                    it / 60,
                    it % 60
                )
        }

        viewModel.onVerified.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_request_has_been_verified_successfully,
                requireParentFragment().requireView().rootView,
                false
            )
            // The success flag is written under SUCCESS_VERIFICATION before popping, so it must be
            // set while this entry is still current.
            findNavController().currentBackStackEntry?.savedStateHandle?.set(
                SUCCESS_VERIFICATION,
                true
            )
            findNavController().popBackStack()
        }

        val snackbarObserver = MelnodexErrorEventObserver(
            requireContext(),
            requireParentFragment().requireView().rootView
        )

        // Two observers watch this stream, so each error produces the generic observer's message
        // and this fragment's own snackbar.
        viewModel.onVerificationError.observe(viewLifecycleOwner, snackbarObserver)

        viewModel.onVerificationError.observeEvent(viewLifecycleOwner) {
            UiUtils.showSnackbar(
                requireContext(),
                R.string.message_an_error_occurred_while_verifying_request,
                binding.root,
                true
            )
            it.printStackTrace()
        }

        viewModel.onVerificationLoadFailed.observe(viewLifecycleOwner, snackbarObserver)

        // Leaves the screen on every emission, whether or not the event is a success; only
        // failures show a snackbar and are logged.
        viewModel.onVerificationLoadFailed.observe(viewLifecycleOwner) {
            it as Event<*>
            if (!it.isSuccess) {
                UiUtils.showSnackbar(
                    requireContext(),
                    R.string.message_an_error_occurred_while_loading_verification_process,
                    binding.root,
                    true
                )
                Logger.d(
                    it.throwable,
                    requireContext().getString(R.string.message_an_error_occurred_while_loading_verification_process)
                )
            }
            if (!findNavController().popBackStack()) requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // Dropping the receiver here forces onStart to create a new one for the next registration.
        smsReceiver = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so the receiver is only registered while the
        // fragment is started.
        requireActivity().unregisterReceiver(smsReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The text is stored under SAVE_KEY_OTP and read back in onViewCreated.
        outState.putString(SAVE_KEY_OTP, binding.otp.text?.toString())
    }

    companion object {
        /**
         * Key for the boolean written to the saved state handle after a successful verification.
         */
        const val SUCCESS_VERIFICATION = "SUCCESS_VERIFICATION"
        private const val SAVE_KEY_OTP = "otp"
    }
}
