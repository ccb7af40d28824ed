/*
 * Builds the home screen's lazy list from data and callbacks handed in at construction. The class
 * is a function over LazyListScope, so an instance can be passed wherever a LazyListScope receiver
 * lambda is expected. Each invoke adds a login item only for logged-out users, then a news item,
 * then one card item stacking shortcut icons, the trade box, optional KYC, campaign and wallet
 * sections, currency ranks and social links. Trade box, wallet social clicks and social media get
 * action objects built around the fragment, while the other clicks go straight to the callbacks.
 */
package com.melnodex.melnodex.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.LiveData
import com.melnodex.melnodex.R
import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.ui.home.homecomposecomponents.AuthenticationStatusView
import com.melnodex.melnodex.ui.home.homecomposecomponents.CamoaignView
import com.melnodex.melnodex.ui.home.homecomposecomponents.CurrencyRanks
import com.melnodex.melnodex.ui.home.homecomposecomponents.EasyTradeBox
import com.melnodex.melnodex.ui.home.homecomposecomponents.HomeIconShortCuts
import com.melnodex.melnodex.ui.home.homecomposecomponents.SocialMediaBox
import com.melnodex.melnodex.ui.home.homecomposecomponents.WalletAmount
import entities.Campaign
import entities.HomeIcon
import entities.KycStatus
import entities.NewsItem
import entities.UserLevelPerk
import java.math.BigDecimal
import theme.RamzinexTheme

/**
 * Every property is a read-only constructor value, so the emitted content reflects one snapshot
 * and new data needs a new instance; only selectedTab is passed on as LiveData rather than as a
 * plain value.
 */
internal class HomeScreenLazyContent(
    private val fragment: HomeFragment,
    private val isUserLoggedIn: Boolean,
    private val onLoginButtonClicked: (Boolean) -> Unit,
    private val newsList: List<NewsItem>,
    private val melnodexNewsList: List<NewsItem>,
    private val onNewsClicked: (String, Long, String) -> Unit,
    private val onAllNewsClicked: () -> Unit,
    private val kycStatus: KycStatus?,
    private val userLevelPerks: List<UserLevelPerk>,
    private val onChangeAuthorizationLevelClicked: () -> Unit,
    private val campaign: Campaign?,
    private val dolorAmount: BigDecimal,
    private val walletAmount: BigDecimal,
    private val privacyMode: Boolean,
    private val togglePrivacyMode: () -> Unit,
    private val gainersList: List<CurrencyPair>,
    private val losersList: List<CurrencyPair>,
    private val topVolume: List<CurrencyPair>,
    private val newest: List<CurrencyPair>,
    private val trends: List<CurrencyPair>,
    private val selectedTab: LiveData<Int>,
    private val setCurrentTab: (Int) -> Unit,
    private val onPairClicked: (Long) -> Unit,
    private val onCampaignClicked: (String) -> Unit,
    private val homeIcons: List<HomeIcon>,
    private val onHomeIconsClicked: (Long) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * Items are added in call order, which is their top-to-bottom order on screen.
     */
    override fun invoke(scope: LazyListScope) {
        // Inside this branch isUserLoggedIn is false, so LoginBox always receives isLogin = false
        // here.
        if (!isUserLoggedIn) {
            scope.item {
                LoginBox(
                    isLogin = isUserLoggedIn,
                    onLoginButtonClicked = onLoginButtonClicked
                )
            }
        }

        scope.item {
            NewsBlock(
                news = newsList,
                onNewsClicked = onNewsClicked,
                melnodexNews = melnodexNewsList,
                onAllNewsClicked = onAllNewsClicked
            )
        }

        // All remaining sections share this one item, so the list composes and recycles them
        // together rather than one by one. Only the top corners are rounded, by margin20dp each.
        scope.item {
            Column(
                modifier = Modifier
                    .background(
                        color = RamzinexTheme.colors.card,
                        shape = RoundedCornerShape(
                            topStart = dimensionResource(id = R.dimen.margin20dp),
                            topEnd = dimensionResource(id = R.dimen.margin20dp)
                        )
                    )
            ) {
                HomeIconShortCuts(
                    icons = homeIcons,
                    onItemClicked = onHomeIconsClicked
                )

                EasyTradeBox(
                    action = EasyTradeBoxAction(fragment = fragment)
                )

                Divider(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.margin_tiny)),
                    color = RamzinexTheme.colors.divider
                )

                // All three conditions must hold: a null kycStatus, a logged-out user or a level
                // of exactly 3 hides the view and its divider. For example, level 2 shows it and
                // level 3 does not.
                if (kycStatus != null && isUserLoggedIn && kycStatus.level != 3L) {
                    AuthenticationStatusView(
                        kycStatus = kycStatus,
                        perks = userLevelPerks,
                        onChangeAuthorizationLevelClicked = onChangeAuthorizationLevelClicked
                    )

                    Divider(
                        modifier = Modifier
                            .padding(vertical = dimensionResource(id = R.dimen.margin_tiny)),
                        color = RamzinexTheme.colors.divider
                    )
                }

                // The explicit comparison with true means an isActive that is false, or null if
                // the type allows it, hides the campaign.
                if (campaign != null && campaign.isActive == true) {
                    // The campaign view and its divider sit in their own Column so they are shown
                    // or hidden as one unit.
                    Column(modifier = Modifier) {
                        CamoaignView(
                            campaign = campaign,
                            onCampaignClicked = onCampaignClicked
                        )

                        Divider(
                            modifier = Modifier
                                .padding(vertical = dimensionResource(id = R.dimen.margin_tiny)),
                            color = RamzinexTheme.colors.divider
                        )
                    }
                }

                // Minus one in either amount hides the wallet block. BigDecimal.equals compares
                // scale as well as value, so only a scale-zero minus one matches. For example,
                // BigDecimal("-1.00") differs from BigDecimal(-1) and would still show the wallet.
                if (
                    isUserLoggedIn &&
                    dolorAmount != BigDecimal(-1) &&
                    walletAmount != BigDecimal(-1)
                ) {
                    // Both amounts and the privacy flag come from the constructor, so a privacy
                    // toggle only changes the display once a new instance is built with the
                    // updated flag.
                    WalletAmount(
                        privacyMode = privacyMode,
                        walletAmount = walletAmount,
                        dollar = dolorAmount,
                        onPrivacyButtonClicked = togglePrivacyMode,
                        onSocialClicked = WalletAmountAction(fragment = fragment)
                    )

                    Divider(
                        modifier = Modifier
                            .padding(vertical = dimensionResource(id = R.dimen.margin_tiny)),
                        color = RamzinexTheme.colors.divider
                    )
                }

                // The newest list is passed through the parameter named newsList. Tab selection is
                // read from selectedTab and written back through setCurrentTab.
                CurrencyRanks(
                    gainerList = gainersList,
                    losersList = losersList,
                    topVolumeList = topVolume,
                    newsList = newest,
                    trendsList = trends,
                    selectedTab = selectedTab,
                    setCurrentTab = setCurrentTab,
                    onPairClicked = onPairClicked
                )

                SocialMediaBox(
                    action = SocialMediaAction(fragment = fragment)
                )
            }
        }
    }
}
