/*
 * Emits the main home content under one layout node: a measure policy from ColumnPolicies, three
 * values read through composer.R, and LayoutNodeUpdater.updateNode set the node up, then
 * HomeAppBar is emitted followed by a LazyDslKt.b list whose content comes from onLazyContent. The
 * dashboard, search and notification callbacks are held in composer slots and rebuilt only when
 * composer.Q reports a change or the slot holds the d_2.a() marker. The other two app-bar actions
 * and the lazy content are built fresh on every run. All captured values arrive from
 * HomeScreenLambda1 unchanged, and j0 casts its arguments and forwards them to invoke.
 */
package com.melnodex.melnodex.ui.home

import LayoutNodeUpdater

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.l1_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LiveData

import bv.a_2
import bv.l_2
import bv.p_2
import bv.q_2

import com.melnodex.melnodex.models.CurrencyPair
import com.melnodex.melnodex.ui.home.homecomposecomponents.HomeAppBar

import domain.CampaignData
import domain.HomeIcon
import domain.KycStatus
import domain.LatestNewsItem
import domain.UserLevelPerk

import grouputil.ComposerGroups

import java.math.BigDecimal

import k2.n0_2

import kotlin.jvm.internal.Lambda

import layoututil.ColumnPolicies

import n1.z_2

import q3.b_2

import ru.f_2

import t1.c_2
import t1.d_2

