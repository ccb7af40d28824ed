/*
 * Repeats a call to homeFragment.HomeScreen with the exact arguments captured at construction, so
 * that call can be made again through the untyped j0 entry. The 31 screen arguments are stored in
 * the order HomeScreen takes them, followed by four changed masks. Only the first of those masks
 * is altered on the way through.
 */
package com.melnodex.melnodex.ui.home

import androidx.lifecycle.LiveData

import bv.a_2
import bv.l_2
import bv.p_2
import bv.q_2

import com.melnodex.melnodex.models.CurrencyPair

import domain.CampaignData
import domain.HomeIcon
import domain.KycStatus
import domain.LatestNewsItem
import domain.UserLevelPerk

import java.math.BigDecimal

import kotlin.jvm.internal.Lambda

import ru.f_2

import t1.d_2

internal class HomeScreenLambda2(
    private val homeFragment: HomeFragment,
    private val onNavigateToDashboardClicked: a_2<f_2>,
    private val userName: String,
    private val onSearchPartClicked: a_2<f_2>,
    private val onNotificationsClicked: a_2<f_2>,
    private val isUserLoggedIn: Boolean,
    private val onLoginButtonClicked: l_2<Boolean, f_2>,
    private val newsList: List<LatestNewsItem>,
    private val melnodexNewsList: List<LatestNewsItem>,
    private val onNewsClicked: q_2<String, Long, String, f_2>,
    private val onAllNewsClicked: a_2<f_2>,
    private val homeIcons: List<HomeIcon>,
    private val onHomeIconsClicked: l_2<Long, f_2>,
    private val campaign: CampaignData,
    private val onCampaignClicked: l_2<String, f_2>,
    private val gainersList: List<CurrencyPair>,
    private val losersList: List<CurrencyPair>,
    private val topVolume: List<CurrencyPair>,
    private val trends: List<CurrencyPair>,
    private val newest: List<CurrencyPair>,
    private val selectedTab: LiveData<Int>,
    private val setCurrentTab: l_2<Int, f_2>,
    private val onPairClicked: l_2<Long, f_2>,
    private val onModalItemsClicked: l_2<String, f_2>,
    private val privacyMode: Boolean,
    private val walletAmount: BigDecimal,
    private val dolorAmount: BigDecimal,
    private val togglePrivacyMode: a_2<f_2>,
    private val onChangeAuthorizationLevelClicked: a_2<f_2>,
    private val notificationCount: Int,
    private val kycStatus: KycStatus,
    private val userLevelPerks: List<UserLevelPerk>,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int,
    private val changed3: Int
) : Lambda<Any?>(2), p_2<Any?, Any?, Any?> {
    // HomeScreen receives changed or 1, which sets the lowest bit: changed = 0 becomes 1, changed
    // = 6 becomes 7, and changed = 7 stays 7. changed1 to changed3 pass through exactly as
    // captured.
    operator fun invoke(composer: d_2, flags: Int) {
        // Arguments are positional and six of them share the a_2<f_2> type, so this order must
        // track HomeScreen's parameter list; a swap would still compile and route the wrong
        // callback.
        homeFragment.HomeScreen(
            onNavigateToDashboardClicked,
            userName,
            onSearchPartClicked,
            onNotificationsClicked,
            isUserLoggedIn,
            onLoginButtonClicked,
            newsList,
            melnodexNewsList,
            onNewsClicked,
            onAllNewsClicked,
            homeIcons,
            onHomeIconsClicked,
            campaign,
            onCampaignClicked,
            gainersList,
            losersList,
            topVolume,
            trends,
            newest,
            selectedTab,
            setCurrentTab,
            onPairClicked,
            onModalItemsClicked,
            privacyMode,
            walletAmount,
            dolorAmount,
            togglePrivacyMode,
            onChangeAuthorizationLevelClicked,
            notificationCount,
            kycStatus,
            userLevelPerks,
            composer, changed or 1, changed1, changed2, changed3
        )
    }

    // A composer that is not a d_2 or a non-Number flags value throws on the cast; otherwise
    // invoke runs and f_2 is returned.
    override fun j0(composer: Any?, flags: Any?): Any? {
        invoke(composer as d_2, (flags as Number).toInt())
        return f_2
    }
}
