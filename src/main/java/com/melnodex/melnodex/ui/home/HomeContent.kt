/*
 * Builds the whole home screen as one composable: a bottom sheet whose main content is the app bar
 * above a scrolling list. Login state, sheet type, account lists and the callbacks come in as
 * parameters, while news, rankings, wallet equivalents, privacy mode and level perks are observed
 * from the HomeViewModel. Clicks take one of three paths: the navigate helper for fixed
 * destination ids, modalBottomSheetRequester with a sheet type string, or a fragment callback. The
 * sheet's row actions are resolved against account names first, then the rial deposit, then passed
 * up as generic menu actions.
 */
package com.melnodex.melnodex.ui.home

import android.accounts.Account
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import com.google.accompanist.pager.ExperimentalPagerApi
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.AmbassadorStatus
import com.melnodex.melnodex.models.CampaignData
import com.melnodex.melnodex.models.HomeIcon
import com.melnodex.melnodex.models.KycStatus
import com.melnodex.melnodex.ui.home.homecomposecomponents.BottomSheetContent
import com.melnodex.melnodex.ui.home.homecomposecomponents.CampaignView
import com.melnodex.melnodex.ui.home.homecomposecomponents.EasyTradeBox
import com.melnodex.melnodex.ui.home.homecomposecomponents.HomeAppBar
import com.melnodex.melnodex.ui.home.homecomposecomponents.HomeIconShortCuts
import com.melnodex.melnodex.ui.home.homecomposecomponents.HomeSlider
import com.melnodex.melnodex.ui.home.homecomposecomponents.RankingScreen
import com.melnodex.melnodex.ui.home.homecomposecomponents.SocialMediaBox
import com.melnodex.melnodex.ui.home.homecomposecomponents.WalletAmount
import com.melnodex.melnodex.ui.home.homecomposecomponents.WelcomeBox
import com.melnodex.melnodex.ui.home.homecomposecomponents.showAuthenticationStatus
import com.melnodex.melnodex.ui.utils.UiUtils
import com.melnodex.widgets.designsystem.compose.MelnodexBottomSheet
import java.math.BigDecimal

