/*
 * Hosts the login and signup navigation graph and turns the view model's events and errors into
 * toasts, navigation and error observer callbacks. On first creation it records the names of
 * accounts of the auth type already on the device, and keeps that list across recreation. When the
 * activity is destroyed without a completed login, onDestroy uses the list to remove a newly added
 * account. A successful login goes through finishWithAccount, which sets the result intent, and
 * then either finishes or moves to two-factor verification. Google sign-in is started with request
 * code 10001, and its result is handled in onActivityResult, which submits a login through the
 * view model.
 */
package com.melnodex.melnodex.ui.auth

import android.accounts.AccountManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.melnodex.melnodex.MainApplication
import com.melnodex.melnodex.R
import com.melnodex.melnodex.databinding.ActivityAuthenticationBinding
import com.melnodex.melnodex.di.ViewModelFactory
import com.melnodex.melnodex.preferences.AppPreferences
import com.melnodex.melnodex.ui.BaseActivity
import com.melnodex.melnodex.ui.common.ActivityErrorObserver
import com.melnodex.melnodex.ui.common.DestinationChangedListener
import com.melnodex.melnodex.ui.observers.AuthErrorEventObserver
import com.melnodex.melnodex.ui.observers.AuthErrorObserver
import com.melnodex.melnodex.ui.observers.ErrorEventObserver
import com.melnodex.melnodex.ui.observers.ErrorObserver
import com.melnodex.melnodex.ui.observers.IoErrorEventObserver
import com.melnodex.melnodex.ui.observers.IoErrorObserver
import com.melnodex.utils.observeEvent
import com.melnodex.utils.resultOf
import com.melnodex.utils.showToast
import javax.inject.Inject
import kotlin.Pair

class AuthenticationActivity : BaseActivity() {

    private lateinit var viewModel: AuthenticationViewModel
    private lateinit var binding: ActivityAuthenticationBinding
    private lateinit var navController: NavController
    @Inject
    lateinit var prefs: AppPreferences
    /**
     * Set to true only in finishWithAccount. onDestroy reads it to skip removing the account once
     * a login has produced a result.
     */
    private var accountSaved = false
    /**
     * Account names present when the flow first opened. It stays null until onCreate fills it.
     */
    private var initialAccountNames: Array<String>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val melnodexErrorObserver by lazy { ErrorObserver(this) }
    private val ioErrorObserver by lazy { IoErrorObserver(this) }
    private val melnodexErrorEventObserver by lazy { ErrorEventObserver(this) }
    private val ioErrorEventObserver by lazy { IoErrorEventObserver(this) }

