/*
 * Shows the home screen by turning a view model's LiveData and StateFlow values into arguments for
 * a Compose HomeScreen, and turns the screen's callbacks into navigation, view model calls or
 * external intents. onCreate handles a deep link passed in the navigation arguments, onCreateView
 * builds the Compose tree, onActivityCreated subscribes to one-shot view model events, and
 * onResume asks the view model to reload its data. The bottom sheet state, its coroutine scope and
 * the modal, account-list and current-account states are created inside the composition and stored
 * in fields, so onStop, onBackPressed, onMediaClicked and HomeScreen read whatever the latest
 * composition assigned.
 */
package com.melnodex.melnodex.ui.home

import android.accounts.Account
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.transition.MaterialFadeThrough
import com.melnodex.melnodex.R
import com.melnodex.melnodex.prefs.AppPreferenceManager
import com.melnodex.melnodex.ui.BaseFragment
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.utils.observeEvent
import com.melnodex.widgets.designsystem.compose.utils.MelnodexTheme
import dagger.hilt.android.AndroidEntryPoint
import dialogs.LoadingDialog
import homescreen.HomeFragmentArgs
import homescreen.HomeFragmentDirections
import intents.loginIntent
import java.math.BigDecimal
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.melnodex.melnodex.models.AmbassadorStatus
import com.melnodex.melnodex.models.KycStatus