/**
 * The home screen: app bar over a list of the home parts, inside the home bottom sheet whose rows
 * follow [modalType]. What the fragment doesn't pass (news, ranks, wallet totals, level perks) comes
 * from the fragment's [HomeViewModel].
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun HomeContent(
    padding: PaddingValues,
    sheetState: ModalBottomSheetState,
    modalType: String,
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
    // viewModel() returns the same instance across recompositions for the current
    // ViewModelStoreOwner, so the observed state below survives redraws.
    val viewModel = viewModel<HomeViewModel>()
    val view = LocalView.current
    // Every in-screen navigation goes through this one helper. It builds the controller from the
    // hosting view and passes R.id.navigation_home along with the target action id.
    val navigate = { id: Int ->
        UiUtils.navigateSafely(Navigation.findNavController(view), ActionOnlyNavDirections(id), R.id.navigation_home)
    }
    // With no initial value these start as null until the LiveData emits, which is why the list
    // values are read with orEmpty() further down.
    val news by viewModel.allNewsItem.observeAsState()
    val gainers by viewModel.gainers.observeAsState()
    val losers by viewModel.losers.observeAsState()
    val topVolume by viewModel.topVolumeList.observeAsState()
    val trends by viewModel.trendsList.observeAsState()
    val newest by viewModel.newestList.observeAsState()
    val privacyMode by viewModel.privacyMode.observeAsState(false)
    // -1 marks "not loaded yet". The wallet block stays hidden until both amounts differ from it,
    // so a rial value of 5000 with the dollar value still at -1 shows nothing.
    val rialAmount by viewModel.rialEquivalent.observeAsState(BigDecimal(-1))
    val dollarAmount by viewModel.dollarEquivalent.observeAsState(BigDecimal(-1))
    // collectAsState on the view model's flow starts from its current value, so perks is never
    // left unset while composing.
    val perks by viewModel.userLevelPerksState.collectAsState()

    // Any sheet type other than "deposit" or "changeAccount", including "social", gets the contact
    // title.
    MelnodexBottomSheet(
        title = stringResource(
            when (modalType) {
                "deposit" -> R.string.title_deposit
                "changeAccount" -> R.string.title_change_account
                else -> R.string.title_contact_with_us
            }
        ),
        onCloseClicked = closeBottomSheetRequester,
        sheetInsideContent = {
            BottomSheetContent(modalType, kycStatus?.isAuthenticationRequired == true, { action ->
                closeBottomSheetRequester()
                // The sheet is closed before acting. Account names are checked before the fixed
                // action strings, so a row that reports an account's name selects that account,
                // and every other string is either the rial deposit or passed up as a menu action.
                val account = accounts.firstOrNull { it.name == action }
                if (account != null) onAccountSelected(account)
                else if (action == "rialDeposit") onRialDepositClicked()
                else onMenuActionRequested(action)
            }, accounts, currentAccounts.firstOrNull())
        },
        modalBottomSheetState = sheetState,
        mainContent = {
            Column(Modifier.padding(padding)) {
                // The dashboard opens only for a logged-in user, and otherwise the login screen is
                // requested. An empty full name shows the login title in its place.
                HomeAppBar(
                    hasUserLoggedIn = isUserLoggedIn,
                    onNavigateToDashboardClicked = {
                        if (isUserLoggedIn) navigate(R.id.navigation_dashboard) else loginScreenRequester()
                    },
                    userName = fullName.ifEmpty { stringResource(R.string.title_login) },
                    onSearchPartClicked = { navigate(R.id.navigation_pair_search) },
                    onNotificationsClicked = { navigate(R.id.navigation_notifications) },
                    onHelpClicked = { modalBottomSheetRequester("social") },
                    onAccountLongClicked = { modalBottomSheetRequester("changeAccount") },
                    notificationBadgeCount = badgeCount
                )
                // Only the welcome box, the slider and one large column are list items. Everything
                // inside that column is composed together and not lazily.
                LazyColumn(Modifier.fillMaxSize()) {
                    // The welcome box appears only when logged out, and its choice goes to the
                    // view model with null as the second argument.
                    if (!isUserLoggedIn) item { WelcomeBox { viewModel.onLoginOrSignup(it, null) } }
                    item {
                        // Highlighted news feeds the slider and the rest feeds the list below it.
                        // Null news gives two empty lists, and the "all" button opens
                        // announcements with an empty string.
                        HomeSlider(
                            sliderList = news.orEmpty().filter { it.isHighlighted },
                            onItemClicked = { url, _, _ -> onNewsItemClicked(url) },
                            melnodexList = news.orEmpty().filter { !it.isHighlighted },
                            onAllButtonClicked = { onAnnouncementClicked("") }
                        )
                    }
                    item {
                        Column {
                            // Only HomeIcon entries of tags become shortcuts, and entries of any
                            // other type are dropped.
                            HomeIconShortCuts(tags.filterIsInstance<HomeIcon>()) { viewModel.onShortcutClicked(it) }
                            EasyTradeBox { navigate(R.id.easyDealFragment) }
                            Divider(color = colorResource(R.color.divider))
                            // Authentication status shows for a logged-in user whose KYC level is
                            // not 3. Level 2 shows it, while level 3 or a null status hides it.
                            if (isUserLoggedIn && kycStatus != null && kycStatus.level != 3L) {
                                showAuthenticationStatus(kycStatus, perks, onChartDepositClicked)
                                Divider(color = colorResource(R.color.divider))
                            }
                            // Only the first campaign with active == true is shown, and a null
                            // active flag counts as inactive.
                            campaigns.filterIsInstance<CampaignData>().firstOrNull { it.active == true }?.let {
                                CampaignView(it, onLinkClicked)
                                Divider(color = colorResource(R.color.divider))
                            }
                            if (isUserLoggedIn && rialAmount != BigDecimal(-1) && dollarAmount != BigDecimal(-1)) {
                                // The eye toggle flips privacy mode in the view model, and the
                                // trailing lambda opens the deposit sheet.
                                WalletAmount(privacyMode, rialAmount, dollarAmount, viewModel::togglePrivacyMode) {
                                    modalBottomSheetRequester("deposit")
                                }
                                Divider(color = colorResource(R.color.divider))
                            }
                            // The selected ranking tab lives in the view model, so it is kept
                            // across recompositions, and pair taps are handled there.
                            RankingScreen(
                                gainers.orEmpty(), losers.orEmpty(), topVolume.orEmpty(), trends.orEmpty(), newest.orEmpty(),
                                viewModel.selectedTab, viewModel::selectTab, viewModel::onPairClicked
                            )
                            // The social box opens the same sheet as the app bar's help button.
                            SocialMediaBox { modalBottomSheetRequester("social") }
                        }
                    }
                }
            }
        }
    )
}
