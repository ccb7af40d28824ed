/*
 * Drives the security settings screen: it binds the view model into the layout, then reacts to the
 * view model's events by showing the shared loading dialog, messages and confirmation dialogs, or
 * by navigating to verification, second-factor, session and password screens. Results from
 * verification screens come back through the current back-stack entry's saved state under two
 * keys. The fingerprint switch and the protected-actions list both end in writes to
 * AppPreferenceManager; list edits wait in availableList until a confirmation dialog or a
 * successful PIN result writes them. isActivatingProtectedAction links those steps across the
 * navigation.
 */
package com.melnodex.melnodex.ui.security

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.DialogUtils
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import dagger.hilt.android.AndroidEntryPoint
import android.graphics.drawable.ColorDrawable
import formatting.formatVolume
import databinding.DialogProtectedListBinding
import databinding.FragmentSecureBinding
import errors.toErrorMessage
import javax.inject.Inject
import dialogs.LoadingDialog
import com.melnodex.melnodex.ui.DataBindingFragment
import secure.ProtectedActionItem
import secure.SecureFragmentDirections
import java.util.ArrayList

@AndroidEntryPoint(DataBindingFragment::class)
class SecureFragment : Hilt_SecureFragment<FragmentSecureBinding>(R.layout.fragment_secure) {

