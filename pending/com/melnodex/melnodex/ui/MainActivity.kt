/*
 * Hosts the bottom-navigation screen of the app and lays several dialogs over it, almost all wired
 * up in onCreate. onCreate links the NavController to the bottom bar and builds the login dialog.
 * It then handles any deep link or notification intent and subscribes to view model streams. Login
 * state decides whether the login dialog covers the current destination, profile updates decide
 * whether the campaign dialog appears, and logout events trigger a version check against remote
 * config. Dialogs are built lazily on first use, so their content is fixed then unless rebound
 * explicitly. onResume shows a what's-new dialog once per version increase, and onDestroy undoes
 * the account listener added in onCreate.
 */
package com.melnodex.melnodex.ui

import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.iid.FirebaseInstanceId
import com.melnodex.melnodex.MainActivityViewModel
import com.melnodex.melnodex.NotificationType
import com.melnodex.melnodex.R
import com.melnodex.melnodex.databinding.DialogCampaignBinding
import com.melnodex.melnodex.databinding.DialogUpdateBinding
import com.melnodex.melnodex.databinding.FragmentLatestVersionChangesBinding
import com.melnodex.melnodex.databinding.ShowLastVersionInfoDialogBinding
import com.melnodex.melnodex.di.ViewModelFactory
import com.melnodex.melnodex.models.CampaignItem
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.utils.AlertDialogLifecycleOwner
import com.melnodex.melnodex.ui.utils.createLoginDialog
import com.melnodex.utils.Version
import com.melnodex.utils.observe
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {

    lateinit var navController: NavController
    @Inject
    lateinit var onlineSupportUrl: Provider<String>
    /**
     * Assigned on every profile emission; reading it earlier throws
     * UninitializedPropertyAccessException, which is why the campaign dialog must not be touched
     * before the first profile arrives.
     */
    lateinit var campaignItem: CampaignItem
    @Inject
    lateinit var prefs: AppPreferenceManager
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    val viewModel: MainActivityViewModel
            by viewModels { viewModelFactory }

    lateinit var loginDialog: AlertDialog
    private var campaignBinding: DialogCampaignBinding? = null
    private val campaignDialog by lazy {
        val owner = AlertDialogLifecycleOwner()
        val binding = DialogCampaignBinding.inflate(layoutInflater)
        binding.vm = viewModel
        campaignBinding = binding
        bindCampaign(binding)
        val builder = MaterialAlertDialogBuilder(this)
            .setView(binding.root)
        builder.setCancelable(true)
        // Back or outside touch cancels the dialog and requests logout, while the close button
        // below only calls dismiss, which does not fire this cancel listener.
        builder.setOnCancelListener {
            viewModel.requestLogout()
        }
        val dialog = builder.create()
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        owner.attach(dialog, this)

        binding.closeButton.setOnClickListener { dialog.dismiss() }
        dialog
    }

    /**
     * When the item has no campaign, title, description, image and colour are all set to null,
     * while showCloseButton still comes from the item itself.
     */
    private fun bindCampaign(binding: DialogCampaignBinding) {
        binding.title = campaignItem.campaign?.title
        binding.description = campaignItem.campaign?.description
        binding.showCloseButton = campaignItem.showCloseButton
        binding.imageUrl = campaignItem.campaign?.imageUrl
        binding.backgroundColor = campaignItem.campaign?.backgroundColor
    }

    lateinit var logoutCallback: OnAction

    @Inject
    lateinit var accountManager: AccountManager

    private val accountsUpdateListener: OnAccountsUpdateListener = AccountsUpdateListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val container = findViewById<ConstraintLayout>(R.id.container)
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener(this) {

            }

        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        // navController must be set before createLoginDialog and the destination listener, both of
        // which use it.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        loginDialog = createLoginDialog(
            this,
            this,
            navController,
            onlineSupportUrl.get()
        )
        // Each destination change re-evaluates the dialog, because visibility depends on both
        // login state and the current destination.
        navController.addOnDestinationChangedListener { _, _, _ ->
            setLoginDialogVisible(viewModel.loggedIn.value == true)
        }
        val graph = navController.navInflater.inflate(R.navigation.main_navigation)
        navController.setGraph(graph, null)
        // A null tint list makes the bottom bar draw menu icons in their own colours.
        navView.itemIconTintList = null

        navView.setupWithNavController(navController)

        // This replaces the item-selected listener installed by setupWithNavController, so every
        // tap goes through onNavDestinationSelected.
        navView.setOnItemSelectedListener { item ->
            NavigationUI.onNavDestinationSelected(item, navController)
        }

        viewModel.loggedIn.observe(this, Observer {
            setLoginDialogVisible(it)
        })
        with(viewModel) {
            profileSubmission.start(
                this.viewModelScope,
                utilRepo.getData()
            )
        }
        // A null handler delivers callbacks on the main thread, and true makes the listener fire
        // once right away with the current accounts.
        accountManager.addOnAccountsUpdatedListener(
            accountsUpdateListener,
            null,
            true
        )

        handleIntent(intent)
        // Clearing the action and extras keeps a recreated activity, which gets the same intent
        // back, from replaying the notification navigation.
        intent?.apply {
            action = ""
            removeExtra("id")
            removeExtra("type")
        }

        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed;
        // each emission triggers one logout.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.authManager.logoutFlow().collect {
                viewModel.logout()
            }
        }
        // The no-op observer keeps configData observed while the activity is started; its value is
        // read by the logout handler and by showVersionDialog.
        observe(viewModel.configData.liveData, this) {
        }
        observe(viewModel.profile, this) {
            // The campaign dialog is built lazily from campaignItem, so this assignment must come
            // before its first show. Later profiles update campaignItem and the already built
            // dialog's content.
            campaignItem = it
            campaignBinding?.let { b -> bindCampaign(b) }
            // Example: active true, alwaysShow false, the never-show flag unset and a stored title
            // "A" with a new title "B" shows the dialog once and stores the flag. The next
            // matching profile then falls through to requestLogout. A null active also ends in
            // requestLogout.
            if (it.campaign != null) {
                if (it.active == true && it.alwaysShow == true) {
                    campaignDialog.show()
                }
                else {
                    if (it.active == true && it.alwaysShow == false && !prefs.isNeverShowAgain() && prefs.getLastShownDate() != it.campaign?.title) {
                        campaignDialog.show()
                        prefs.setNeverShowAgain(true)
                        // The campaign title, or "-" when it is null, is stored under the
                        // last-shown-date preference and compared against the next title.
                        prefs.setLastShownDate(it.campaign?.title ?: "-")
                    } else {
                        viewModel.requestLogout()
                    }
                }
            }
        }
        observe(viewModel.messagesLiveData, this) { msg ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(msg)))
        }
        // A navigation event from the campaign suppresses it for good, closes it and requests
        // logout.
        observe(viewModel.navigateEvents, this) {
            prefs.setNeverShowAgain(true)
            campaignDialog.dismiss()
            viewModel.requestLogout()
        }

        observe(viewModel.logoutEvents, this) {
            val configData = viewModel.configData.liveData.value?.content
            configData?.let {
                // The suffix after the first dash is dropped, so a versionName of "4.6.0-beta"
                // compares as "4.6.0".
                val version = baseContext.packageManager.getPackageInfo(
                    baseContext.packageName,
                    0
                ).versionName.substringBefore('-')
                val versionCode = Version(version)
                val minimumVersion = Version(configData.latestVersion)
                // A forced update is shown every time, an optional one at most once a day
                if (versionCode >= minimumVersion || !configData.forceUpdate) {
                    // Example: installed 4.5.0, latest 4.6.0, forceUpdate false and a last prompt
                    // two hours ago returns early; with forceUpdate true both checks are skipped.
                    if (versionCode >= minimumVersion) {
                        return@observe
                    }
                    val lastUpdateDate = viewModel.preferenceManager.getLastUpdateDate()
                    if (lastUpdateDate >= System.currentTimeMillis() - (1000 * 60 * 60 *24)) {
                        return@observe
                    }
                }
                // The timestamp is written before showing, so a further optional check within 24
                // hours returns at the check above.
                viewModel.preferenceManager.setLastUpdateDate(System.currentTimeMillis())
                showVersionDialog.show()
            }
        }
    }

    /**
     * Not cancelable, so only the buttons close it; it is opened from the confirm button of the
     * version dialog.
     */
    private val updateDialog by lazy {
        val owner = AlertDialogLifecycleOwner()
        val view = DialogUpdateBinding.inflate(layoutInflater)
        MaterialAlertDialogBuilder(this)
            .setMessage("نسخه شما قدیمی است")
            .setView(view.root)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->

            }
            .setCancelable(false)
            .create()
            .also {
                owner.attach(it, this)
            }
    }

    /**
     * The change list is read once, when the dialog is first built; later configData updates do
     * not reach it.
     */
    private val showVersionDialog: AlertDialog by lazy {
        val view = ShowLastVersionInfoDialogBinding.inflate(layoutInflater)
        view.changes = viewModel.configData.liveData.value?.content?.changes
        // Confirming swaps this bottom sheet for the update dialog.
        view.confirmButton.setOnClickListener {
            updateDialog.show()
            showVersionDialog.dismiss()
        }
        view.cancelButton.setOnClickListener {
            showVersionDialog.dismiss()
        }
        val builder = MaterialAlertDialogBuilder(this).setView(view.root)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog.window?.attributes?.gravity = Gravity.BOTTOM
        // The window is stretched to the full screen width and, with gravity BOTTOM, sits at the
        // bottom like a sheet.
        dialog.window?.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog
    }

    private val lastVersionChangesDialog by lazy {
        val owner = AlertDialogLifecycleOwner()
        val view = FragmentLatestVersionChangesBinding.inflate(layoutInflater)
        MaterialAlertDialogBuilder(this)
            .setMessage(getString(R.string.LatestVersionChanges))
            .setView(view.root)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.title_close)) {
                dialog, _ -> dialog.dismiss()
            }
            .setOnCancelListener {
                // Storing the version on cancel or dismiss ensures the comparison in onResume no
                // longer finds a newer version.
                prefs.setVersion("4.6.0".substringBefore('-'))
            }
            .setOnDismissListener {
                prefs.setVersion("4.6.0".substringBefore('-'))
            }
            .create()
            .also { owner.attach(it, this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener was registered in onCreate, and dismissing the login dialog keeps its
        // window from outliving the activity.
        accountManager.removeOnAccountsUpdatedListener(accountsUpdateListener)
        loginDialog.dismiss()
    }

    fun hideBottomNav() {
        findViewById<BottomNavigationView>(R.id.nav_view)?.visibility = View.GONE
    }

    fun showBottomNav() {
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.visibility = View.VISIBLE
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents with neither extras nor data carry nothing to route, so they are ignored.
        if (intent?.extras != null || intent?.data != null) {
            handleIntent(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The empty observer only keeps ticker active while the activity is started.
        viewModel.ticker.observe(this, Observer { })
        val version = "4.6.0".substringBefore('-')
        val currentVersion = Version(version)
        val previousVersion = Version(prefs.getVersion())
        // Example: a stored "4.5.1" is lower than 4.6.0, so the dialog shows and 4.6.0 is saved;
        // on the next resume the versions are equal and nothing shows.
        if (currentVersion > previousVersion) {
            lastVersionChangesDialog.show()
            prefs.setVersion(version)
        }
    }

    fun setLoginDialogVisible(value: Boolean) {
        // The dialog is hidden when logged in, when there is no current destination (the let
        // yields null, which is not false) or when the destination is in topLevelDestinationIds;
        // it is shown only on other destinations while logged out.
        if (value || navController.currentDestination?.let { it.id in topLevelDestinationIds } != false) {
            loginDialog.hide()
        }
        else {
            loginDialog.show()
        }
    }

    override fun onBackPressed() {
        val navHostFragment: Fragment? = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)
        // The first child fragment of the nav host is taken as the current screen.
        val vm = navHostFragment
            ?.childFragmentManager
            ?.fragments
            ?.get(0)
        // A BackPressHandler that returns true has consumed the press; otherwise the default back
        // behaviour runs.
        if (vm is BackPressHandler) {
            if (!vm.onBackPressed()) {
                super.onBackPressed()
            }
        }
        else {
            super.onBackPressed()
        }
    }

    private fun handleIntent(intent: Intent?) {
        val data = intent?.data
        val extras: Bundle? = intent?.extras
        val id: String
        val type: String

        // Without extras both values are empty, which skips the notification branch below.
        if (intent == null || extras == null) {
            id = ""
            type = ""
        } else {
            id = extras.getString("id", "")
            type = extras.getString("type", "")
        }
        if (data != null) {
            val status = data.getQueryParameter("status")
            val value = data.getQueryParameter("value")
            // A missing query parameter is interpolated as the text "null" in the payment link.
            navController.navigate(Uri.parse("melnodex-application://payment/?status=$status&value=$value"))
        }
        if (type != "") {
            // An unknown type makes valueOf throw IllegalArgumentException, which yields null and
            // no navigation.
            val content = try {
                NotificationType.valueOf(type.toUpperCase(Locale.ROOT))
            } catch (t: IllegalArgumentException) {
                null
            }
            // An empty id yields a null argument instead of a number.
            val lId = if (id != "") id.toLong() else null
            content?.let { c ->
                if (c.key == type) {
                    // Without an argumentKey the destination is opened with no arguments.
                    val bundle = c.argumentKey?.let { key -> bundleOf(key to lId) }
                    navController.navigate(c.destinationId, bundle)
                }
            }
        }
    }

    interface OnAction {
        fun onAction()
    }

    companion object {

        // Destinations on which the login dialog is never shown
        private val topLevelDestinationIds = setOf(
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
            R.id.navigation_change_pair,
            R.id.navigation_pair_search,
            R.id.navigation_help_and_support
        )
    }
}