@AndroidEntryPoint(BaseFragment::class)
@OptIn(ExperimentalMaterialApi::class)
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Only deepLink is read from these arguments, in onCreate.
     */
    private val args: HomeFragmentArgs by navArgs()

    /**
     * Opened through an ACTION_VIEW intent when an announcement is clicked; the string the
     * callback receives is ignored in favour of this value.
     */
    @Inject
    @Named("announcementsUrl")
    lateinit var announcementsUrl: String

    lateinit var onlineSupportUrl: Provider<String>

    /**
     * Supplies the account list and the current account that seed the saveable states when there
     * is no saved value.
     */
    @Inject
    lateinit var prefs: AppPreferenceManager

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Assigned on every composition of the content; onStop and onBackPressed check isInitialized
     * because reading an unassigned lateinit field throws.
     */
    private lateinit var modalBottomSheetState: ModalBottomSheetState

    private lateinit var scope: CoroutineScope

    /**
     * Null until the first composition; holds the key set through modalBottomSheetRequester, which
     * HomeScreen passes on as modalType, with an empty string when unset.
     */
    private var modalType: MutableState<String>? = null

    /**
     * Read only when building HomeScreen's accounts argument, where a null holder becomes an empty
     * list.
     */
    private var accountList: MutableState<List<Account>>? = null

    /**
     * Changed by onAccountSelected; listOfNotNull turns it into a zero- or one-element list for
     * HomeScreen's currentAccounts.
     */
    private var currentAccount: MutableState<Account?>? = null

    /**
     * Runs on every resume, including return from login or other screens, so user info, accounts,
     * KYC status and notifications are requested again each time.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshUserInfo()
        viewModel.refreshAccounts()
        viewModel.getKycStatus()
        viewModel.refreshNotifications()
    }

    override fun onStop() {
        // Hiding is suspending, so it is launched in the composition's scope; the guard skips this
        // when no composition has run yet.
        if (this::scope.isInitialized) scope.launch { modalBottomSheetState.hide() }
        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // Consumes the back press only while the sheet is visible; otherwise returns false and
        // leaves back handling to the caller.
        return if (this::modalBottomSheetState.isInitialized && modalBottomSheetState.isVisible) {
            scope.launch { modalBottomSheetState.hide() }
            true
        }
        else false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner and shared by the loading, error and failure observers
        // below.
        val loadingDialog = LoadingDialog.create(
            requireContext(),
            layoutInflater,
            viewLifecycleOwner,
            false
        )
        // Passes the integer resource resolved for the current configuration to the view model
        // before any events are observed.
        viewModel.setDarkModeId(requireContext().resources.getInteger(R.integer.dark_mode_id))
        // Each login request starts the login activity with true as the second loginIntent
        // argument, while sign-up requests below pass false.
        viewModel.loginRequested.observeEvent(viewLifecycleOwner) {
            requireActivity().startActivity(
                loginIntent(
                    requireActivity(),
                    true
                )
            )
        }
        viewModel.signUpRequested.observeEvent(viewLifecycleOwner) {
            // The sign-up event carries a string; a non-empty one is forwarded as the third
            // loginIntent argument, an empty one falls back to the two-argument form.
            if (it.isNotEmpty()) {
                requireActivity().startActivity(
                    loginIntent(
                        requireActivity(),
                        false,
                        it
                    )
                )
            } else requireActivity().startActivity(
                loginIntent(
                    requireActivity(),
                    false
                )
            )
        }
        // Reloads profile, status, wallets and favorites in that order whenever the user changes;
        // these calls are separate from the onResume refreshes.
        viewModel.userChanged.observeEvent(viewLifecycleOwner) {
            viewModel.refreshProfile()
            viewModel.updateStatus()
            viewModel.refreshWallets()
            viewModel.refreshFavorites()
        }
        // true shows and false dismisses the shared loading dialog.
        viewModel.loading.observeEvent(viewLifecycleOwner) {
            if (it) loadingDialog.show() else loadingDialog.dismiss()
        }
        // Error and failure events both dismiss the dialog before showing the toast, so a failed
        // request does not leave it on screen; the payload goes straight to makeText.
        viewModel.error.observeEvent(viewLifecycleOwner) {
            loadingDialog.dismiss()
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.failure.observeEvent(viewLifecycleOwner) {
            loadingDialog.dismiss()
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.deepLinkEvent.observeEvent(viewLifecycleOwner) {
            try {
                when {
                    it.contains("authentication") -> {
                        navigateToAuthentication()
                    }
                    it.contains("gift") -> {
                        findNavController().navigate("exchange-application://exchange.example/gift-card".toUri())
                    }
                    else -> findNavController().navigate(it.toUri())
                }
            } catch (e: Exception) {
                startActivity(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = it.toUri()
                    })
            }
        }
        // The payload is a pair whose first element is passed to the details action;
        // navigateSafely also receives the home destination id.
        viewModel.detailsRequested.observeEvent(viewLifecycleOwner) {
            UiUtils.navigateSafely(
                findNavController(),
                HomeFragmentDirections.actionHomeToDetails(it.first),
                R.id.navigation_home
            )
        }
        // An empty observer keeps statusUpdates active for the view lifecycle; the same LiveData
        // is also passed to HomeScreen.
        viewModel.statusUpdates.observe(viewLifecycleOwner) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialFadeThrough()
        // savedInstanceState == null limits this to the first creation, so a recreated fragment
        // does not replay the link; the comparison with the literal "null" skips an argument
        // holding that text, and false is passed as handleDeepLink's first argument.
        if (savedInstanceState == null && !args.deepLink.isNullOrEmpty() && args.deepLink != "null")
            viewModel.handleDeepLink(false, args.deepLink)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base implementation is called, but the view returned is the inherited composeView
        // that setContent fills.
        super.onCreateView(inflater, container, savedInstanceState)

        composeView.setContent {

            // rememberModalBottomSheetState keeps the same state object across recompositions, and
            // assigning it here lets code outside the composition hide or show the sheet.
            modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden
            )

            scope = rememberCoroutineScope()

            // rememberSaveable restores these after recreation, so prefs are read only when there
            // is no saved value; accountList is never reassigned here, and currentAccount changes
            // only through onAccountSelected.
            modalType = rememberSaveable { mutableStateOf("") }
            accountList = rememberSaveable { mutableStateOf(prefs.getAccounts()) }
            currentAccount = rememberSaveable { mutableStateOf(prefs.getCurrentAccount()) }

            // observeAsState yields null until the LiveData has a value, which is why each
            // argument below uses orEmpty, ?: false or passes the nullable value on.
            val isUserLoggedIn = viewModel.isUserLoggedIn.observeAsState()

            val categories = viewModel.categories.observeAsState()

            val assets = viewModel.assets.observeAsState()

            val userAssets = viewModel.userAssets.observeAsState()

            val userFavorites = viewModel.userFavorites.observeAsState()

            val tags = viewModel.tags.observeAsState()

            val campaigns = viewModel.campaigns.observeAsState()

            val fullName = viewModel.fullName.observeAsState()

            val ambassadorPrize = viewModel.ambassadorPrize.observeAsState()

            val rialDeposit = viewModel.rialDeposit.observeAsState()

            val ambassadorState = viewModel.ambassadorState.observeAsState()

            val callCenterNumber = viewModel.callCenterNumber.observeAsState()

            val btcPrice = viewModel.btcPrice.observeAsState()

            // The initial 0 keeps badgeCount non-null before the LiveData emits.
            val badgeCount = viewModel.badgeCount.observeAsState(0)

            // collectAsState reads the flow's current value at once; onMediaClicked reads
            // viewModel.kycStatus.value directly instead of this state.
            val kycStatus = viewModel.kycStatus.collectAsState()

            val transferDisabled = viewModel.transferDisabled.collectAsState()

            MelnodexTheme {
                // loginScreenRequester goes to authentication only when isUserLoggedIn is true, so
                // null counts as logged out. onCoinClicked uses only the route and ignores the
                // other two strings. modalBottomSheetRequester stores the key before showing the
                // sheet, so HomeContent receives the new modalType. onAccountSelected stores the
                // account, then passes its name to onMediaClicked, which reaches switchAccount
                // unless the name equals one of the menu keys.
                HomeScreen(
                    onRialDepositClicked = { onMediaClicked("rialDeposit") },
                    fullName = fullName.value.orEmpty(),
                    loginScreenRequester = {
                        if (isUserLoggedIn.value == true) findNavController().navigate(
                            "exchange-application://exchange.example/authentication".toUri()
                        ) else findNavController().navigate("exchange-application://exchange.example/login".toUri())
                    },
                    onChartDepositClicked = { navigateToAuthentication() },
                    isUserLoggedIn = isUserLoggedIn.value ?: false,
                    onMenuActionRequested = { onMediaClicked(it) },
                    categories = categories.value.orEmpty(),
                    assets = assets.value.orEmpty(),
                    onCoinClicked = { route, _, _ -> findNavController().navigate(route.toUri()) },
                    allCurrenciesPressed = {
                        findNavController().navigate("exchange-application://exchange.example/currencies/currency_trends/".toUri())
                    },
                    userAssets = userAssets.value.orEmpty(),
                    modalBottomSheetRequester = {
                        modalType?.value = it
                        scope.launch { modalBottomSheetState.show() }
                    },
                    ambassadorDataState = ambassadorState.value,
                    onNewsItemClicked = { findNavController().navigate(it.toUri()) },
                    userFavorites = userFavorites.value.orEmpty(),
                    tags = tags.value.orEmpty(),
                    campaigns = campaigns.value.orEmpty(),
                    rialDeposit = rialDeposit.value.orEmpty(),
                    currentAccounts = listOfNotNull(currentAccount?.value),
                    statusUpdates = viewModel.statusUpdates,
                    onAccountSelected = {
                        currentAccount?.value = it
                        onMediaClicked(it.name)
                    },
                    onLinkClicked = {
                        startActivity(Intent(Intent.ACTION_VIEW).setData(it.toUri()))
                    },
                    onAnnouncementClicked = {
                        startActivity(Intent(Intent.ACTION_VIEW).setData(announcementsUrl.toUri()))
                    },
                    isTransferDisabled = transferDisabled.value ?: false,
                    btcPrice = btcPrice.value,
                    ambassadorPrize = ambassadorPrize.value,
                    closeBottomSheetRequester = {
                        scope.launch { modalBottomSheetState.hide() }
                    },
                    onCallCenterRequested = {
                        startActivity(
                            Intent(Intent.ACTION_DIAL).apply {
                                // ACTION_DIAL opens the dialer with the number filled in without
                                // placing the call; this uses the observed callCenterNumber, while
                                // the "callCenter" menu key uses viewModel.callCenterPhone().
                                data = Uri.fromParts("tel", callCenterNumber.value, null)
                            }
                        )
                    },
                    badgeCount = badgeCount.value,
                    kycStatus = kycStatus.value,
                    accounts = accountList?.value.orEmpty()
                )
            }
        }

        return composeView
    }

    /**
     * Shared by the deep-link handler and onChartDepositClicked; passes false to the
     * authentication action, with the home destination id given to navigateSafely.
     */
    private fun navigateToAuthentication() {
        UiUtils.navigateSafely(
            findNavController(),
            HomeFragmentDirections.actionHomeToAuthentication(false),
            R.id.navigation_home
        )
    }

    // Handles the home menu actions; any other value is treated as an account to switch to.
    private fun onMediaClicked(menuAction: String) {
        // Only the branches that build an external intent set deepLink; it is started once after
        // the when, while the other branches navigate, show the sheet or switch accounts directly
        // and leave it null.
        var deepLink: Intent? = null
        when (menuAction) {
            "faq" -> {
                findNavController().navigate("exchange-application://exchange.example/faq".toUri())
            }
            "call" -> {
                // Shows the sheet without changing modalType, so it displays whichever type was
                // last requested, or the empty type on first use.
                scope.launch {
                    modalBottomSheetState.show()
                }
            }
            "callCenter" -> {
                deepLink = Intent(Intent.ACTION_DIAL).apply {
                    data =
                        Uri.fromParts("tel", viewModel.callCenterPhone(), null)
                }
            }
            "rialDeposit" -> {
                // Example: a null kycStatus goes to authentication; a non-null status with
                // isAuthenticationRequired false goes to rial_deposit; one with true goes to
                // authentication.
                val deepLinkUri = if (viewModel.kycStatus.value != null) {
                    if (!viewModel.kycStatus.value?.isAuthenticationRequired!!) "exchange-application://exchange.example/currencies/rial_deposit"
                    else "exchange-application://exchange.example/authentication"
                }
                else "exchange-application://exchange.example/authentication"
                findNavController().navigate(deepLinkUri.toUri())
            }
            "currencyDeposit" -> {
                findNavController().navigate("exchange-application://exchange.example/currencies/currency_trends/?isDeposit=true".toUri())
            }
            "twitter" -> {
                // The "twitter", "telegram", "insta" and "support" keys each wrap the matching
                // view model URL in an ACTION_VIEW intent.
                deepLink = Intent(Intent.ACTION_VIEW).apply {
                    data = viewModel.twitterUrl.toUri()
                }
            }
            "telegram" -> {
                deepLink = Intent(Intent.ACTION_VIEW).apply {
                    data = viewModel.telegramUrl.toUri()
                }
            }
            "insta" -> {
                deepLink = Intent(Intent.ACTION_VIEW).apply {
                    data = viewModel.instagramUrl.toUri()
                }
            }
            "support" -> {
                deepLink = Intent(Intent.ACTION_VIEW).apply {
                    data = viewModel.supportUrl.toUri()
                }
            }
            else -> viewModel.switchAccount(menuAction)
        }
        deepLink?.let(::startActivity)
    }

    /**
     * Reads the fragment fields modalBottomSheetState and modalType, so it must run inside the
     * composition that assigned them; every other input is forwarded unchanged to HomeContent.
     */
    @Composable
    private fun HomeScreen(
        onRialDepositClicked: () -> Unit,
        fullName: String,
        loginScreenRequester: () -> Unit,
        onChartDepositClicked: () -> Unit,
        isUserLoggedIn: Boolean,
        onMenuActionRequested: (String) -> Unit,
        categories: List<*>,
        assets: List<*>,
        onCoinClicked: (String, String, String) -> Unit,
        allCurrenciesPressed: () -> Unit,
        userAssets: List<*>,
        modalBottomSheetRequester: (String) -> Unit,
        ambassadorDataState: AmbassadorStatus?,
        onNewsItemClicked: (String) -> Unit,
        userFavorites: List<*>,
        tags: List<*>,
        campaigns: List<*>,
        rialDeposit: List<*>,
        currentAccounts: List<Account>,
        statusUpdates: LiveData<*>,
        onAccountSelected: (Account) -> Unit,
        onLinkClicked: (String) -> Unit,
        onAnnouncementClicked: (String) -> Unit,
        isTransferDisabled: Boolean,
        btcPrice: BigDecimal?,
        ambassadorPrize: BigDecimal?,
        closeBottomSheetRequester: () -> Unit,
        onCallCenterRequested: () -> Unit,
        badgeCount: Int,
        kycStatus: KycStatus?,
        accounts: List<Account>
    ) {
        // The padding Scaffold supplies is forwarded so HomeContent can lay itself out inside it.
        Scaffold { padding ->
            HomeContent(
                padding = padding,
                sheetState = modalBottomSheetState,
                modalType = modalType?.value.orEmpty(),
                onRialDepositClicked = onRialDepositClicked,
                fullName = fullName,
                loginScreenRequester = loginScreenRequester,
                onChartDepositClicked = onChartDepositClicked,
                isUserLoggedIn = isUserLoggedIn,
                onMenuActionRequested = onMenuActionRequested,
                categories = categories,
                assets = assets,
                onCoinClicked = onCoinClicked,
                allCurrenciesPressed = allCurrenciesPressed,
                userAssets = userAssets,
                modalBottomSheetRequester = modalBottomSheetRequester,
                ambassadorDataState = ambassadorDataState,
                onNewsItemClicked = onNewsItemClicked,
                userFavorites = userFavorites,
                tags = tags,
                campaigns = campaigns,
                rialDeposit = rialDeposit,
                currentAccounts = currentAccounts,
                statusUpdates = statusUpdates,
                onAccountSelected = onAccountSelected,
                onLinkClicked = onLinkClicked,
                onAnnouncementClicked = onAnnouncementClicked,
                isTransferDisabled = isTransferDisabled,
                btcPrice = btcPrice,
                ambassadorPrize = ambassadorPrize,
                closeBottomSheetRequester = closeBottomSheetRequester,
                onCallCenterRequested = onCallCenterRequested,
                badgeCount = badgeCount,
                kycStatus = kycStatus,
                accounts = accounts
            )
        }
    }

}