    /**
     * Created in onViewCreated and reused by every opening of the protected-actions dialog, so
     * that dialog can only be shown once the view exists; its click stream edits availableList.
     */
    private lateinit var adapter: SecureAdapter
    val viewModel by viewModels<SecureViewModel>()
    /**
     * Built on first use from requireActivity() and viewLifecycleOwner, so the first access must
     * come after the view is created; the same instance is shown and hidden by every observer
     * below.
     */
    val loadingDialog: AlertDialog by lazy {
        LoadingDialog.create(requireActivity(), layoutInflater, viewLifecycleOwner, true)
    }
    /**
     * True only between choosing a PIN check for protected actions and the PIN result arriving; it
     * tells the SUCCESS_PIN_CODE observer to commit availableList.
     */
    private var isActivatingProtectedAction = false
    /**
     * Pending protected-action keys as 1-based position strings, e.g. "1" and "3"; it differs from
     * prefs.protectedActions until a confirmation writes it as a set, which drops duplicates.
     */
    private var availableList: List<String> = ArrayList()
    /**
     * Built once and reused: Retry asks the view model to authenticate again, while Cancel puts
     * the fingerprint switch back to what isFingerprintEnabled reports.
     */
    private val retryAuthDialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(requireContext(), 0)
                .setTitle(R.string.title_authentication)
                .setMessage(
                    getString(R.string.message_authentication_failed) +
                            System.lineSeparator() +
                            getString(R.string.message_you_need_to_authenticate_to_log_in_to_app)
                )
                .setPositiveButton(R.string.title_retry) { _, _ ->
                    viewModel.authenticate()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    binding.switchSecureFragmentFingerPrint.isChecked =
                        viewModel.isFingerprintEnabled()
                }.create()
    }

    @Inject
    lateinit var prefs: AppPreferenceManager

    /**
     * True only for BIOMETRIC_SUCCESS; any other status from canAuthenticate, such as no enrolled
     * biometric, hides the fingerprint row.
     */
    fun isBiometricAvailable(): Boolean = BiometricManager.from(requireContext())
        .canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        adapter = SecureAdapter(this)
        adapter.itemClicks.subscribe { item ->
            val actions = availableList.toMutableList()
            // Protected-action keys are 1-based position strings, so adapter row 0 maps to "1".
            // The toggle starts from the pending availableList, which the dialog seeds from prefs.
            if (actions.contains((item.position + 1).toString())) {
                // Example: tapping row 2 when availableList is ["1","3"] removes "3", leaving
                // ["1"]; tapping it again adds "3" back at the end.
                actions.remove((item.position + 1).toString())
            } else {
                actions.add((item.position + 1).toString())
            }
            // A fresh copy replaces the field, and nothing reaches prefs until the dialog is
            // confirmed.
            availableList = actions.toMutableList()
        }
        // The cache size is computed on every view creation; the result reaches tvCache through
        // the cache observer further down.
        viewModel.calculateCacheSize(requireContext())
        // Back from the screens that turn a second factor on or off, the status is asked again.
        if (viewModel.getTwoFAStatusData.submittedEvent.value != null) viewModel.refreshTwoFAStatus()

        binding.apply {
            this.lifecycleOwner = viewLifecycleOwner
            this.fragment = this@SecureFragment
            this.viewModel = this@SecureFragment.viewModel
            // the switch has already toggled, so its previous state is the inverse
            switchSecureFragmentFingerPrint.setOnClickListener {
                showAuthenticationDialog(!switchSecureFragmentFingerPrint.isChecked)
            }
            // The divider, container and switch of the fingerprint row share one visibility rule,
            // each re-querying BiometricManager.
            viewSecureFragmentDividerFinger.isVisible = isBiometricAvailable()
            viewSecureFragmentContainerActiveFingerPrint.isVisible = isBiometricAvailable()
            switchSecureFragmentFingerPrint.isVisible = isBiometricAvailable()
            // The arrow and the protected-actions row appear only while a fingerprint lock or PIN
            // exists; showAuthenticationDialog recomputes the row's visibility after a change.
            imgGo.isVisible = this@SecureFragment.viewModel.isFingerprintEnabled() ||
                    this@SecureFragment.viewModel.hasPinCode()
            viewSecureFragmentContainerProtectedActions.setOnClickListener { showProtectedActionsDialog() }
            viewSecureFragmentContainerProtectedActions.isVisible =
                this@SecureFragment.viewModel.isFingerprintEnabled() ||
                        this@SecureFragment.viewModel.hasPinCode()
        }

        // A true result left here by the verification screen sends the user on to the two-factor
        // screen; false or null is ignored.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedState ->
            savedState.getLiveData<Boolean>("SUCCESS_VERIFICATION")
                .observe(viewLifecycleOwner) { result ->
                    if (result == true) {
                        navigateToSecurity(false, viewModel.isFingerprintEnabled())
                    }
                }
            savedState.remove<Boolean>("SUCCESS_VERIFICATION")
        }

        // Handles the PIN screen's result: success with a PIN set either commits the pending list,
        // when the protected-actions flow started the check, or leaves the stored actions as they
        // are; failure is reported to the view model; success without a PIN does nothing.
        findNavController().currentBackStackEntry?.savedStateHandle?.let { savedState ->
            savedState.getLiveData<Boolean>("SUCCESS_PIN_CODE")
                .observe(viewLifecycleOwner) { isSuccessfulRequest ->
                    if (isSuccessfulRequest && viewModel.hasPinCode()) {
                        if (!isActivatingProtectedAction) {
                            prefs.protectedActions?.let { prefs.protectedActions = it }
                        } else {
                            // The flag is cleared before the write, so a later PIN result outside
                            // this flow does not commit availableList again.
                            isActivatingProtectedAction = false
                            prefs.protectedActions = availableList.toSet()
                        }
                    } else if (!isSuccessfulRequest) {
                        viewModel.onVerificationFailed()
                    }
                    // Removing the key after each delivery means a view created later does not
                    // read the same result again.
                    savedState.remove<Boolean>("SUCCESS_PIN_CODE")
                }
            savedState.keys()
        }

        // Any failure of the password-reset request closes the loading dialog before its message
        // shows.
        viewModel.changePassword.errorEvent.observeEvent(viewLifecycleOwner) { error ->
            loadingDialog.hide()
            UiUtils.showMessage(
                requireContext(),
                error.toErrorMessage(requireContext()),
                binding.root,
                true
            )
        }

        // The byte count is turned into megabytes before formatting, e.g. 5,242,880 becomes 5.0; a
        // null value leaves the label unchanged.
        viewModel.cache.observe(viewLifecycleOwner) { it?.toDouble()?.div(1024 * 1024)?.formatVolume?.let { cache ->
            binding.tvCache.text = "$cache MB"
        } }
        viewModel.changePassword.submittedEvent.observeEvent(viewLifecycleOwner) {
            loadingDialog.hide()
            UiUtils.showMessage(
                requireContext(),
                getString(R.string.message_code_sent),
                binding.root,
                true
            )
        }

        // For a password-change submission the loading dialog is shown only while
        // prefs.authenticationStatus is true, yet the sent-to-email message shows in either case;
        // other actions are ignored.
        viewModel.changePassword.isSubmittingEvent.observeEvent(viewLifecycleOwner) { action ->
            if (action == ChangePassword.Action.CHANGE_PASSWORD_ACTION) {
                if (prefs.authenticationStatus) {
                    loadingDialog.show()
                }
                UiUtils.showMessage(
                    requireContext(),
                    getString(R.string.password_was_sent_to_email),
                    binding.root,
                    true
                )
            }
        }

        // Second-factor status check: a submission shows the loading dialog, and a result or an
        // error hides it.
        viewModel.twoFAStatusData.run {
            isSubmittingEvent.observeEvent(viewLifecycleOwner) {
                if (it) loadingDialog.show()
            }

            submittedEvent.observeEvent(viewLifecycleOwner) {
                loadingDialog.hide()
                // Without an active second factor a notice is shown whose button, having no
                // listener, only closes it; with one, the active-sessions screen opens as a
                // non-activation visit.
                if (!it.isEnabled) {
                    MaterialAlertDialogBuilder(requireContext(), 0)
                            .setTitle(R.string.message_not_active_google_authenticate)
                            .setMessage(
                                getString(R.string.message_you_dont_have_active_2fa_and_you_need_to_active)
                            )
                            .setPositiveButton(R.string.replace_label_active_two_f_a, null)
                            .create().show()
                } else {
                    findNavController().navigate(
                        SecureFragmentDirections.toActiveSessions(secureFragment = true, isActivation = false)
                    )
                }
            }

            errorEvent.observeEvent(viewLifecycleOwner) {
                loadingDialog.hide()
                UiUtils.showMessage(
                    requireContext(),
                    it.toErrorMessage(requireContext()),
                    binding.root,
                    true
                )
            }
        }

        // Opens the external security page in whatever app handles ACTION_VIEW for that address.
        viewModel.intentToSecureMelnodex.observeEvent(viewLifecycleOwner) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(SECURE_MELNODEX_URL)
            startActivity(intent)
        }

        // Dispatches on event.key against the companion's NAVIGATE_ constants; unmatched keys do
        // nothing.
        viewModel.navigate.observeEvent(viewLifecycleOwner) { event ->
            when (event.key) {
                NAVIGATE_TO_ACTIVE_SESSION -> {
                    // The safe cast yields null for anything but a Boolean, which falls through to
                    // the status check below.
                    val isIran = event.passwordIsOne as? Boolean

                    if (isIran == true) {
                        // The bundle uses the same argument names as the toActiveSessions
                        // direction, plus "isIran", with isActivation taken from
                        // isActiveGoogleCode.
                        val bundle = bundleOf(
                            "secureFragment" to true,
                            "isActivation" to viewModel.isActiveGoogleCode,
                            "isIran" to true
                        )

                        findNavController().navigate(R.id.ActiveSessionBottomSheet, bundle)
                    } else {

                        // The answer arrives through twoFAStatusData's submittedEvent, which then
                        // opens active sessions or shows the not-active notice.
                        viewModel.check2FAStatus()
                    }
                }

                NAVIGATE_TO_GOOGLE_AUTHENTICATE -> {
                    findNavController().navigate(
                        SecureFragmentDirections.actionSecureFragmentToGoogleAuthenticate(
                            true,
                            NAVIGATE_TO_GOOGLE_AUTHENTICATE
                        )
                    )
                }

                NAVIGATE_TO_GOOGLE_AUTHENTICATE_FROM_CHECK_BOX -> {
                    // Which screen opens depends on the Google-authenticator switch's current
                    // checked state.
                    onGoogleAuthenticateClicked()
                }

                NAVIGATE_TO_PIN_CODE_FRAGMENT -> {
                    navigateToSecurity(
                        false,
                        viewModel.isFingerprintEnabled()
                    )
                }

                NAVIGATE_LOGIN_HISTORY -> {
                    findNavController().navigate(R.id.secure_fragment_to_loginHistory)
                }

                else -> Unit
            }
        }

        viewModel.onClickClearCash.observeEvent(viewLifecycleOwner) {
            // Nothing happens while cacheSize holds no value.
            val cacheSize = this@SecureFragment.viewModel.cacheSize.value?:return@observeEvent
            // Only a size of zero or more offers the clear dialog; a negative size just starts a
            // new calculation.
            if (cacheSize >= 0) {
                DialogUtils.showDialog(
                    host = this,
                    params = DialogUtils.dialogParams(
                        context = requireContext(),
                        titleResId = R.string.clear_cache_dialog_title,
                        messageResId = R.string.dialog_clear_cache_message
                    ),
                    positiveListener = {
                        getAlertDialog(
                            title = getString(R.string.attention),
                            message = "حذف حافظه‌ی پنهان"
                        ) {
                            // Clearing runs only after both the first dialog and the second
                            // confirmation are accepted, and the size is recalculated afterwards
                            // so the label updates.
                            this@SecureFragment.viewModel.clearCache()
                            UiUtils.showMessage(
                                requireContext(),
                                "حافظه‌ی پنهان حذف شد!",
                                binding.root,
                                true
                            )
                            viewModel.calculateCacheSize(requireContext())
                        }
                    },
                    negativeListener = { }
                )
            } else {
                this@SecureFragment.viewModel.calculateCacheSize(requireContext())
            }
        }

        viewModel.onClickSmsOrEmail.observeEvent(viewLifecycleOwner, SmsOrEmailClickObserver(this))

        viewModel.clickOnChangePassword.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(
                SecureFragmentDirections.actionSecureFragmentToChangePasswordFragment()
            )
        }

        // passwordType is a Boolean: PASSWORD_TYPE_EMAIL_OR_SMS picks the e-mail wording and
        // address, the other value picks the mobile wording and number, with a blank when that
        // value is null.
        viewModel.onClickSendEmailOrSms.observeEvent(viewLifecycleOwner) { passwordType ->
            val message =
                if (passwordType == PASSWORD_TYPE_EMAIL_OR_SMS) "\n\nایمیل شما: ${
                    viewModel.email.value ?: ""
                }" else "\n\nشماره همراه شما: ${
                    viewModel.mobile.value ?: ""
                }"
            // Confirming passes the same passwordType on to sendEmailOrSms; cancelling does
            // nothing.
            getAlertDialog(
                title = "ارسال کد تغییر رمز عبور",
                message = "${
                    if (passwordType == PASSWORD_TYPE_EMAIL_OR_SMS) "آیا مایل به ارسال کد تغییر رمز عبور به ایمیل خود می‌باشید؟" else "آیا مایل به ارسال کد تغییر رمز عبور به شماره همراه خود می‌باشید؟"
                }$message",
                onClickPositiveListener = {
                    viewModel.sendEmailOrSms(passwordType)
                }
            )
        }

        viewModel.clickOnForgetPassword.observeEvent(viewLifecycleOwner) {
            // Password recovery happens outside the app, in a browser view of the forget-password
            // address.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL_FORGET_PASSWORD)))
        }
    }

    /*====== Device Secure =====*/

    fun navigateToSecurity(isFingerprintStatus: Boolean, openDialog: Boolean) {
        // openDialog becomes the isFingerPrint argument and isFingerprintStatus becomes
        // isFingerPrintValue; each caller here passes false for the status and
        // isFingerprintEnabled() for the dialog flag.
        UiUtils.navigateSafely(
            findNavController(),
            SecureFragmentDirections.actionSecureFragmentToTwoFactorAuth(
                isFingerPrint = openDialog,
                isFingerPrintValue = isFingerprintStatus
            ),
            R.id.navigation_security
        )
    }

    /*======= View Events =====*/

    private fun showFingerPrintForActivatingProtectedAction() {
        // With a fingerprint lock but no PIN, a confirmation dialog is enough to save the pending
        // list; in every other case a PIN check is required, and the SUCCESS_PIN_CODE observer
        // saves the list when it returns.
        if (!viewModel.hasPinCode() && viewModel.isFingerprintEnabled()) {
            DialogUtils.showDialog(
                host = this,
                params = DialogUtils.dialogParams(
                    context = requireContext(),
                    titleResId = R.string.title_locks_changing,
                    messageResId = R.string.message_change_in_settings_requires_authentication
                ),
                positiveListener = {
                    isActivatingProtectedAction = false
                    prefs.protectedActions = availableList.toSet()
                },
                negativeListener = { }
            )
        } else {
            // Set before navigating, so the returning PIN result knows to commit availableList.
            isActivatingProtectedAction = true
            navigateToSecurity(false, viewModel.isFingerprintEnabled())
        }
    }

    private fun onGoogleAuthenticateClicked() {
        // An unchecked switch opens authenticator setup; a checked one goes through the default
        // secure action with false, false and null.
        if (!binding.switchSecureFragmentGoogleAuthenticate.isChecked) {
            UiUtils.navigateSafely(
                findNavController(),
                SecureFragmentDirections.actionSecureFragmentToGoogleAuthenticator(),
                R.id.navigation_security
            )
        } else {
            UiUtils.navigateSafely(
                findNavController(),
                SecureFragmentDirections.secureFragmentActionDefault(false, false, null),
                R.id.navigation_security
            )
        }
    }

    /**
     * The confirm label calls the given lambda through GetAlertDialogPositive and the cancel label
     * does nothing; callers here discard the returned dialog.
     */
    private fun getAlertDialog(
        title: String,
        message: String,
        onClickPositiveListener: () -> Unit
    ): AlertDialog = DialogWindowUtils.createAlertDialog(
        activity = requireActivity(),
        title = title,
        message = message,
        positiveText = requireContext().getString(R.string.title_confirmation),
        negativeText = requireContext().getString(R.string.cancel_order),
        positiveListener = GetAlertDialogPositive(onClickPositiveListener),
        negativeListener = GetAlertDialogNoOp,
        isCenterText = false
    )

    /**
     * Each title is paired with whether its 1-based key is protected, so the third title is
     * checked against "3", the same key the item-click toggle builds from position 2.
     */
    private fun showProtectedActionsDialog() {
        val actions = requireActivity().resources
            .getStringArray(R.array.titles_protected_actions).toList()
        var index = 0
        val data = ArrayList<ProtectedActionItem>().apply {
            actions.forEach { action ->
                add(
                    ProtectedActionItem(
                        action,
                        prefs.shouldAuthenticateForPinOrFinger((++index).toString())
                    )
                )
            }
        }
        // Reopening the dialog discards unconfirmed edits by reseeding from prefs; a null stored
        // set gives an empty list.
        availableList = prefs.protectedActions.orEmpty().toList()
        adapter.submitList(data)
        val dialogLifecycleOwner = AlertDialogLifecycleOwner()
        // This local binding shadows the fragment's binding inside the method, so binding.list is
        // the dialog's list.
        val binding = DialogProtectedListBinding.inflate(layoutInflater)

        // Only OK moves on to saving; dismissing the dialog another way leaves availableList
        // pending until the next opening reseeds it.
        val dialog = MaterialAlertDialogBuilder(requireContext(), 0)
                .setView(binding.root)
                .setBackground(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.color_base_background1)))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    showFingerPrintForActivatingProtectedAction()
                }
            .create()
        binding.list.adapter = adapter
        dialogLifecycleOwner.attach(dialog, this)
        dialog.show()
    }

    /**
     * The NAVIGATE_ keys are compared with event.key from the navigate event;
     * NAVIGATE_TO_GOOGLE_AUTHENTICATE is also passed as an argument to the authenticate screen.
     */
    companion object {
        /** The e-mail (rather than the mobile) as the way the password-reset code goes. */
        const val PASSWORD_TYPE_EMAIL_OR_SMS = true
        private const val URL_FORGET_PASSWORD = "https://exchange.example/forgot-password"
        private const val SECURE_MELNODEX_URL = "https://exchange.example/security"
        const val NAVIGATE_TO_PIN_CODE_FRAGMENT = "PinCodeFragment"
        const val NAVIGATE_TO_GOOGLE_AUTHENTICATE = "GoogleAuthenticate"
        const val NAVIGATE_TO_GOOGLE_AUTHENTICATE_FROM_CHECK_BOX = "GoogleAuthenticateCheckBox"
        const val NAVIGATE_TO_ACTIVE_SESSION = "ActiveSession"
        const val NAVIGATE_LOGIN_HISTORY = "loginHistory"
    }

    private fun showRetryAuthDialog() {
        retryAuthDialog.show()
    }

    /**
     * The switch is updated after the preference write, so it shows whatever isFingerprintEnabled
     * reports once the new value is stored.
     */
    fun updateAuthenticationStatus(value: Boolean) {
        prefs.authenticationStatus = value
        binding.switchSecureFragmentFingerPrint.isChecked = viewModel.isFingerprintEnabled()
    }

    /**
     * The switch is set from isFingerprintEnabled once before isEnabled is stored through
     * updateAuthenticationStatus and again after.
     */
    private fun syncAuthenticationStatus(isEnabled: Boolean) {
        loadingDialog.show()
        loadingDialog.hide()
        loadingDialog.cancel()
        binding.switchSecureFragmentFingerPrint.isChecked = viewModel.isFingerprintEnabled()
        updateAuthenticationStatus(isEnabled)
    }

    /**
     * isAuthenticateEnable is the switch's state before the click. Example: the lock is off and
     * the user taps, so it is false; confirming stores every value from values_protected_action
     * and status true, while declining stores false, resets the switch and opens the retry dialog.
     */
    fun showAuthenticationDialog(isAuthenticateEnable: Boolean) {
        DialogUtils.showDialog(
            host = this,
            params = DialogUtils.dialogParams(
                context = requireContext(),
                titleResId = R.string.active_lock,
                messageResId = 0
            ),
            positiveListener = {
                val values =
                    requireContext().resources?.getStringArray(R.array.values_protected_action)
                        ?: emptyArray()
                if (isAuthenticateEnable) {
                    // Turning the lock off clears every protected action; turning it on protects
                    // all of them, or none when resources is null.
                    prefs.protectedActions = emptySet()
                } else {
                    prefs.protectedActions = values.toSet()
                }
                retryAuthDialog.hide()
                syncAuthenticationStatus(!isAuthenticateEnable)
                binding.viewSecureFragmentContainerProtectedActions.isVisible =
                    viewModel.isFingerprintEnabled() || viewModel.hasPinCode()
            },
            negativeListener = {
                showRetryAuthDialog()
                syncAuthenticationStatus(isAuthenticateEnable)
            }
        )
    }
}
