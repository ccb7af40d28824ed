/*
 * Lets a user sign in by QR code in two ways: it shows this device's saved token as an encrypted
 * QR image, and it scans another device's QR code to import that token as an account. The view
 * model drives the flow through LiveData and one-shot events, and the fragment reacts at each
 * step. On the showing side, a token is loaded, encrypted, drawn as a bitmap and timed. On the
 * scanning side, the ZXing scanner is launched, the scanned text is decrypted and its time
 * checked, personal info is fetched, and then the account is added and the AccountManager result
 * is set. The saved token is loaded only after `authenticated` emits true, via the PIN screen or
 * the biometric prompt, and the token, refreshToken, userName and time fields carry the last
 * decrypted payload from the decrypt callback to the personal-info callback.
 */
package com.melnodex.melnodex.ui.auth.loginbyqr

import com.melnodex.melnodex.ui.auth.loginflow.AuthResult
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.util.Size
import android.view.WindowManager
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.melnodex.melnodex.auth.AuthConstants
import com.melnodex.melnodex.ui.DataBindingFragment
import base.LoginNavigation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialSharedAxis
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.createAuthCallback
import com.melnodex.melnodex.ui.utils.createPromptInfo
import com.melnodex.melnodex.ui.utils.navigate
import com.melnodex.melnodex.ui.utils.showSnackbar
import com.melnodex.melnodex.utils.showDialog
import com.melnodex.utils.observeEvent
import com.google.zxing.integration.android.IntentIntegrator
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentQrLoginBinding
import dialogs.LoadingDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.OnCancelAllListener
import com.melnodex.melnodex.models.PersonalInfo
import storage.LocalStorage

/**
 * Hilt generates the base class Hilt_QrLoginFragment, which injects the lateinit fields before
 * they are used.
 */
