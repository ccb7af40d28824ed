/*
 * Runs the username step of the login flow. The user enters an email or phone number, optionally
 * passes a web captcha, and the fragment then routes to login or to signup verification based on
 * the server's answer. A continue click goes through showCaptchaDialog, which either shows the
 * captcha dialog or calls checkUserExists directly. The captcha page reports through a JavaScript
 * bridge into the injected captchaToken state flow, whose collector turns each result into a
 * checkUserExists call or an error message. successUserExist then chooses between navigating to
 * login and requesting a register code, and onRegisterCode navigates to verification.
 * captchaDialog and dialogBinding are lateinit and are assigned in C0.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.webkit.WebSettings
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import captcha.CaptchaJavascriptInterface
import cf.b_2
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.DataBindingFragment
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.navigateWithAnimation
import com.melnodex.melnodex.ui.utils.showMessage
import com.melnodex.melnodex.ui.utils.showTextMessage
import com.melnodex.melnodex.utils.LoginType
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogCaptchaBinding
import databinding.FlowUsernameFragmentBinding
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import loginflow.CaptchaCancelListener
import loginflow.CaptchaWebViewClient
import loginflow.LoginFlowDirections
import loginflow.SignRulesClickableSpan
import model.CaptchaResult

/**
 * The captcha WebView turns JavaScript on, which this annotation suppresses the lint warning for.
 */
@SuppressLint("SetJavaScriptEnabled")
@AndroidEntryPoint
class UserNameFragment : DataBindingFragment<FlowUsernameFragmentBinding>(R.layout.flow_username_fragment) {

