/*
 * Runs the login and sign-up flow. It builds the navigation graph, adding isLogin and refCode from
 * the launching intent as default arguments, and then reacts to events from the view model. When
 * the view model asks for Google sign-in, the activity launches it and turns the returned intent
 * into a Task that goes back through onGoogleSignInResult. A successful login either stores an
 * AccountManager-style result and runs the view model follow-ups, or, when verification is still
 * pending, moves to the verify screen. Activation success finishes the activity.
 */
package com.melnodex.melnodex.ui.auth.loginflow

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.melnodex.melnodex.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Tasks
import com.melnodex.melnodex.R
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import databinding.FlowAuthActivityBinding
import com.melnodex.melnodex.ui.observers.MelnodexErrorEventObserver

@AndroidEntryPoint(BaseActivity::class)
class AuthenticationActivity : Hilt_AuthenticationActivity() {
    val viewModel by viewModels<AuthenticationViewModel>()
    /**
     * Starts null and is set to true only in setAccountResult.
     */
    private var successfullyDone: Boolean? = null
    private lateinit var navController: NavController
    private lateinit var binding: FlowAuthActivityBinding
    /**
     * The initial true is overwritten in onCreate, where a missing extra gives false.
     */
    private var isLogin = true
    private var refCode: String = ""

    companion object {
        /**
         * Intent extra keys read in onCreate; senders must use these constants, not other
         * literals.
         */
        const val IS_FROM_LOGIN = "APP_DISORDER_DIRECTING_LINK"
        const val REF_CODE = "REF_CODE"
        /**
         * Matched in onActivityResult to pick out the Google sign-in reply from other results.
         */
        private const val REQ_CODE_GOOGLE_SIGN_IN = 10001
    }

    private fun showLoginError() {
        // Hides the loading state first, so it does not stay visible under the error message.
        viewModel.hideLoading()
        UiUtils.showMessage(
            this,
            R.string.message_an_error_occurred_while_logging_in,
            binding.root,
            true
        )
    }

    private fun startGoogleSignIn(options: GoogleSignInOptions) {
        // Any exception from building the client or launching the intent becomes a user message
        // instead of a crash.
        try {
            val signInIntent =
                GoogleSignIn.getClient(this, options).signInIntent
            startActivityForResult(signInIntent, REQ_CODE_GOOGLE_SIGN_IN)
        } catch (e: Exception) {
            UiUtils.showMessage(
                this,
                R.string.message_problem_with_opening_google_sign_in,
                binding.root,
                true
            )
        }
    }

    /**
     * Puts the name, type, password and token under AccountManager keys and sets RESULT_OK, so the
     * caller receives them when this activity finishes; null fields are stored as null extras.
     */
    fun setAccountResult(accountData: AuthResult) {
        val intent = Intent().apply {
            putExtra(AccountManager.KEY_ACCOUNT_NAME, accountData.authAccount)
            putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountData.accountType)
            putExtra(AccountManager.KEY_PASSWORD, accountData.password)
            putExtra(AccountManager.KEY_AUTHTOKEN, accountData.authToken)
        }
        setResult(RESULT_OK, intent)
        successfullyDone = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQ_CODE_GOOGLE_SIGN_IN) {
            // A present account counts as success whatever the status extra says. With no account,
            // the stored status is used, or an internal error if it is absent. A null intent also
            // gives an internal error.
            val signInResult = data?.run {
                val signInStatus = getParcelableExtra<Status>("googleSignInStatus")
                val signInAccount = getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (signInAccount != null) {
                    GoogleSignInResult(signInAccount, Status.RESULT_SUCCESS)
                } else {
                    GoogleSignInResult(null, signInStatus ?: Status.RESULT_INTERNAL_ERROR)
                }
            } ?: GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)

            val account = signInResult.signInAccount
            // Success needs both a success status and an account. Any other case becomes a failed
            // Task built from the status, so the view model always gets one Task shape.
            val outcome = if (signInResult.status.isSuccess && account != null) {
                Tasks.forResult(account)
            } else {
                Tasks.forException<GoogleSignInAccount>(
                    ApiExceptionUtil.fromStatus(signInResult.status)
                )
            }

            viewModel.onGoogleSignInResult(outcome)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.flow_auth_activity)

        binding.lifecycleOwner = this

        isLogin = intent.getBooleanExtra(IS_FROM_LOGIN, false)

        refCode = intent.getStringExtra(REF_CODE) ?: ""

        setContentView(binding.root)

        navController = Navigation.findNavController(
            this,
            R.id.nav_host_fragment
        )

        // Arguments are added before setGraph, so the start destination receives them as defaults;
        // the null start arguments on setGraph leave those defaults in effect.
        val graph = navController.navInflater.inflate(R.xml.login_flow_navigation)

        graph.addArgument(
            "isLogin",
            NavArgument.Builder().setDefaultValue(isLogin).build()
        )
        graph.addArgument(
            "refCode",
            NavArgument.Builder().setDefaultValue(refCode).build()
        )
        navController.setGraph(graph, null)

        binding.viewModel = viewModel

        viewModel.onGoogleSignInRequested.observeEvent(this) { options ->
            startGoogleSignIn(options)
        }

        viewModel.getLoginFailed().observe(this) {
            showLoginError()
        }

        viewModel.onLoggedInSuccessfully.observeEvent(this) { accountData ->
            if (accountData.verificationStatus?.isVerified == true || accountData.verificationStatus?.verificationType == null || accountData.verificationStatus?.verificationType == "0") {
                setAccountResult(accountData)
                viewModel.createAccount(
                    userName = accountData.authAccount,
                    token = accountData.authToken
                )
                viewModel.apply {
                    revokeToken(
                        refreshToken = accountData.refreshToken ?: ""
                    )
                    updateStatus()
                    resetFetchTimestamps()
                    resetExchangeRates()
                }
            } else {
                // A second verification step is pending, so continue on the verify screen
                val bundleData = Bundle().apply {
                    // In this branch verificationStatus is non-null, because a null status would
                    // have taken the first branch; only remainSeconds can still be null, and it
                    // falls back to 0.
                    putString("loginInfo", accountData.authAccount ?: "")
                    putString("veerificationType", LoginVerificationType.TWO_FA.type)
                    putLong("remainSeconds", accountData.verificationStatus?.remainSeconds ?: 0)
                    putString("token", accountData.authToken)
                    // Navigation runs inside apply after the four keys are set, so this bundle
                    // becomes the verify screen's arguments.
                    navController.navigate(R.id.navigation_verify, this, null, null)
                }
            }
        }

        viewModel.activationSucceed.observeEvent(this) {
            UiUtils.showMessage(
                this,
                R.string.message_logged_into_account_successfully,
                binding.root
            )
            // Finishing delivers whatever result setResult last stored to the caller.
            finish()
        }

        val errorMessageObserver = MelnodexErrorEventObserver(this, binding.root)
        // Each error stream feeds both the shared errorMessageObserver and a generic failure
        // message.
        viewModel.onLoggingInError.observe(this, errorMessageObserver)
        viewModel.onLoggingInError.observeEvent(owner = this) {
            UiUtils.showMessage(
                this,
                R.string.message_an_error_occurred_while_logging_in,
                binding.root,
                true
            )
        }
        // Sign-up errors use the same two observers as login errors, with a registration-specific
        // message.
        viewModel.onSigningUpError.observe(this, errorMessageObserver)
        viewModel.onSigningUpError.observeEvent(owner = this) {
            UiUtils.showMessage(
                this,
                R.string.message_an_error_occurred_while_registering_account,
                binding.root,
                true
            )
        }
    }
}