@AndroidEntryPoint(DataBindingFragment::class)
class QrLoginFragment :
    Hilt_QrLoginFragment<FragmentQrLoginBinding>(R.layout.fragment_qr_login),
    OnCancelAllListener {
    private val viewModel by viewModels<QrLoginViewModel>()

    private var token = ""
    private var refreshToken = ""

    /**
     * Stays empty when the payload has no fourth field, and onAccountResolved then falls back to
     * the fetched profile.
     */
    private var userName = ""

    /**
     * Supplies the account type written into AuthResult and the AccountManager result extras.
     */
    @Inject
    lateinit var authConstants: AuthConstants

    @Inject
    lateinit var secure: LocalStorage<String>

    /**
     * Lazy so that requireActivity and viewLifecycleOwner are resolved on first use, which must
     * come after the view exists.
     */
    private val loadingDialog by lazy {
        LoadingDialog.create(requireActivity(), layoutInflater, viewLifecycleOwner, false)
    }

    /**
     * The first successful activation dismisses the lock dialogs; every later one only restarts
     * the QR timer.
     */
    private var isFirst = true

    /**
     * Shown when authenticationNeeded emits false; its positive button leaves this screen for the
     * security settings so a lock can be turned on.
     */
    private val authNeededDialog by lazy {
        showDialog(
            requireActivity(),
            requireContext().getString(R.string.title_login_via_qr_code),
            requireContext().getString(R.string.label_auth_lock_is_necessary),
            requireContext().getString(R.string.active_lock),
            onPositiveClicked = {
                navigate(
                    findNavController(),
                    ActionOnlyNavDirections(R.id.login_qr_to_security),
                    R.id.navigation_qr_for_login
                )
            },
            onNegativeClicked = {}
        )
    }

    val title = R.string.title_my_qr_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots, screen recordings and the recent-apps
        // preview, and it is set on the whole activity window.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)

        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
        // The answer comes back through authenticationNeeded, which is observed in
        // observeViewModels.
        viewModel.checkAuthenticationNeeded()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        // The view's width is used for both sides, so the QR is square; a zero width means the
        // view is not laid out yet and is skipped. For example, left 40 and right 1040 give
        // Size(1000, 1000).
        binding.imgQrc.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
            if ((right - left) != 0) {
                viewModel.setQrcBitmapSize(Size(right - left, right - left))
            }
        }
        observeViewModels()
    }

    private fun observeViewModels() {
        with(viewModel) {
            // Starts the display chain: token, then encrypt, then bitmap and timer.
            token.observe(viewLifecycleOwner) {
                viewModel.encrypt(it)
            }
            // Each new encrypted value redraws the QR code and restarts the countdown.
            encrypt.observe(viewLifecycleOwner) {
                Log.d("encriptionnn", "observeViewModels: encrypted data received")
                // The QR code shows the encrypted payload, sharp until the timer runs out.
                viewModel.generateQrBitmap(String(it), requireContext())
                viewModel.startTimer()
            }
            decrypt.observe(viewLifecycleOwner) {
                onDecryptedData(it)
            }
            startPersonalInfo.observe(viewLifecycleOwner) { }
            qrcBitmap.observe(viewLifecycleOwner) { }
            // True means a lock is set. With a PIN, or with fingerprint disabled, it goes to the
            // PIN screen; otherwise a biometric prompt is shown, and on success it unlocks. False
            // shows the dialog asking the user to activate a lock.
            observeEvent(authenticationNeeded, viewLifecycleOwner) {
                if (it) {
                    if (viewModel.hasPinCode() || !viewModel.isFingerprintEnabled()) {
                        navigateToLogin()
                    } else {
                        showAuthenticationDialog {
                            dismissDialogs()
                        }
                        authNeededDialog.hide()
                    }
                } else {
                    authNeededDialog.show()
                }
            }
        }
        // The saved token is loaded only once the user has unlocked this screen.
        viewModel.authenticated.observe(viewLifecycleOwner) { if (it) viewModel.loadSavedToken() }
        observeEvent(viewModel.scanNeeded, viewLifecycleOwner) {
            // forSupportFragment delivers the scan result to this fragment's onActivityResult;
            // only QR codes are accepted, with a beep and a locked orientation.
            IntentIntegrator.forSupportFragment(this).apply {
                addExtra("BEEP_ENABLED", true)
                setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                addExtra("showGallery", false)
                addExtra("SCAN_ORIENTATION_LOCKED", true)
                addExtra("BARCODE_IMAGE_ENABLED", true)
            }.also { it.initiateScan() }
        }
        with(viewModel) {
            personalInfo.observe(viewLifecycleOwner) { onAccountResolved(it) }
            personalInfoLoading.observe(viewLifecycleOwner) {
                if (it) loadingDialog.show() else loadingDialog.hide()
            }
            // Any profile lookup failure is reported as user-not-found.
            personalInfoError.observe(viewLifecycleOwner) {
                showSnackbar(
                    requireActivity(),
                    R.string.user_not_found,
                    binding.root
                )
            }
            observeEvent(activationSucceed, viewLifecycleOwner) { onRequestResult(true) }
            // True means the payload's time passed checkTime, so the scanned token is used to
            // fetch the profile; false means the code was scanned after its window.
            observeEvent(isTimeCorrect, viewLifecycleOwner) {
                if (it) {
                    viewModel.fetchPersonalData(this@QrLoginFragment.token)
                } else {
                    showSnackbar(
                        requireActivity(),
                        R.string.qr_scan_too_late,
                        binding.root
                    )
                }
            }
            // Same lock branching as authenticationNeeded, but a successful biometric prompt only
            // restarts the timer instead of unlocking the screen.
            observeEvent(onRefreshClicked, viewLifecycleOwner) {
                if (viewModel.hasPinCode() || !viewModel.isFingerprintEnabled()) {
                    navigateToLogin()
                } else {
                    showAuthenticationDialog {
                        viewModel.resetTimer()
                    }
                }
            }
            observeEvent(isTimeFinished, viewLifecycleOwner) {
                if (it) {
                    // Blur the expired QR code and fade it out
                    val bitmap = viewModel.qrcBitmap.value!!
                    // Relies on qrcBitmap and qrcImageSize already holding values, set by
                    // generateQrBitmap and the layout listener.
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        viewModel.qrcImageSize.value?.width!!,
                        viewModel.qrcImageSize.value?.height!!,
                        true
                    )
                    val rs = RenderScript.create(requireContext())
                    val allocationIn = Allocation.createFromBitmap(rs, scaledBitmap)
                    val allocationOut = Allocation.createTyped(rs, allocationIn.type)
                    // U8_4 matches the four-byte RGBA pixels of the allocation made from the
                    // bitmap.
                    val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
                    // 25 is the largest radius ScriptIntrinsicBlur accepts.
                    blurScript.setRadius(25f)
                    blurScript.setInput(allocationIn)
                    blurScript.forEach(allocationOut)
                    val blurredBitmap = Bitmap
                        .createBitmap(
                            scaledBitmap.width,
                            scaledBitmap.height,
                            scaledBitmap.config
                        )
                    // The blurred pixels are copied out before the native RenderScript objects are
                    // destroyed, and a new context is created and released on each expiry.
                    allocationOut.copyTo(blurredBitmap)
                    blurScript.destroy()
                    allocationIn.destroy()
                    allocationOut.destroy()
                    rs.destroy()

                    binding.imgQrc.setImageBitmap(blurredBitmap)
                    binding.imgQrc.alpha = 0.7f
                }
            }
        }

        // The PIN screen's answer: the right PIN (or fingerprint) unlocks this screen.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
            "SUCCESS_PIN_CODE"
        )?.observe(viewLifecycleOwner) { if (it) dismissDialogs() }

        findNavController().currentBackStackEntry
            ?.savedStateHandle
            ?.remove<Boolean>("SUCCESS_PIN_CODE")
    }

    /**
     * Only a true result acts; a false one is ignored.
     */
    private fun onRequestResult(isSuccessfulRequest: Boolean) {
        if (isSuccessfulRequest) {
            if (isFirst) {
                isFirst = false
                dismissDialogs()
            } else {
                viewModel.resetTimer()
            }
        }
    }

    /**
     * Runs after the scanned token's profile arrives.
     */
    private fun onAccountResolved(personalInfo: PersonalInfo) {
        // The name is the payload's userName, else the profile username, else its sid; for
        // example, a payload without a fourth field and a null username gives the sid.
        val name = if (userName.isNotEmpty()) userName
        else personalInfo.username ?: personalInfo.sid
        // An unavailable name is treated as an existing account and only shows a snackbar.
        if (viewModel.isAccountNameAvailable(name)) {
            val authResult = AuthResult(
                name,
                token,
                refreshToken,
                authConstants.accountType,
                null,
                if (refreshToken != "") refreshToken else token
            )
            // Hands the account name, type, password and auth token back to whichever activity
            // started this login for AccountManager.
            activity?.setResult(
                Activity.RESULT_OK, Intent().putExtra(
                    AccountManager.KEY_ACCOUNT_NAME,
                    authResult.authAccount
                )
                    .putExtra(AccountManager.KEY_ACCOUNT_TYPE, authResult.accountType)
                    .putExtra(AccountManager.KEY_PASSWORD, authResult.password)
                    .putExtra(AccountManager.KEY_AUTHTOKEN, authResult.authToken)
            )
            viewModel.addAccount(name, token)
            // Launched in viewModelScope so these calls are not tied to the fragment's view
            // lifecycle; resetAll runs off the main thread.
            viewModel.viewModelScope.launch {
                viewModel.updateStatus()
            }
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.resetAll()
            }
        } else {
            showSnackbar(requireActivity(), R.string.account_exists, binding.root)
        }
    }

    /**
     * The time field of the last scanned payload, passed to checkTime.
     */
    private var time = 0L

    // Decrypted payload: token|**|refreshToken|**|time[|**|userName]
    private fun onDecryptedData(data: String) {
        Log.d("encriptionnn", "observeViewModels: decrypt data received")
        // For example, "a|**|b|**|170|**|bob" gives token a, refreshToken b, time 170 and userName
        // bob. Fewer than three parts throw IndexOutOfBoundsException, and a non-numeric third
        // part throws NumberFormatException.
        val splitData = data.split("|**|")
        token = splitData[0]
        refreshToken = splitData[1]
        time = splitData[2].toLong()
        userName = if (splitData.size > 3) splitData[3] else ""
        // The payload's token is used only after its time passes the check (isTimeCorrect).
        viewModel.checkTime(time)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for results that are not from the scanner, so those are
        // ignored; null contents means the scan was cancelled or read nothing.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.let {
            if (it.contents == null) {
                showSnackbar(requireActivity(), R.string.scan_qr_unsuccessful, binding.root)
            } else {
                it.contents.let { data ->
                    Toast.makeText(requireActivity(), R.string.title_login_via_qr_code, Toast.LENGTH_LONG).show()
                    Log.d("encriptio", "onActivityResult: scanned")
                    // The decrypted text comes back through the decrypt LiveData to
                    // onDecryptedData.
                    viewModel.decrypt(data)
                }
            }
        }
    }

    /**
     * markAuthenticated makes `authenticated` emit, which loads the saved token and starts the QR
     * display.
     */
    private fun dismissDialogs() {
        viewModel.markAuthenticated()
        authNeededDialog.hide()
        loadingDialog.hide()
    }

    private fun navigateToLogin() {
        // Posted: the lock is asked for once this screen has come in (the check runs while it
        // starts), so that the PIN screen's answer finds this screen's entry.
        requireView().post {
            navigate(
                findNavController(),
                LoginNavigation.Args(viewModel.isFingerprintEnabled(), false),
                R.id.navigation_qr_for_login
            )
        }
    }

    /**
     * Callbacks run on the main executor. A failure opens a dialog that cannot be cancelled; Retry
     * runs the prompt again with the same onSuccess, and Exit only closes the dialog, leaving the
     * screen locked.
     */
    private fun showAuthenticationDialog(onSuccess: () -> Unit) {
        val onFailed = {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.title_authentication)
                .setMessage(
                    getString(R.string.message_authentication_failed) +
                            System.lineSeparator() +
                            getString(R.string.message_you_need_to_authenticate_to_use_feature)
                )
                .setPositiveButton(R.string.title_retry) { _, _ ->
                    showAuthenticationDialog {
                        onSuccess()
                    }
                }
                .setNegativeButton(R.string.title_exit) { dialog, _ -> dialog.dismiss() }
                .setCancelable(false)
                .create()
                .show()
        }
        BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(requireContext()),
            createAuthCallback({ onSuccess() }, { onFailed() })
        ).authenticate(createPromptInfo(requireContext(), R.string.title_login_via_qr_code))
    }
}
