/*
 * Runs a two-step password change in a Compose view: a password form, then a confirmation screen
 * that also takes codes from SMS or the clipboard. onCreate turns on secure window mode and builds
 * the SMS intent filter and receiver. onStart registers the receiver with the activity and onStop
 * unregisters it, so it listens only while the fragment is started. Both screens share one view
 * model, and which step is shown lives in Compose state seeded from changeState.
 */
package com.melnodex.melnodex.ui.changepassword

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.changepassword.screen.ChangePasswordScreen
import com.melnodex.melnodex.ui.changepassword.screen.PasswordConfirmationScreen
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import helpers.WindowFlagHelper
import errors.errorMessage
import sms.SmsReceiver
import com.melnodex.melnodex.ui.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ChangePasswordFragment : Hilt_ChangePasswordFragment() {

    // Screen shown first: 0 is the password form, 1 the confirmation step
    private var changeState = 0
    /**
     * Set in onCreate and read with !! in onStart, which works because onCreate always runs first.
     */
    private var intentFilter: IntentFilter? = null
    /**
     * One instance is registered with the activity and also handed to the confirmation screen, so
     * both use the same receiver.
     */
    private lateinit var smsReceiver: SmsReceiver
    private val viewModel by viewModels<ChangePasswordViewModel>()

    override fun onStart() {
        super.onStart()
        // Only broadcasts from senders holding SmsRetriever.SEND_PERMISSION are delivered. The
        // receiver is exported because the broadcast comes from outside the app.
        androidx.core.content.ContextCompat.registerReceiver(requireActivity(), smsReceiver, intentFilter!!, SmsRetriever.SEND_PERMISSION, null, androidx.core.content.ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowFlagHelper(requireActivity()).enableSecureMode()
        intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        smsReceiver = SmsReceiver()
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            val successMessage = getString(R.string.message_change_password_successful)
            setContent {
                Scaffold { _ ->
                    MelnodexTheme {
                        // remember reads changeState only on first composition. Later step changes
                        // stay in this state and never reach changeState, so a recreated view
                        // starts again at the form.
                        val currentState = remember { mutableStateOf(changeState) }
                        // Stays null until the LiveData emits, and isGaEnable is false until then.
                        val twoFaStatus by viewModel.twoFaStatus.observeAsState()

                        // Any value other than 0 or 1 shows no screen.
                        when (currentState.value) {
                            0 -> ChangePasswordScreen(
                                viewModel = viewModel,
                                onNavigationUpClicked = { findNavController().navigateUp() },
                                onDone = { currentState.value = 1 },
                                onErrorHappened = { showError(it) }
                            )

                            // Going up here returns to the form rather than leaving the fragment.
                            // Only the success callback shows a message and navigates away.
                            1 -> PasswordConfirmationScreen(
                                viewModel = viewModel,
                                onNavigationUpClicked = { currentState.value = 0 },
                                onDone = {
                                    UiUtils.showMessage(
                                        requireContext(),
                                        getString(R.string.title_password_changed_successfully),
                                        requireView()
                                    )
                                    findNavController().navigateUp()
                                },
                                onErrorHappened = { error -> showError(error) },
                                isGaEnable = twoFaStatus?.isGoogleAuthEnabled == true,
                                onPasteClicked = ::paste,
                                smsReceiver = smsReceiver
                            )
                        }
                    }
                }
            }
        }

    // Passes the clipboard text on only when it is a number
    private fun paste() {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An empty clipboard falls back to an empty item, whose text fails the number check below,
        // so nothing is passed on.
        val paste = clipboard.primaryClip?.getItemAt(0) ?: ClipData.Item("")
        // For example, "123456" passes, while "12 34" and "abc" are dropped. Text too large for an
        // Int, such as "12345678901", is also dropped.
        if (paste.text?.toString()?.toIntOrNull() != null) {
            viewModel.onEvent(ChangePasswordEvent.PasteText(paste.text.toString()))
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onStart, so the receiver is registered at most once per
        // start/stop cycle.
        requireActivity().unregisterReceiver(smsReceiver)
    }

    private fun showError(throwable: Throwable) {
        // Turns the throwable into readable text using the current context before showing it.
        val msg = errorMessage(throwable, requireContext())
        UiUtils.showMessage(requireContext(), msg, requireView(), true)
    }
}
