/*
 * Hosts the app's bottom-navigation screens over one NavController and routes incoming intents
 * (notification extras, web or in-app links, payment returns and attribution links) to
 * destinations. Login state from the view model and from account changes feeds updateLoginDialog,
 * which blocks restricted destinations behind a login dialog. Startup dialogs run as a chain
 * through dialogsShowState: each delivered state shows one dialog, and when that dialog closes or
 * is skipped, showNextDialog posts the next state, CURRENT_FEATURE to NEW_UPDATE to SHOW_CASE to
 * END. A forced-update dialog can come from the isForceUpdate event or from comparing the
 * installed version with minimumSupportedVersion. The dialogs are lazy, so each is built on first
 * show and reads the view model's data at that moment.
 */
package com.melnodex.melnodex.ui.mainActivity

import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Patterns
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.melnodex.melnodex.ui.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import com.melnodex.melnodex.NotificationType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.DialogsShowState
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.shouldUseLegacyApk
import com.melnodex.melnodex.utils.DialogWindowUtils
import com.melnodex.utils.observeEvent
import databinding.DialogForstUpdateBinding
import databinding.FragmentChooserVersionBinding
import databinding.FragmentLatestVersionChangesBinding
import databinding.ShowLastVersionInfoDialogBinding
import common.Event
import com.melnodex.melnodex.ui.BackPressHandler
import io.adtrace.sdk.OnDeeplinkResponseListener
import ir.dorravo.attribution.MetrixAttribution
import ir.dorravo.attribution.OnDeeplinkResponseListener as MetrixDeeplinkResponseListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.melnodex.utils.Version

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {
    val viewModel by viewModels<MainActivityViewModel>()
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Receives the SHOW_CASE step of the dialog chain; when it is null at that point, that step
     * shows nothing and does not post a further state.
     */
    var listenerCallBack: ShowCaseListener? = null
        private set

    /**
     * Created in onCreate before the destination listener and the hasLoggedIn observer are added,
     * so updateLoginDialog must not run earlier.
     */
    lateinit var loginDialog: AlertDialog

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var onlineSupportUrl: Provider<String>

    /**
     * Installed version name with any suffix after the first '-' dropped, e.g. "4.2.0-beta"
     * becomes "4.2.0"; set in onCreate before checkForceUpdate and the update dialogs read it.
     */
    lateinit var installed: Version

    @Inject
    lateinit var prefs: AppPreferenceManager

    private lateinit var container: ConstraintLayout
    private lateinit var navController: NavController
    /**
     * The last state delivered by the dialog observer; showNextDialog falls back on it when the
     * LiveData event has already been consumed, and clears it so the same step is not advanced
     * twice.
     */
    private var currentDialogState: DialogsShowState? = null
    /**
     * Version text is read once, when the dialog is first built. This dialog has no dismiss
     * listener: the skip button advances the chain directly, while the update button hands over to
     * the chooser, whose own close callbacks advance it.
     */
    private val showVersionDialog: AlertDialog by lazy {
        val viewBinding = ShowLastVersionInfoDialogBinding.inflate(layoutInflater)
        viewBinding.version =
            viewModel.lastVersionText.submittedEvent.value?.peekContent()?.versionText
        viewBinding.dualButton.setDisableClickAction {
            showVersionDialog.dismiss()
            showNextDialog()
        }
        viewBinding.dualButton.setEnableClickAction {
            showVersionDialog.dismiss()
            chooserUpdateVersionDialog.show()
        }

        DialogWindowUtils.create(this,
            viewBinding.root,
            false,
            Gravity.BOTTOM)
    }
    /**
     * Offers the in-app download link or three store apps, each opened through its URI scheme with
     * this package name. Cancel and dismiss both call showNextDialog; the reset of
     * currentDialogState keeps that pair from advancing the chain twice.
     */
    private val chooserUpdateVersionDialog: AlertDialog by lazy {
        val viewBinding = FragmentChooserVersionBinding.inflate(layoutInflater)
        viewBinding.version =
            viewModel.lastVersionText.submittedEvent.value?.peekContent()?.versionText
        viewBinding.containerInApp.setOnClickListener {
            chooserUpdateVersionDialog.dismiss()
            openDownloadLink()
        }

        viewBinding.containerMyket.setOnClickListener {
            chooserUpdateVersionDialog.dismiss()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("myket://details?id=$packageName")))
        }
        viewBinding.containerCharkhone.setOnClickListener {
            chooserUpdateVersionDialog.dismiss()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("charkhoneh://details?id=$packageName")))
        }
        viewBinding.containerBazar.setOnClickListener {
            chooserUpdateVersionDialog.dismiss()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=$packageName")))
        }

        DialogWindowUtils.create(this, viewBinding.root, true, Gravity.BOTTOM).apply {
            setOnCancelListener { showNextDialog() }
            setOnDismissListener { showNextDialog() }
        }
    }
    /**
     * Registered in onCreate with the immediate-update flag, so it runs once at registration and
     * again on every account change. An empty account list triggers the login check at once,
     * without waiting for hasLoggedIn to change.
     */
    private val accountListener = OnAccountsUpdateListener { accounts ->
        viewModel.refreshLoginState()
        if (accounts.isEmpty()) {
            updateLoginDialog(false)
        }
    }

    interface ShowCaseListener {
        fun onShowCaseRequested()
    }

    /**
     * Forced-update dialog: the update button opens the download link and leaves the dialog
     * showing, and the back key dismisses it and calls finishAffinity, which closes this task's
     * activities. Any other key returns false and is handled as usual.
     */
    private val updateDialog by lazy {
        val binding =
            DialogForstUpdateBinding.bind(
                layoutInflater.run {
                    this.inflate(R.layout.dialog_forst_update, null, false)
                }
            )

        binding.update.setOnClickListener {
            openDownloadLink()
        }

        DialogWindowUtils.create(this, binding.root, false, Gravity.CENTER).apply {
            setOnKeyListener { dialog, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                    finishAffinity()
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Its close button dismisses the dialog, and both cancel and dismiss move the startup chain on
     * to the next step.
     */
    private val lastVersionChangesDialog by lazy {
        val alertDialogLifecycleOwner = AlertDialogLifecycleOwner()

        val viewBinding = FragmentLatestVersionChangesBinding.inflate(layoutInflater)

        MaterialAlertDialogBuilder(this, 0).setTitle(getString(R.string.version_change_dialog))
            .setView(viewBinding.root).apply {
                setBackground(ContextCompat.getDrawable(this@MainActivity, R.color.color_base_background))
                setCancelable(true)
                setPositiveButton(getString(R.string.title_close)) { dialog, _ ->
                    dialog.dismiss()
                }
                setOnCancelListener {
                    showNextDialog()
                }
                setOnDismissListener {
                    showNextDialog()
                }
            }.create().run {
                // Binds an AlertDialogLifecycleOwner to this dialog and the activity before it is
                // returned.
                alertDialogLifecycleOwner.bindToDialog(this, this@MainActivity)
                this
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val versionName =
            baseContext.packageManager.getPackageInfo(baseContext.packageName, 0).versionName
        installed = Version(versionName.substringBefore('-'))
        container = findViewById(R.id.container)

        FirebaseMessaging.getInstance().token.addOnCompleteListener { }

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navController = findNavController(R.id.nav_host_fragment)

        loginDialog = DialogWindowUtils.loginDialog(this, this, navController, onlineSupportUrl.get())

        // Hide the bottom navigation while the keyboard is open
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { _, insets ->
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                navView.visibility = View.GONE
            } else {
                navView.visibility = View.VISIBLE
            }

            insets
        }

        // Added before setGraph, so the start destination set by the graph also passes through the
        // login check.
        navController.addOnDestinationChangedListener { _, _, _ ->
            updateLoginDialog(viewModel.hasLoggedIn.value == true)
        }
        navController.setGraph(navController.navInflater.inflate(R.xml.main_navigation), null)
        // A null tint list shows the menu icons in their own colors instead of a tint over them.
        navView.itemIconTintList = null

        NavigationUI.setupWithNavController(navView, navController)

        // Replaces the selection listener set by setupWithNavController. After an account switch,
        // choosing the wallet tab also pops the back stack to the wallet destination, so screens
        // left above it are removed. The flag is then reset, so this happens once per switch.
        navView.setOnItemSelectedListener { menuItem ->
            if (menuItem.itemId == R.id.navigation_wallet && viewModel.isAccountSwitched.value) {
                NavigationUI.onNavDestinationSelected(menuItem, navController)
                navController.popBackStack(menuItem.itemId, false)
                viewModel.isAccountSwitched.value = false
            } else {
                NavigationUI.onNavDestinationSelected(menuItem, navController)
            }
            true
        }

        // Reselecting a tab pops back to that tab's own destination.
        navView.setOnItemReselectedListener { menuItem ->
            navController.popBackStack(menuItem.itemId, false)
        }

        viewModel.checkForceUpdate(installed.toString())

        viewModel.hasLoggedIn.observe(this) { loggedIn ->
            updateLoginDialog(loggedIn)
        }

        // A null handler sends callbacks to the main thread; true makes the listener run once
        // right away.
        accountManager.addOnAccountsUpdatedListener(accountListener, null, true)
        handleIntent(intent)
        // Clears the routing fields once handleIntent has used them, so later reads of this intent
        // in the activity do not route again.
        intent?.action = ""
        intent?.removeExtra("id")
        intent?.removeExtra("type")
        intent?.removeExtra("url")

        // Collects for as long as lifecycleScope lives; each logout event calls viewModel.logout
        // on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.authManager.logoutEvents.collect {
                viewModel.logout()
            }
        }

        // An empty observer keeps submittedEvent active, so it can hold a value when the update
        // dialogs read it.
        viewModel.lastVersionText.submittedEvent.observe(this) {}

        viewModel.isForceUpdate.observeEvent(this) { force ->
            if (force == true) {
                showUpdateDialog()
            }
        }

        // observeEvent hands each event over once; END and any other state show nothing, which
        // ends the chain.
        viewModel.dialogsShowState.observeEvent(this) { dialogName ->
            currentDialogState = dialogName
            when (dialogName) {
                DialogsShowState.CURRENT_FEATURE -> showLastVersionChanges()
                DialogsShowState.NEW_UPDATE -> showNewUpdateDialog()
                DialogsShowState.SHOW_CASE -> listenerCallBack?.onShowCaseRequested()
                else -> {}
            }
        }

        // Open the sign-up screen with the referral code of the launch link
        val data = intent?.data
        val containsSignUp = data?.toString()?.contains("sign-up")

        if (containsSignUp == true) {
            // Takes everything after "ref-code=", e.g. ".../sign-up?ref-code=AB12" gives "AB12";
            // without that marker, substringAfter returns the whole link.
            val refCode = intent?.data.toString().substringAfter("ref-code=")

            navController.navigate(Uri.parse("melnodex-application://app.example/sign-up/?ref_code=$refCode"))
        }
    }

    override fun onResume() {
        super.onResume()
        // A null minimum means none is known yet. Otherwise the suffix-stripped version is
        // compared, e.g. "3.1.0-x" becomes 3.1.0, which is below 3.2.0, so the forced-update
        // dialog shows.
        viewModel.minimumSupportedVersion.observe(this) { minimumVersion ->
            if (minimumVersion != null) {
                val versionName = packageManager.getPackageInfo(packageName, 0).versionName
                if (Version(versionName.substringBefore('-')) < Version(minimumVersion)) {
                    updateDialog.show()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A link into the running activity (the payment gateway's return) opens its destination.
        intent?.let { navController.handleDeepLink(it) }
        // Intent routing runs only when the new intent carries extras or data.
        if (intent?.extras != null || intent?.data != null) {
            handleIntent(intent)
        }
    }

    override fun onBackPressed() {
        // Cancels any pending runnable before back handling continues.
        handler?.let { handler ->
            runnable?.let { handler.removeCallbacks(it) }
        }
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // The first child of the nav host is taken as the current screen; a BackPressHandler
        // returning true consumes the press, and otherwise the default back behavior runs.
        val currentFragment = navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (currentFragment is BackPressHandler) {
            if (!currentFragment.handleBackPress()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        accountManager.removeOnAccountsUpdatedListener(accountListener)
        // Dismissing a login dialog that is still showing keeps its window from outliving the
        // activity.
        if (loginDialog.isShowing) {
            loginDialog.dismiss()
        }
    }

    /**
     * Each call replaces the attribution listener. The one object implements both SDK listener
     * types, navigates to the received link itself, ignores navigation failures and returns false.
     */
    fun handleIntent(intent: Intent?) {
        MetrixAttribution.setOnDeeplinkResponseListener(
            object : OnDeeplinkResponseListener, MetrixDeeplinkResponseListener {
                override fun launchReceivedDeeplink(deeplink: Uri): Boolean {
                    try {
                        navController.navigate(deeplink)
                    } catch (e: Exception) {
                    }
                    return false
                }
            }
        )

        val data = intent?.data
        val id: String
        val type: String
        val url: String
        val extras = intent?.extras
        // Any missing extra becomes an empty string, which turns off its branch below.
        if (extras != null) {
            id = extras.getString("id", "")
            type = extras.getString("type", "")
            url = extras.getString("url", "")
        } else {
            url = ""
            id = ""
            type = ""
        }

        // A payment return link, marked by from=payment, opens the deposits screen.
        if (data?.getQueryParameter("from") == "payment") {
            navController.navigate(Uri.parse("melnodex-application://payment/?openDeposits=true&isFromPayment=true"))
        }

        if (url.isNotEmpty()) {
            try {
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    val uri = Uri.parse(url)
                    val webUri = if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Uri.parse("http://$url")
                    } else {
                        uri
                    }
                    CustomTabsIntent.Builder().build().launchUrl(this, webUri)
                } else {
                    navController.navigate(url.toUri())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (type != "") {
            var notificationType: NotificationType? = null
            try {
                // Upper-casing finds the enum constant; an unknown name leaves it null, and
                // nothing is opened.
                notificationType = NotificationType.valueOf(type.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
            }
            val notificationId = if (id != "") id.toLong() else null
            // Navigation also requires the enum's type field to equal the raw extra, so the
            // spelling must match exactly; the id is passed as a Long, or as null when empty.
            if (notificationType?.type == type) {
                notificationType?.navigate(navController, notificationId)
            }
        }
    }

    /**
     * The keyboard insets listener sets the view back to VISIBLE on the next inset change with the
     * keyboard closed, so that can override this.
     */
    fun hideBottomNav() {
        findViewById<BottomNavigationView>(R.id.nav_view)?.visibility = View.GONE
    }

    fun showBottomNav() {
        findViewById<BottomNavigationView>(R.id.nav_view).visibility = View.VISIBLE
    }

    /**
     * Example: with CURRENT_FEATURE already consumed and stored in currentDialogState, the
     * fallback finds it, clears the field and posts NEW_UPDATE. A second call before the post
     * lands finds nothing and does nothing.
     */
    fun showNextDialog() {
        (viewModel.dialogsShowState.value?.contentIfNotHandled ?: currentDialogState)?.let { state ->
            currentDialogState = null
            viewModel.dialogsShowState.postValue(Event(
                when (state) {
                    DialogsShowState.CURRENT_FEATURE -> DialogsShowState.NEW_UPDATE
                    DialogsShowState.NEW_UPDATE -> DialogsShowState.SHOW_CASE
                    else -> DialogsShowState.END
                }
            ))
        }
    }

    /**
     * Shows the login dialog only when logged out on a destination outside NON_RESTRICTED_PAGES.
     * In every other case, including a null destination, it hides the dialog, which keeps it for
     * later reuse.
     */
    fun updateLoginDialog(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            val destination = navController.currentDestination
            if (destination != null && !NON_RESTRICTED_PAGES.contains(destination.id)) {
                loginDialog.show()
                return
            }
        }
        loginDialog.hide()
    }

    /**
     * shouldUseLegacyApk picks which of the two APK links opens; whichever app handles ACTION_VIEW
     * downloads it.
     */
    private fun openDownloadLink() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
            if (shouldUseLegacyApk(this)) "https://downloads.example/exchange/App2.apk"
            else "https://downloads.example/exchange/App3.apk"
        )
        startActivity(intent)
    }

    private fun showLastVersionChanges() {
        // The fixed version string below, stripped of its suffix, is compared with the stored one.
        // When it is newer, the changes dialog shows and the version is saved, so it shows once
        // per version; otherwise the chain moves on.
        val currentVersion = Version("5.5.5-bazaar".substringBefore('-'))
        if (currentVersion > Version(prefs.lastVersion)) {
            lastVersionChangesDialog.show()
            prefs.setLastVersionNumber("5.5.5-bazaar".substringBefore('-'))
        } else {
            showNextDialog()
        }
    }

    private fun showNewUpdateDialog() {
        if (viewModel.lastVersionText.submittedEvent.value != null) {
            // The update must be both newer and either important or due for a reminder, e.g.
            // installed 5.1.0 against an important 5.2.0 shows the dialog and records the time.
            // When the versions are equal, the chain moves on. An event already consumed runs
            // neither branch.
            viewModel.lastVersionText.submittedEvent.value?.contentIfNotHandled?.let { updateInfo ->
                val latestVersion = Version(updateInfo.version)
                if (installed < latestVersion && updateInfo.isImportant ||
                    installed < latestVersion && viewModel.shouldRemindUpdate()
                ) {
                    viewModel.updateLastShowVersionInfoTime()
                    showVersionDialog.show()
                } else {
                    showNextDialog()
                }
            }
        } else {
            showNextDialog()
        }
    }

    private fun showUpdateDialog() {
        updateDialog.show()
    }

    companion object {
        // Destinations that stay reachable without being logged in
        private val NON_RESTRICTED_PAGES = setOf(
            R.id.navigation_markets,
            R.id.navigation_pair_details,
            R.id.navigation_global_market,
            R.id.navigation_global_market_detail,
            R.id.navigation_market_chart,
            R.id.navigation_converter,
            R.id.navigation_change_convert,
            R.id.navigation_full_screen_chart,
            R.id.navigation_comments,
            R.id.navigation_home,
            R.id.navigation_news,
            R.id.navigation_news_info_fragment,
            R.id.navigation_dashboard,
            R.id.navigation_commissions_fragment,
            R.id.navigation_faq_categories,
            R.id.navigation_short_question_answer,
            R.id.navigation_question_answer_detail,
            R.id.navigation_settings,
            R.id.navigation_user_profile,
            R.id.accountManagerFragment,
            R.id.navigation_qr_for_login,
            R.id.navigation_pair_search,
            R.id.navigation_pin_code,
            R.id.navigation_short_news_list,
            R.id.navigation_buy_sell,
            R.id.navigation_orders_type_pager_help_dialog,
            R.id.navigation_change_pair,
            R.id.navigation_pair_search,
            R.id.navigation_help_and_support,
            R.id.navigation_help_and_support,
            R.id.navigation_melnodex_about_dialog,
            R.id.navigation_latest_changes_dialog,
            R.id.navigation_help_dialog,
            R.id.navigation_call_dialog,
            R.id.navigation_buy_sell_features_dialog,
            R.id.navigation_orders_type_change_dialog,
            R.id.navigation_main_markets,
            R.id.navigation_app_catalog
        )
    }
}
