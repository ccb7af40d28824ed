package intents

import android.content.Context
import android.content.Intent

/**
 * Opens the log-in activity (loginflow.AuthenticationActivity, named by class name): on log-in
 * when [isLogin], else on sign-up with the referral code [refCode]. The extra keys are the
 * activity's IS_FROM_LOGIN ("APP_DISORDER_DIRECTING_LINK") and REF_CODE.
 */
fun loginIntent(context: Context, isLogin: Boolean, refCode: String = ""): Intent =
    Intent().setClassName(context, "com.melnodex.melnodex.ui.auth.loginflow.AuthenticationActivity")
        .putExtra("APP_DISORDER_DIRECTING_LINK", isLogin)
        .putExtra("REF_CODE", refCode)

/** The log-in activity on sign-up when [isSignUpPage], else on log-in. */
fun Context.signInIntent(isSignUpPage: Boolean): Intent = loginIntent(this, isLogin = !isSignUpPage)

/** The log-in screen ([loginIntent] on its log-in page). */
fun Context.createLoginIntent(): Intent = loginIntent(this, isLogin = true)