    /**
     * Built lazily on first use, with its accountManager property taken from the application
     * component.
     */
    private val authErrorObserver by lazy {
        AuthErrorObserver(this).apply {
            accountManager = (application as MainApplication).appComponent.authConstantsProvider.get()
        }
    }
    private val authErrorEventObserver by lazy {
        AuthErrorEventObserver(this).apply {
            accountManager = (application as MainApplication).appComponent.authConstantsProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set view and setup NavController
        binding = DataBindingUtil.setContentView(this, R.layout.activity_authentication)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        navController = findNavController(R.id.nav_host_fragment)
        // The graph is inflated in code so the start destination can be set to the login starter
        // before the graph is assigned to the controller.
        val nav = navController.navInflater.inflate(R.navigation.auth_navigation)
        nav.setStartDestination(R.id.navigation_login_starter)
        navController.graph = nav
        navController.addOnDestinationChangedListener(DestinationChangedListener(this))

        // Setup viewModel
        viewModel = ViewModelProvider(this, viewModelFactory).
            get(AuthenticationViewModel::class.java)
        binding.viewModel = viewModel
        // The saved array wins over a fresh query. If the device had accounts "a" and "b" at first
        // launch, ["a","b"] is kept after a rotation, so an account created during the flow is not
        // mistaken for a pre-existing one.
        initialAccountNames = savedInstanceState?.getStringArray("initialAccountNames")
            ?: viewModel.accountManager.getAccountsByType(viewModel.authConstants.accountType)
                .map { it.name }.toTypedArray()

        with(viewModel) {
            signupCompletedEvents.observeEvent(this@AuthenticationActivity) {
                showToast(R.string.message_signup_completed_successfuly)
            }
            passwordTooShortEvents.observeEvent(this@AuthenticationActivity) {
                showToast(R.string.message_password_too_short)
            }
            passwordRequiredEvents.observeEvent(this@AuthenticationActivity) {
                showToast(R.string.message_password_required)
            }
            // invalidateAll makes the binding re-evaluate its expressions against the view model
            // whenever user, token error or status data changes.
            userData.observe(this@AuthenticationActivity) {
                binding.invalidateAll()
            }
            newUserEventData.observeEvent(this@AuthenticationActivity) {
                navController.navigate(R.id.navigation_check_login_address)
            }
            tokenError.observe(this@AuthenticationActivity) {
                binding.invalidateAll()
            }
            statusData.observe(this@AuthenticationActivity) {
                binding.invalidateAll()
            }

            // The check result is passed to the verification destination under the key
            // "checkUserAccountResult".
            newUserRequestData.observeEvent(this@AuthenticationActivity) {
                val checkPasswordBundle = bundleOf("checkUserAccountResult" to it)
                navController.navigate(
                    R.id.navigation_verification,
                    checkPasswordBundle
                )
            }
            // The result intent is set before finish or navigation. With a non-null twoFAStatus
            // the activity stays open for verification, but accountSaved is already true, so
            // onDestroy keeps the account.
            authDataEventData.observeEvent(this@AuthenticationActivity) {
                finishWithAccount(it)
                showToast(R.string.message_logged_into_account_successfully)
                viewModel.provideFavPairs()
                if (it.twoFAStatus == null)
                    finish()
                else navController.navigate(
                    R.id.navigation_verification,
                    bundleOf(
                        Pair("viewModelClassName", TwoFAVerificationViewModel::class.java.name),
                        Pair("immediateData", it.twoFAStatus),
                        Pair("finishActivity", true)
                    )

                )
            }
            googleSignInOptionsData.observeEvent(this@AuthenticationActivity) {
                launchGoogleSignIn(it)
            }

            // One observer instance shared by both error streams below
            val sharedErrorEventObserver = ErrorEventObserver(this@AuthenticationActivity)

            newUserError.observe(this@AuthenticationActivity, sharedErrorEventObserver)
            // Besides the shared observer, each of these errors also shows a toast from its
            // exception's string resource.
            newUserError.observeEvent(this@AuthenticationActivity) {
                showToast(it.exception.stringRes)
            }

            accountCreateError.observe(this@AuthenticationActivity, sharedErrorEventObserver)
            accountCreateError.observeEvent(this@AuthenticationActivity) {
                showToast(it.exception.stringRes)
            }

            messageEvents.observeEvent(this@AuthenticationActivity) {
                showToast(it)
            }
            alertEvents.observeEvent(this@AuthenticationActivity) {
                showToast(it)
            }

            //observeListenings
            loginResult.observeEvent(this@AuthenticationActivity) {
                startListening()
            }
            loginAttempted.observeEvent(this@AuthenticationActivity) {
                hideNotice()
            }
            loginError.observeEvent(this@AuthenticationActivity) {
                stopListening()
            }
            signupError.observeEvent(this@AuthenticationActivity) {
                stopListening()
            }
            // Each of the signup, login and logout error streams gets the same four observers,
            // registered in this order.
            for (it in arrayOf(signupError, loginError, logoutError))
                with(it) {
                    observe(this@AuthenticationActivity, melnodexErrorEventObserver)
                    observe(this@AuthenticationActivity, authErrorEventObserver)
                    observe(this@AuthenticationActivity, ioErrorEventObserver)
                    observe(
                        this@AuthenticationActivity,
                        ActivityErrorObserver(this@AuthenticationActivity, true, 0))
                }

            // tokenError uses the non-event observers, unlike the streams above.
            for (it in arrayOf(tokenError))
                with(it) {
                    observe(this@AuthenticationActivity, melnodexErrorObserver)
                    observe(this@AuthenticationActivity, authErrorObserver)
                }

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the snapshot so the restored activity compares against the original account list.
        outState.putStringArray("initialAccountNames", initialAccountNames)
    }

    override fun onResume() {
        super.onResume()
        // Clears any notice and progress left showing, for example on return from the Google
        // sign-in screen.
        viewModel.hideNotice()
        viewModel.hideProgress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request code used in launchGoogleSignIn is handled. Results for other codes are
        // ignored.
        if (requestCode == 10001)
            with(viewModel) {
                val signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult throws ApiException when sign-in failed. The !! checks on the
                    // account, idToken and email throw when a value is null. The catch below turns
                    // any of these into authError.
                    val account = signedInAccountFromIntent.getResult(
                        ApiException::class.java
                    )!!
                    // The login call for the token and email is submitted on the view model's
                    // scope through accountCheckSubmission.
                    accountCheckSubmission.submit(
                        viewModelScope,
                        authRepo.login(account.idToken!!, account.email!!)
                    )
                } catch (ex: Exception) {
                    authError.value = ex.resultOf()
                } finally {
                    hideProgress()
                    hideNotice()
                    termsAccepted.value = false
                }
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        // accountSaved is set only by finishWithAccount. If the activity closes without a
        // completed login, an account of the auth type that did not exist when the activity
        // opened is removed so no half-created account is left behind.
        if (accountSaved || isChangingConfigurations) return
        with(viewModel) {
            val accounts = accountManager.getAccountsByType(authConstants.accountType)
            // With no accounts of the type there is nothing to compare, so onDestroy returns
            // early.
            if (accounts.isEmpty()) return
            // Only the first account not in the snapshot is removed. A null snapshot counts as
            // empty, so any account qualifies. Example: snapshot ["a"] and current accounts
            // ["a","c"] means "c" is removed.
            with(accounts.firstOrNull { it.name !in initialAccountNames.orEmpty() } ?: return) {
                // removeAccountExplicitly exists from API 22. Older versions use removeAccount,
                // which completes asynchronously.
                if (Build.VERSION.SDK_INT >= 22)
                    accountManager.removeAccountExplicitly(this)
                else
                    accountManager.removeAccount(
                        this, null, null,
                    )
            }
        }
    }

    private fun launchGoogleSignIn(options: GoogleSignInOptions) {
        try {
            val signInIntent = GoogleSignIn.getClient(this, options).signInIntent
            // The request code here must match the check in onActivityResult.
            startActivityForResult(
                signInIntent,
                10001
            )

        } catch (e: Exception) {
            // Any failure while building the client or starting the intent shows a toast instead
            // of propagating.
            showToast(R.string.message_problem_with_opening_google_sign_in)
        }
    }

    private fun finishWithAccount(accountData: AuthenticationViewModel.AuthData) {
        // Fills the standard AccountManager result keys with the account name, type, password and
        // auth token.
        val resultIntent = Intent()
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, accountData.accountName)
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountData.accountType)
            .putExtra(AccountManager.KEY_PASSWORD, accountData.password)
            .putExtra(AccountManager.KEY_AUTHTOKEN, accountData.authToken)
        // RESULT_OK with this intent is what the caller receives once the activity finishes.
        setResult(RESULT_OK, resultIntent)
        accountSaved = true
    }
}