internal class HomeScreenLambda1_2(
    private val isUserLoggedIn: Boolean,
    private val onNavigateToDashboardClicked: a_2<f_2>,
    private val dirty: Int,
    private val userName: String,
    private val onSearchPartClicked: a_2<f_2>,
    private val onNotificationsClicked: a_2<f_2>,
    private val notificationCount: Int,
    private val dirty2: Int,
    private val homeFragment: HomeFragment,
    private val onLoginButtonClicked: l_2<Boolean, f_2>,
    private val newsList: List<LatestNewsItem>,
    private val onNewsClicked: q_2<String, Long, String, f_2>,
    private val melnodexNewsList: List<LatestNewsItem>,
    private val onAllNewsClicked: a_2<f_2>,
    private val homeIcons: List<HomeIcon>,
    private val onHomeIconsClicked: l_2<Long, f_2>,
    private val dirty1: Int,
    private val kycStatus: KycStatus,
    private val userLevelPerks: List<UserLevelPerk>,
    private val onChangeAuthorizationLevelClicked: a_2<f_2>,
    private val campaign: CampaignData,
    private val dolorAmount: BigDecimal,
    private val walletAmount: BigDecimal,
    private val privacyMode: Boolean,
    private val togglePrivacyMode: a_2<f_2>,
    private val gainersList: List<CurrencyPair>,
    private val losersList: List<CurrencyPair>,
    private val topVolume: List<CurrencyPair>,
    private val trends: List<CurrencyPair>,
    private val newest: List<CurrencyPair>,
    private val selectedTab: LiveData<Int>,
    private val setCurrentTab: l_2<Int, f_2>,
    private val onPairClicked: l_2<Long, f_2>,
    private val onCampaignClicked: l_2<String, f_2>
) : Lambda<Any?>(2), p_2<Any?, Any?, Any?> {
    operator fun invoke(composer: d_2, changed: Int) {
        // Same test as the outer lambda but with mask 11 and target 2. For changed = 2, 2 and 11
        // gives 2, so composer.u() decides. For changed = 3 the result is 3, which differs from 2,
        // so the body runs.
        if (changed and 11 != 2 || !composer.u()) {
            // Derived from f2.d_2.Companion and the same z_2.a(composer, 8).a() value that the
            // sheet background uses; the lazy list below builds its own modifier from that value
            // as well.
            val modifier = t2.d_2.W(f2.d_2.Companion, z_2.a(composer, 8).a())
            
            // Every field is read once into a local here and all later code uses these locals, so
            // a field added to the class must also be copied here before it can reach HomeAppBar
            // or onLazyContent.
            val isUserLoggedIn_ = isUserLoggedIn
            val onNavigateToDashboardClicked_ = onNavigateToDashboardClicked
            val dirty_ = dirty
            val userName_ = userName
            val onSearchPartClicked_ = onSearchPartClicked
            val onNotificationsClicked_ = onNotificationsClicked
            val notificationCount_ = notificationCount
            val dirty2_ = dirty2
            val homeFragment_ = homeFragment
            val onLoginButtonClicked_ = onLoginButtonClicked
            val newsList_ = newsList
            val onNewsClicked_ = onNewsClicked
            val melnodexNewsList_ = melnodexNewsList
            val onAllNewsClicked_ = onAllNewsClicked
            val homeIcons_ = homeIcons
            val onHomeIconsClicked_ = onHomeIconsClicked
            val dirty1_ = dirty1
            val kycStatus_ = kycStatus
            val userLevelPerks_ = userLevelPerks
            val onChangeAuthorizationLevelClicked_ = onChangeAuthorizationLevelClicked
            val campaign_ = campaign
            val dolorAmount_ = dolorAmount
            val walletAmount_ = walletAmount
            val privacyMode_ = privacyMode
            val togglePrivacyMode_ = togglePrivacyMode
            val gainersList_ = gainersList
            val losersList_ = losersList
            val topVolume_ = topVolume
            val trends_ = trends
            val newest_ = newest
            val selectedTab_ = selectedTab
            val setCurrentTab_ = setCurrentTab
            val onPairClicked_ = onPairClicked
            val onCampaignClicked_ = onCampaignClicked


            composer.e(-483455358)
            // Also opens the replaceable group with the given key
            val measurePolicy = ColumnPolicies.columnMeasurePolicy(
                f2.a_2.Companion,
                Arrangement.h(),
                composer,
                0,
                -1323940314
            )
            
            // These three values are read through composer.R before node setup and go to
            // LayoutNodeUpdater.updateNode together with measurePolicy.
            var density: b_2 = composer.R(CompositionLocalsKt.e())
            var layoutDirection: LayoutDirection = composer.R(CompositionLocalsKt.j())
            var viewConfiguration: l1_2 = composer.R(CompositionLocalsKt.o())
            val nodeFactory: a_2<ComposeUiNode> = ComposeUiNode.a()
            val materializer = LayoutKt.b(modifier)
            
            // A composer.y() that is not a c_2 sends control to t2.d_2.j1() before any node work.
            if (composer.y() !is c_2) {
                t2.d_2.j1()
            } 
            
            composer.t()
            // composer.m() selects the branch: when it is true nodeFactory is handed to
            // composer.w, otherwise composer.I() is called and the factory is not used.
            if (composer.m()) {
                composer.w(nodeFactory)
            } else {
                composer.I()
            }
            val updater = LayoutNodeUpdater.updateNode(
                composer,
                ComposeUiNode,
                composer,
                measurePolicy,
                composer,
                density,
                composer,
                layoutDirection,
                composer,
                viewConfiguration,
                composer
            )
            
            // Runs only after updateNode. The two keys opened right after it stay open across the
            // app bar and the lazy list, and ComposerGroups.endLayoutGroups matches them at the
            // end.
            materializer.J(updater, composer, 0)
            composer.e(2058660585);
            composer.e(-1163856341);
            
            // This pattern repeats three times. composer.Q(callback) gives invalid and
            // composer.f() gives the stored slot. When invalid is false and the slot is not the
            // d_2.a() marker, the stored wrapper is reused. Otherwise a fresh wrapper is built
            // from the current callback and stored with composer.J.
            composer.e(1157296644)
            var invalid: Boolean = composer.Q(onNavigateToDashboardClicked_)
            val cachedNavigate: Any? = composer.f()
            var navigateAction: Any? = null
            if (!invalid && cachedNavigate !== d_2.a()) {
                navigateAction = cachedNavigate
            }  else {
                navigateAction = onNavigateToDashboardAction(
                    onNavigateToDashboardClicked_
                )
                composer.J(navigateAction)
            }
            
            // Each e(1157296644) is matched by an N() before the next block starts, keeping the
            // three blocks balanced and in the fixed order navigate, search, notifications.
            composer.N()
            
            composer.e(1157296644)
            
            // Reuses the invalid variable from the navigate block; it is overwritten before being
            // read, so no value carries over between blocks.
            invalid = composer.Q(onSearchPartClicked_)
            val cachedSearch: Any? = composer.f()
            var searchAction: Any? = null
            if (!invalid && cachedSearch !== d_2.a()) {
                searchAction = cachedSearch
            }  else {
                searchAction = onSearchPartAction(
                    onSearchPartClicked_
                )
                composer.J(searchAction)
            }
            
            composer.N()
            
            composer.e(1157296644)
            
            invalid = composer.Q(onNotificationsClicked_)
            val cachedNotifications: Any? = composer.f()
            var notificationsAction: Any? = null
            if (!invalid && cachedNotifications !== d_2.a()) {
                notificationsAction = cachedNotifications
            }  else {
                notificationsAction = onNotificationsAction(
                    onNotificationsClicked_
                )
                composer.J(notificationsAction)
            }
            
            composer.N()
            // The slots hold Any?, so these unchecked casts rely on each slot being written only
            // with the a_2<f_2> wrappers from onNavigateToDashboardAction, onSearchPartAction and
            // onNotificationsAction. A slot of any other type makes the cast fail here.
            @Suppress("UNCHECKED_CAST")
            val onNavigateToDashboard = navigateAction as a_2<f_2>
            @Suppress("UNCHECKED_CAST")
            val onSearchPart = searchAction as a_2<f_2>
            @Suppress("UNCHECKED_CAST")
            val onNotifications = notificationsAction as a_2<f_2>
            
            // onAppBarAction4 and onAppBarAction5 are created from homeFragment_ on every run,
            // unlike the cached callbacks before them. The last argument packs three 3-bit fields:
            // bits 13–15 of dirty_ move to bits 1–3, bits 4–6 of dirty_ move to 7–9, and bits
            // 25–27 of dirty2_ move to 22–24. For example, dirty_ = 112 and dirty2_ = 0 give 896,
            // and dirty_ = 16384 gives 4.
            HomeAppBar(
                isUserLoggedIn_,
                onNavigateToDashboard,
                userName_,
                onSearchPart,
                onNotifications,
                onAppBarAction4(homeFragment_),
                onAppBarAction5(homeFragment_), 
                notificationCount_,
                composer,
                (dirty_ shr 12 and 14 or (dirty_ shl 3 and 896) or (dirty2_ shr 3 and 29360128))
            )
            
            // Emitted after HomeAppBar inside the same node, so the app bar comes first. Its
            // content from onLazyContent is rebuilt every run and takes 29 locals positionally,
            // several of them the same type, so the order must match onLazyContent's parameters.
            LazyDslKt.b(
                t2.d_2.V(
                    f2.d_2.Companion,
                    z_2.a(composer, 8).a(),
                    n0_2.a()
                ),
                null, null, false, null, null, null, false,
                onLazyContent(
                    isUserLoggedIn_,
                    onLoginButtonClicked_,
                    dirty_,
                    newsList_,
                    onNewsClicked_,
                    melnodexNewsList_,
                    onAllNewsClicked_,
                    homeIcons_,
                    onHomeIconsClicked_,
                    dirty1_,
                    kycStatus_,
                    userLevelPerks_,
                    onChangeAuthorizationLevelClicked_,
                    dirty2_,
                    campaign_,
                    dolorAmount_,
                    walletAmount_,
                    privacyMode_,
                    togglePrivacyMode_,
                    gainersList_,
                    losersList_,
                    topVolume_,
                    trends_,
                    newest_,
                    selectedTab_,
                    setCurrentTab_,
                    onPairClicked_,
                    homeFragment_,
                    onCampaignClicked_
                ),
                composer,
                0,
                254
            )
            // Closes the groups and the node opened for the column
            ComposerGroups.endLayoutGroups(composer)
        } else {
            // On this path no locals are created and no node or group key is opened.
            composer.D()
        }
    }

    // Casts the composer to d_2 and changed to Number before calling invoke. A wrong type throws;
    // otherwise f_2 is returned.
    override fun j0(composer: Any?, changed: Any?): Any? {
        invoke(composer as d_2, (changed as Number).toInt())
        return f_2
    }
}