    @Inject
    lateinit var prefs: AppPreferenceManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel
        val sign = requireActivity().getString(R.string.title_sign_rules)
        val span = SpannableString(sign)
        // The clickable range starts at a language-specific marker: a fixed Persian substring when
        // the language is "fa", otherwise the word "Melnodex".
        val startRuleIndex = if (prefs.getLanguage(requireActivity()) == "fa") sign.indexOf("\u0634\u0631\u0627\u06cc\u0637") else sign.indexOf("Melnodex")
        // For English the end is one past the first period, so the period is included; if it sits
        // at index 40 the exclusive end is 41. For "fa" the span stops where a fixed trailing
        // phrase begins, leaving that phrase unlinked.
        val endRuleIndex = if (prefs.getLanguage(requireActivity()) == "fa") sign.indexOf("\u0631\u0627 \u0645\u06cc\u200c\u067e\u0630\u06cc\u0631\u0645.") else sign.indexOf(".") + 1
        span.setSpan(
            SignRulesClickableSpan(this),
            startRuleIndex,
            endRuleIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.txtSignRules.text = span
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.txtSignRules.movementMethod = LinkMovementMethod.getInstance()

        viewModel.onUrlOpenNeeded.observeEvent(viewLifecycleOwner) {
            CustomTabsIntent.Builder()
                .build()
                .launchUrl(requireActivity(), Uri.parse(privacyPolicyLink))
        }

        viewModel.onContinueClicked.observeEvent(viewLifecycleOwner) {
            val userName = viewModel.userName.value
            // A null or empty username only shows a prompt and never opens the captcha.
            if (userName.isNullOrEmpty()) {
                showMessage(
                    requireActivity(), R.string.enter_email_or_phone, binding.root, null
                )
            } else {
                showCaptchaDialog()
            }
        }

        viewModel.successUserExist.observeEvent(viewLifecycleOwner) {
            viewModel.userName.value?.let {
                val applicationInfo = requireContext().packageManager.getApplicationInfo(
                    requireContext().packageName,
                    PackageManager.GET_META_DATA
                )
                // The verification request uses the "metrix_storeName" manifest metadata value;
                // when that key is absent, no request is made.
                applicationInfo.metaData.getString("metrix_storeName")?.let { storeId ->
                    viewModel.requestVerification(storeId, it)
                }
            }

            // A nextStep matching LOGIN's means the account exists, so the login screen gets the
            // username and temp captcha token, with empty strings substituted for nulls.
            if (it.nextStep == LoginType.LOGIN.nextStep) {
                prefs.saveCanLoginWithCode(it.canLoginWithCode ?: false)
                findNavController().navigateWithAnimation(
                        LoginFlowDirections.actionToLogin(
                            viewModel.userName.value ?: "",
                            it.tempCaptchaToken ?: ""
                        ),
                        R.id.navigation_login_flow_starter
                    )
            } else {
                // Kept so the onRegisterCode handler can forward it to the verification screen
                // later.
                serverTempCaptchaToken = it.tempCaptchaToken ?: ""
                viewModel.requestRegisterCode()
                prefs.saveToken(it.token ?: "")
            }
        }

        viewModel.userError.observe(viewLifecycleOwner) {
            // Resetting continue and restoring the button text lets the user retry after a
            // failure.
            viewModel.resetContinue()
            binding.signBtn.text = getString(R.string.title_continue)
            showMessage(
                requireContext(), R.string.message_an_error_occurred_while_logging_in, binding.root, null
            )
        }

        viewModel.onRegisterCode.observeEvent(this) {
            if (!viewModel.userName.value.isNullOrEmpty()) {
                findNavController().navigateWithAnimation(
                    LoginFlowDirections.actionToVerification(
                        viewModel.userName.value ?: "",
                        LoginVerificationType.SIGNUP_VALIDATION.type,
                        serverTempCaptchaToken
                    ), R.id.navigation_login_flow_starter
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.b {
            // Each non-null CaptchaResult is handled and then the flow is set back to null, so the
            // null check skips that reset value.
            captchaToken.collect {
                if (it == null) return@collect
                // Waits 1.3 seconds before acting on the result.
                delay(1300)
                // Cancel hides the dialog without reloading the page and returns early, skipping
                // the shared cleanup below.
                if (it.isCancelled) {
                    viewModel.resetContinue()
                    captchaDialog.hide()
                    captchaToken.value = null
                    return@collect
                } else if (it.isSuccess) {
                    // On success the captcha token goes to checkUserExists and the dialog is
                    // dismissed; the shared cleanup below still runs.
                    viewModel.checkUserExists(it.token)
                    captchaDialog.dismiss()
                } else {
                    // On failure the error text is chosen by app language, Persian for "fa" and
                    // English otherwise, and nothing is shown when that text is null.
                    val isFarsi = prefs.getLanguage(requireContext()) == "fa"
                    val response = it.error
                    val toastMessage = if (isFarsi) response.fa else response.en
                    toastMessage?.let {
                        showTextMessage(requireContext(), it, binding.root)
                    }
                }

                // Reloading gives a fresh captcha for the next attempt. StateFlow drops values
                // equal to the current one, so resetting to null lets a later identical result
                // still be collected.
                dialogBinding.webView.reload()
                captchaDialog.hide()
                captchaToken.value = null
                viewModel.resetContinue()
            }
        }

        observeErrors(
            arrayOf(viewModel.userError)
        )
    }

    private fun showCaptchaDialog() {
        // The captcha shows only when isCaptchaEnable is exactly true; null or false goes straight
        // to checkUserExists with a null token.
        if (viewModel.isCaptchaEnable.value == true) {
            captchaDialog.show()
        } else {
            viewModel.checkUserExists(null)
        }
    }

    private val viewModel by viewModels<UserNameViewModel>()
    private lateinit var captchaDialog: AlertDialog
    private lateinit var dialogBinding: DialogCaptchaBinding
    /**
     * Stays empty until a non-login successUserExist event stores the server's temp token.
     */
    private var serverTempCaptchaToken: String = ""

    /**
     * Shared with CaptchaJavascriptInterface, which writes captcha results that the collector
     * above consumes.
     */
    @Inject
    lateinit var captchaToken: MutableStateFlow<CaptchaResult?>

    @Inject @Named("privacy")
    lateinit var privacyPolicyLink: String

    @Inject @Named("terms")
    lateinit var termsOfUsePdfLink: String

    /**
     * Builds the captcha WebView and its dialog, binds the dialog to this fragment's lifecycle,
     * and resets the continue state.
     */
    override fun C0() {
        super.C0()
        val dialogLifecycleOwner = AlertDialogLifecycleOwner()

        dialogBinding = DataBindingUtil.inflate<DialogCaptchaBinding>(
            layoutInflater,
            R.layout.dialog_captcha,
            null,
            false
        ).apply {
            webView.webViewClient = CaptchaWebViewClient(this@UserNameFragment)
            val webSettings: WebSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            // The bridge is exposed to page scripts under the name "parent", through which results
            // reach captchaToken.
            webView.addJavascriptInterface(CaptchaJavascriptInterface(captchaToken), "parent")
            // API levels below N load a variant of the captcha address carrying an android query
            // flag.
            webView.loadUrl(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) "https://exchange.example/captcha/" else
                    "https://exchange.example/captcha?android=true"
            )
        }

        captchaDialog = b_2(requireContext()).setView(dialogBinding.root)
            .apply {
                r(ContextCompat.getColor(requireContext(), R.color.color_base_background1))
                y("", null)
                j("")
                s(true)
            }
            .create()
        // Cancelling the dialog is handled by CaptchaCancelListener.
        captchaDialog.setOnCancelListener(CaptchaCancelListener(this))

        // AlertDialogLifecycleOwner ties the dialog to this fragment.
        dialogLifecycleOwner.bindToDialog(captchaDialog, this)

        viewModel.resetContinue()
    }

}
